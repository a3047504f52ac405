/*
 * Wraps another SSLSocketFactory so that each socket it creates is limited to one fixed protocol
 * list before being handed back. Every createSocket overload forwards its arguments unchanged to
 * the delegate and passes the result through applyProtocols, while cipher-suite queries go
 * straight to the delegate.
 */
package device.identity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ProtocolSocketFactory extends SSLSocketFactory {

    /**
     * A single resolved protocol name, shared by all instances and applied to each SSL socket.
     */
    public final static String[] enabledProtocols = new String[]{(String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{})};


    public final SSLSocketFactory delegate;

    public ProtocolSocketFactory(SSLSocketFactory factory) {
        delegate = factory;
    }

    public final Socket applyProtocols(Socket socket) {
        // Plain sockets pass through untouched; setEnabledProtocols throws
        // IllegalArgumentException when the socket does not support the name.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException, UnknownHostException {
        return applyProtocols(delegate.createSocket(s, i));
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException, UnknownHostException {
        return applyProtocols(delegate.createSocket(s, i, inetAddress, i1));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return applyProtocols(delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        return applyProtocols(delegate.createSocket(inetAddress, i, inetAddress1, i1));
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        // Layers TLS over an already connected socket; the boolean tells the delegate whether
        // closing the new socket also closes the underlying one.
        return applyProtocols(delegate.createSocket(socket, s, i, b));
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
