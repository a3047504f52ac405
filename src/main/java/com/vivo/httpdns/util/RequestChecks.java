/*
 * Decides whether an HttpRequest must use HTTPS and whether it carries the required parameters,
 * based on the Config's provider number. Any request that is not a DnsHttpRequest passes both
 * checks.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

public class RequestChecks {

    private static final String tag = null;

    /**
     * 检查是否强制使用 https
     */
    public static boolean shouldUseHttps(@NonNull HttpRequest request, @NonNull Config config) {
        if (!(request instanceof DnsHttpRequest)) {
            return true;
        }

        // Only provider 3 depends on isHttps(); every other provider yields true, so provider 1
        // with isHttps() false still returns true.
        return config.getProvider() != 3 || config.isHttps();
    }

    /**
     * 检查必需参数
     */
    public static boolean hasRequiredParams(@NonNull HttpRequest request,
                                            Map<String, String> params,
                                            @NonNull Config config) {
        if (!(request instanceof DnsHttpRequest)) {
            return true;
        }

        if (config.getProvider() != 1) {
            return true;
        }

        // Only key presence is tested, so a key mapped to an empty value still passes, while a
        // null map fails.
        return params != null
                && params.containsKey(StringDecoder.decode(new byte[]{}, 228))
                && params.containsKey(StringDecryptor.decodeString(new byte[]{}, 239))
                && params.containsKey(StringDecryptor.decodeString(new byte[]{}, 202))
                && params.containsKey(StringDecryptor.decodeString(new byte[]{}, 54));
    }
}
