/*
 * Turns a JSON reply into a DnsRecord by reading a host name, a TTL and an array of IP strings by
 * key, and uses the reply's host when it is non-empty, otherwise the requested host. Empty or
 * unparsable content, a missing array and an empty array all return the host-only record for the
 * requested host.
 */
package com.vivo.httpdns.parse;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultResponseParser implements ProviderAdapter {
    @Override
    public DnsRecord parse(DnsResult2 result, HttpRequest httpRequest, Config config, String content) {
        if (TextUtils.isEmpty(content)) {
            return DnsRecord.create(httpRequest.getHost());
        }

        JSONObject json = null;

        try {
            if (!TextUtils.isEmpty(content)) {
                // A parse error leaves json null, and the check below then handles it like empty
                // content.
                json = new JSONObject(content);
            }
        } catch (Exception e) {
        }

        if (json == null) {
            return DnsRecord.create(httpRequest.getHost());
        }

        String host = json.optString(StringDecryptor.decrypt(new byte[]{}, 226));
        // optInt gives 0 when the key is missing or not numeric, so a reply without a TTL yields
        // ttl 0.
        int ttl = json.optInt(StringDecryptor.decrypt(new byte[]{}, 183));
        JSONArray ipArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, 250));

        if (ipArray == null) {
            return DnsRecord.create(httpRequest.getHost());
        }

        String[] ips = new String[ipArray.length()];

        for (int i = 0; i < ipArray.length(); i++) {
            ips[i] = ipArray.optString(i);
        }

        if (ips.length == 0) {
            return DnsRecord.create(httpRequest.getHost());
        }

        return DnsRecord.create(TextUtils.isEmpty(host) ? httpRequest.getHost() : host, ips, ttl);
    }
}
