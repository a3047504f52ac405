package com.vivo.httpdns.http;

/**
 * A request that could not be sent at all (no server, no URL, missing parameters).
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
