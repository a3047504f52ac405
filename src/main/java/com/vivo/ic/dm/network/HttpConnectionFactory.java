package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download library's connections.
 */
public final class HttpConnectionFactory {
    private static final HttpConnectionFactory INSTANCE = new HttpConnectionFactory();

    private HttpConnectionFactory() {
    }

    public static HttpConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param proxy proxy to go through, null for a direct connection
     * @param mode the network the caller means (1 Wi-Fi, 2 any); the system's default route is used
     */
    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
