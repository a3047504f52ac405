/*
 * Computes an MD5 hex signature over an HTTP method, a URL path and request parameters. sign()
 * joins the upper-cased method, the path and the string from buildQuery with carriage returns,
 * then hashes the result with Md5Util. buildQuery sorts keys and URL-encodes non-empty values, so
 * the same parameters give the same signature whatever the map's order.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    public static String sign(String method, String uri, Map<String, String> params) throws Exception {
        // A malformed uri makes this throw, and the exception leaves sign() unchanged.
        URL url = new URL(uri);
        // The prefixed path is only logged; the signed text uses the bare path.
        String path = StringDecoder.decrypt(new byte[]{}, 162) + url.getPath();
        LogUtil.debug(StringDecryptor.decrypt(new byte[]{}, 215), path);

        StringBuilder paramString = new StringBuilder();
        paramString.append(method.toUpperCase()).append("\r")
            .append(url.getPath()).append("\r")
            .append(buildQuery(params));
        return Md5Util.md5Hex(paramString.toString());
    }

    // Sorted, URL-encoded key/value pairs followed by a fixed suffix
    private static String buildQuery(Map<String, String> params) throws Exception {
        // A TreeMap orders keys by natural String order, so keys "b" and "a" are written as a then
        // b.
        SortedMap<String, String> encodeParams = new TreeMap<>();
        StringBuilder paramString = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> paramEntrySet = params.entrySet();
            for (Map.Entry<String, String> entry : paramEntrySet) {
                // Null and empty values are stored without encoding.
                String value = TextUtils.isEmpty(entry.getValue()) ? entry.getValue()
                    : URLEncoder.encode(entry.getValue(), StringDecryptor.decrypt(new byte[]{}, 166));
                encodeParams.put(entry.getKey(), value);
            }
            Set<Map.Entry<String, String>> paramEncodeEntrySet = encodeParams.entrySet();
            for (Map.Entry<String, String> entry : paramEncodeEntrySet) {
                // The separator goes only between pairs, never before the first.
                if (paramString.length() > 0) {
                    paramString.append(StringDecoder.decrypt(new byte[]{}, 112));
                }
                paramString.append(entry.getKey()).append(StringDecoder.decrypt(new byte[]{}, 74));
                paramString.append(entry.getValue());
            }

            // The fixed suffix is appended even when params is empty.
            paramString.append(StringDecoder.decrypt(new byte[]{}, 11))
                .append(StringDecoder.decrypt(new byte[]{}, 12))
                .append(StringDecoder.decrypt(new byte[]{}, 220))
                .append(StringDecryptor.decrypt(new byte[]{}, 171));

        } catch (UnsupportedEncodingException e) {
            // Encoding failures are rethrown wrapped in a plain Exception.
            throw new Exception(e);
        }
        return paramString.toString();
    }
}
