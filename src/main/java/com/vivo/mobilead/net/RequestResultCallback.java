package com.vivo.mobilead.net;

/**
 * Receives the parsed result of a request.
 */
public interface RequestResultCallback<T> {
    void onResult(T data);
}
