/*
 * Downloads the body at a url and stores it in the main resource cache under that same url, so
 * execute's Response only reports whether the store worked.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

/**
 * Downloads a resource (GET) into the main resource cache.
 */
public class ResourceRequest extends ApiRequest<ResourceRequest.Response> {
    private final String resourceUrl;

    public ResourceRequest(String url, RequestResultCallback config) {
        super(1, url, config);
        // Kept because execute needs the fetched url again as the cache key.
        this.resourceUrl = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Response execute(NetworkResponse response) {
        // A null response or null stream gives false without touching the cache; otherwise the
        // result is whatever putToMainCache reports.
        boolean success = response != null && response.inputStream != null
                && ResourceCache.getInstance().putToMainCache(resourceUrl, response.inputStream);
        return new Response(success);
    }

    /** Whether the resource was stored in the cache. */
    public static class Response {
        public final boolean success;

        public Response(boolean success) {
            this.success = success;
        }
    }
}
