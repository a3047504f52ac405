/*
 * Posts callback.serverRequest.body to the address RequestTarget gives, with the target's headers
 * and then the caller's, and repeats on failure. A success passes the UTF-8 answer to onSuccess
 * and stops. Each failure is turned into a reason code and passed to onFailure, and a true answer
 * ends the loop. The body is read again from serverRequest on each attempt, and attempts follow
 * one another with no pause.
 */
package com.vivo.mobilead.antifraud.net;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.net.client.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a device-id request to the anti-fraud server and tells the callback; a failure is sent
 * again until the callback calls it final. Failure reasons: 0 no address, 1 no connection,
 * 2 HTTP error status, 3 unreadable answer.
 */
public final class RequestClient {
    public static final int REASON_NO_ADDRESS = 0;
    public static final int REASON_NETWORK = 1;
    public static final int REASON_STATUS = 2;
    public static final int REASON_BAD_ANSWER = 3;

    private RequestTarget factory;

    public RequestClient withRequest(RequestTarget factory) {
        this.factory = factory;
        return this;
    }

    /**
     * @param body     the request body (the callback may replace it between attempts)
     * @param encoded  whether the body is already encoded (sent as is either way)
     * @param headers  extra headers, or null
     */
    public void send(byte[] body, boolean encoded, Map<String, String> headers, RequestCallback<?> callback) {
        // With no callback there is no one to tell, so nothing is sent.
        if (callback == null) {
            return;
        }
        callback.serverRequest.body = body;
        while (true) {
            int reason;
            String message;
            // The address is asked for again on each attempt; without a target it is empty, and
            // that failure still goes through onFailure, so only the callback's count ends the
            // loop.
            String url = factory == null ? "" : factory.getUrl();
            if (TextUtils.isEmpty(url)) {
                reason = REASON_NO_ADDRESS;
                message = "no server address";
            } else {
                try {
                    callback.onSuccess(post(url, callback.serverRequest.body, headers));
                    return;
                } catch (StatusException e) {
                    reason = REASON_STATUS;
                    message = e.getMessage();
                } catch (java.io.IOException e) {
                    reason = REASON_NETWORK;
                    message = String.valueOf(e.getMessage());
                } catch (Exception e) {
                    reason = REASON_BAD_ANSWER;
                    message = String.valueOf(e.getMessage());
                }
            }
            // The loop ends only when onFailure returns true, so the callback alone decides how
            // many attempts are made.
            if (callback.onFailure(message, reason)) {
                return;
            }
        }
    }

    private String post(String address, byte[] body, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The caller's headers are set after the target's, so a caller header with the same
            // name replaces the target's value.
            if (factory != null) {
                for (Map.Entry<String, String> entry : factory.getHeaders().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            // A null body is sent as an empty body.
            out.write(body == null ? new byte[0] : body);
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, counts as a failure.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new StatusException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            // The answer is decoded as UTF-8, whatever charset the response declares.
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Marks a non-200 status so that send can tell it apart from I/O failures.
     */
    private static final class StatusException extends Exception {
        StatusException(String message) {
            super(message);
        }
    }
}
