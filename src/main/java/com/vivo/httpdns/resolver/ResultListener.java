package com.vivo.httpdns.resolver;

/**
 * Receives the result of a request.
 */
public interface ResultListener<T> {
    void onResult(T result);
}
