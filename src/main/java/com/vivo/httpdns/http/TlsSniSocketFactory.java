/*
 * Makes HTTPS work when the URL names an IP address and the real host is carried in the "Host"
 * header of the connection the factory was built for. Only the layered createSocket does this: it
 * takes the plain socket's remote address, opens a new TLS socket there through the platform
 * default factory, names the host in SNI, completes the handshake, then checks the certificate
 * against that host. Every other overload, and both cipher lists, pass straight to the default
 * factory.
 */
package com.vivo.httpdns.http;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection made to an IP in place of its host: the handshake names the
 * connection's "Host" header (SNI) and the certificate is checked against that host.
 */
public class TlsSniSocketFactory extends SSLSocketFactory {
    /**
     * The connection whose Host header gives the real host; one factory serves one connection.
     */
    private final HttpsURLConnection connection;
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {
        // The header takes priority over the host argument, which holds the IP from the URL; with
        // no header, the argument is used.
        String peerHost = connection.getRequestProperty("Host");
        if (TextUtils.isEmpty(peerHost)) {
            peerHost = host;
        }
        // Read before the close below, because the new socket connects to this same remote
        // address.
        InetAddress address = plainSocket.getInetAddress();
        if (autoClose) {
            plainSocket.close();
        }
        SSLSocket socket = (SSLSocket) delegate.createSocket(address, port);
        try {
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setServerNames(Collections.singletonList(new SNIHostName(peerHost)));
            socket.setSSLParameters(parameters);
            // The handshake runs here so the session and its peer certificate exist for the check
            // below; on failure the socket is closed before the exception goes on.
            socket.startHandshake();
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        // Checked against the host name rather than the IP, so a certificate issued for the name
        // passes.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(peerHost, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("cannot verify hostname: " + peerHost);
        }
        return socket;
    }

    /**
     * The other overloads set no SNI and verify nothing themselves.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
