/*
 * Parses a JSON reply whose data object holds one entry per host name. A top-level value is stored
 * on the result and an expire number is read before the status check. Only a result with HTTP
 * status 200 has its data consulted. The entry keyed by the requested host supplies a TTL and an
 * IP array, which go into the record along with the expire value. A missing piece, a null result,
 * a non-200 status, or empty or unparsable content returns the host-only record.
 */
package com.vivo.httpdns.parse;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerListParser implements ProviderAdapter {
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

        String responseValue = json.optString(StringDecryptor.decrypt(new byte[]{}, 237));

        // Stored even when the status turns out not to be 200.
        if (result != null) {
            result.setResponseValue(responseValue);
        }

        // optInt gives 0 when the key is missing, so expire becomes 0.
        int expire = json.optInt(StringDecoder.decode(new byte[]{}, 177));
        JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, 174));

        // Example: a 500 status returns the host-only record below even if data holds an entry for
        // the host.
        if (result != null && result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            JSONObject o = data == null ? null : data.optJSONObject(httpRequest.getHost());

            if (o == null) {
                return DnsRecord.create(httpRequest.getHost());
            }

            int ttl = o.optInt(StringDecryptor.decrypt(new byte[]{}, 170));
            JSONArray ipArray = o.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 43));

            if (ipArray == null) {
                return DnsRecord.create(httpRequest.getHost());
            }

            // An empty array is not rejected here and is passed on as a zero-length array.
            String[] ips = new String[ipArray.length()];

            for (int i = 0; i < ipArray.length(); i++) {
                ips[i] = ipArray.optString(i);
            }

            return DnsRecord.create(httpRequest.getHost(), ips, ttl, expire);
        }

        return DnsRecord.create(httpRequest.getHost());
    }
}
