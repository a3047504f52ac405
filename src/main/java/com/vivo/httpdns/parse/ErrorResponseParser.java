/*
 * Parses a JSON reply that may carry an error code and message; a code of 400 or above, or any
 * message, marks the reply as failed and returns the host-only record for the requested host.
 * Otherwise it reads the host, a TTL and two address arrays, and keeps only the array that matches
 * the request's network type. Empty or unparsable content also returns the host-only record.
 */
package com.vivo.httpdns.parse;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.resolver.NetworkType;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorResponseParser implements ProviderAdapter {
    @Override
    public DnsRecord parse(DnsResult2 result, HttpRequest httpRequest, Config config, String content) {
        if (TextUtils.isEmpty(content)) {
            return DnsRecord.create(httpRequest.getHost());
        }

        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                json = new JSONObject(content);
            }
        } catch (Exception e) {
        }

        if (json == null) {
            return DnsRecord.create(httpRequest.getHost());
        }

        int errorCode = json.optInt(StringDecryptor.decrypt(new byte[]{}, 87));
        String errorMessage = json.optString(StringDecryptor.decrypt(new byte[]{}, 231));

        // Example: a code of 404 or any non-empty message fails here, while a missing code, read
        // as 0, with no message goes on to the address arrays.
        if (errorCode >= 400 || !TextUtils.isEmpty(errorMessage)) {
            if (DnsLogger.verboseLogging) {
                // The text is built and logged only when verbose logging is on.
                String s = StringDecoder.decode(new byte[]{}, 41) + errorCode
                        + StringDecoder.decode(new byte[]{}, 50) + errorMessage;
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 81), s);
            }
            return DnsRecord.create(httpRequest.getHost());
        }

        String host = json.optString(StringDecryptor.decrypt(new byte[]{}, 29));
        if (TextUtils.isEmpty(host)) {
            // An empty or missing host in the reply falls back to the requested host.
            host = httpRequest.getHost();
        }

        int ttl = json.optInt(StringDecoder.decode(new byte[]{}, 77));
        JSONArray ipV4Array = json.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 196));
        String[] ipv4 = new String[0];
        // The first array is copied only for DEFAULT and the second only for ALTERNATE, so at most
        // one of the two can be filled.
        if (ipV4Array != null && (httpRequest.getNetworkType() == NetworkType.DEFAULT)) {
            ipv4 = new String[ipV4Array.length()];

            for (int i = 0; i < ipV4Array.length(); i++) {
                ipv4[i] = ipV4Array.optString(i);
            }
        }

        JSONArray ipV6Array = json.optJSONArray(StringDecoder.decode(new byte[]{}, 254));
        String[] ipv6 = new String[0];
        if (ipV6Array != null && (httpRequest.getNetworkType() == NetworkType.ALTERNATE)) {
            ipv6 = new String[ipV6Array.length()];

            for (int i = 0; i < ipV6Array.length(); i++) {
                ipv6[i] = ipV6Array.optString(i);
            }
        }

        // The second array is used when it is non-empty; otherwise the first is passed, which may
        // be empty. The current time in seconds goes in as the fourth argument.
        return DnsRecord.create(host, ipv6.length > 0 ? ipv6 : ipv4, ttl, DnsRecord
                .currentSeconds());
    }
}
