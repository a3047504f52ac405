/*
 * Base for typed network requests: each keeps a fixed id, a URL and an optional callback, plus
 * volatile running and finished flags that other threads can set and read without locking.
 * Subclasses supply headers and turn a NetworkResponse into a T through execute, and notifyResult
 * passes that T to the callback.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecryptor;

import java.util.Map;

public abstract class ApiRequest<T> extends BaseRequest {

    private final int requestId;
    private final String url;
    private volatile boolean running = false;//标识请求是否正在执行
    private volatile boolean finished = false;//请求是否完成
    public RequestResultCallback callback;

    public ApiRequest(int requestId, String serviceUrl, RequestResultCallback callback) {
        super();
        this.requestId = requestId;
        this.url = serviceUrl;
        this.callback = callback;
    }

    public abstract Map<String, String> getHeaders();

    public String getPath() {
        return StringDecryptor.decodeString(new byte[]{}, 195);
    }

    public void notifyResult(T data) {
        // The public field is read once into a local, so setting it to null between the check and
        // the call cannot cause a NullPointerException.
        RequestResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(data);
        }
    }

    public abstract T execute(NetworkResponse response) throws RequestException;

    public void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return running;
    }

    public int getId() {
        return requestId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
