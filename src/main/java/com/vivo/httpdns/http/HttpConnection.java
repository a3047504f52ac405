/*
 * Sends one request to the server it currently points at over HttpURLConnection and turns the
 * reply into an HttpResponse. A request that cannot be sent throws HttpException, while network
 * and I/O failures come back as a response with code -1 and the exception, so callers must handle
 * both.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.util.RequestChecks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a request to its current server with a plain GET and reads the answer.
 */
public class HttpConnection {
    private static final int TIMEOUT_MS = 5000;
    private final HttpRequest request;
    private final Config config;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public HttpConnection(HttpRequest request, Config config, SSLSocketFactory sslSocketFactory,
                          HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.config = config;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public HttpResponse execute() throws HttpException {
        Map<String, String> params = request.getParams();
        if (!RequestChecks.hasRequiredParams(request, params, config)) {
            throw new HttpException("missing parameters: " + request.describe());
        }
        String url = request.getUrl();
        // Null means the server index has run past the list or the current entry is null or empty.
        if (url == null) {
            throw new HttpException("no server: " + request.describe());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                // Without a factory or verifier the connection keeps the platform's default TLS
                // settings.
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
            }
            // Connecting and each read may each wait up to five seconds.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above carry their body on the error stream, which may be null when
            // there is no body; readAll turns that into an empty string.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, readAll(in), null);
        } catch (IOException e) {
            // Failures here are returned, not thrown: code -1 marks that no HTTP status was
            // received.
            return new HttpResponse(-1, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
