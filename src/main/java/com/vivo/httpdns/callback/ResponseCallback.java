package com.vivo.httpdns.callback;

/**
 * Answer of an enqueued call.
 */
public interface ResponseCallback<T> {
    void succeed(T response);

    void failed(int code, String errorMsg);
}
