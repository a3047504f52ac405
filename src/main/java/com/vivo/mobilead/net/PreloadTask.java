/*
 * Fetches a resource by URL unless the resource cache already holds it as a main cache entry.
 * call() returns 0 on success and 1 on failure and reports the same outcome to the optional
 * callback.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

public class PreloadTask implements Callable<Integer> {

    private String url;
    private RequestCallback callback;

    public PreloadTask(String name, String url, RequestCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with code 402122 and never touches the cache or network.
        if (url == null) {
            if (callback != null) {
                callback.onFailed(new AdError(402122, StringDecoder.decrypt(new byte[]{}, 13), null, null));
            }
            return 1;
        }
        boolean hasMainCache = ResourceCache.getInstance().hasMainCache(url);
        String str = StringDecoder.decrypt(new byte[]{}, 252) + hasMainCache;
        LogUtil.info(StringDecryptor.decrypt(new byte[]{}, 1), str);
        // A cache hit counts as success and skips the network entirely.
        if (hasMainCache) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
        ResourceRequest requestWrapper = new ResourceRequest(url, null);
        HttpRequestTask recallRequestTask = new HttpRequestTask(requestWrapper);
        try {
            // 3 is passed as the retry count; a RequestException from it becomes an AdError with
            // the same code and message.
            recallRequestTask.requestWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailed(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
