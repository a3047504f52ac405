/*
 * Turns a network response into a ContentInfo carrying a content length and gives the response
 * stream to ResourceCache under the request URL. The length starts as the stream's available()
 * estimate and is replaced by a parsed header value when the header check passes and the value is
 * non-empty. execute holds a lock shared by all instances, so one response is handled at a time.
 * getHeaders adds no headers.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class StreamRequest extends ApiRequest<StreamRequest.ContentInfo> {
    /**
     * Static, so every StreamRequest synchronizes on this one monitor.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * The URL as passed in, used as the cache key in execute.
     */
    private String url2;

    public StreamRequest(String url, RequestResultCallback config) {
        super(1, url, config);
        this.url2 = url;
    }


    @Override
    public Map<String, String> getHeaders() {
        // Returns null rather than an empty map.
        return null;
    }

    @Override
    public ContentInfo execute(NetworkResponse networkResponse) {
        synchronized (LOCK) {
            ContentInfo contentInfo = new ContentInfo();
            try {
                if (networkResponse != null) {
                    InputStream inputStream = networkResponse.inputStream;
                    if (inputStream != null) {
                        // available() counts only bytes readable without blocking, so this is an
                        // estimate; an IOException leaves the length at 0.
                        contentInfo.contentLength = inputStream.available();
                    }
                }
            } catch (IOException e) {
                //ignore
            }
            try {
                // A parsable, non-empty header value overrides the estimate; a
                // NumberFormatException is swallowed and the estimate is kept.
                if (networkResponse != null
                        && networkResponse.headers != null
                        && networkResponse.headers.containsKey(StringDecoder.decode(new byte[]{},88))) {
                    String value = networkResponse.headers.get(StringDecoder.decode(new byte[]{},49));
                    if (!TextUtils.isEmpty(value)) {
                        contentInfo.contentLength = Long.parseLong(value);
                    }
                }
            } catch (Exception e) {
            }
            if (networkResponse != null && networkResponse.inputStream != null) {
                // The stream goes to the cache only after both length reads.
                ResourceCache.getInstance().putToPathIndex(url2, networkResponse.inputStream);
            }
            return contentInfo;
        }
    }

    public static class ContentInfo {
        public long contentLength;
    }
}
