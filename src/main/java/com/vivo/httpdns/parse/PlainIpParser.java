/*
 * Reads a plain-text reply of addresses with an optional TTL. Non-empty content marks the request
 * as responded and is cut at one decoded separator into an address part and a TTL part. The
 * address part is then cut at a second separator into the IP list. Empty content returns the
 * host-only record.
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

public class PlainIpParser implements ProviderAdapter {
    @Override
    public DnsRecord parse(DnsResult2 result, HttpRequest httpRequest, Config config, String content) {
        if (!TextUtils.isEmpty(content)) {
            httpRequest.markResponded();
        }

        if (!TextUtils.isEmpty(content)) {
            // String.split takes a regular expression and drops trailing empty pieces; if the
            // separator is absent there is a single piece and ttl stays 0.
            String[] split = content.split(StringDecoder.decode(new byte[]{}, 211));
            int ttl = 0;

            if (split.length > 1) {
                try {
                    // A non-numeric TTL part is logged when verbose logging is on and leaves ttl
                    // at 0.
                    ttl = Integer.parseInt(split[1]);
                } catch (Throwable e) {
                    if (DnsLogger.verboseLogging) {
                        DnsLogger.error(StringDecoder.decode(new byte[]{}, 2),
                                StringDecryptor.decrypt(new byte[]{}, 103), e);
                    }
                }
            }

            return DnsRecord.create(httpRequest.getHost(), split[0].split(StringDecoder
                    .decode(new byte[]{}, 76)), ttl);
        }

        return DnsRecord.create(httpRequest.getHost());
    }
}
