/*
 * SSLSocketFactory wrapper: the constructor builds a TLS SSLContext over the platform's default
 * X509 trust manager and keeps its socket factory as delegate. Every createSocket overload
 * forwards to delegate and passes the result through enableTLS, which limits the socket's enabled
 * protocols to those of TLSv1.1, TLSv1.2 and TLSv1.3 it supports. systemDefaultTrustManager hands
 * back the same trust manager the context was built with.
 */
package com.quaderio.android.core.config.retrofit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that enables TLS 1.1 to 1.3 (those the platform supports) on every socket, checked by the system's default
 * trust manager.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        trustManager = systemDefaultTrustManager();
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers means no client certificate is offered; a null SecureRandom uses the
        // default source.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    public X509TrustManager systemDefaultTrustManager() {
        // While the constructor runs the field is still null, so that first call does the lookup;
        // later calls return the stored instance.
        if (trustManager != null) return trustManager;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
            // The default factory offered no X509 manager; the message lists what it did offer.
            throw new IllegalStateException("No X509TrustManager: " + Arrays.toString(factory.getTrustManagers()));
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cipher suites stay those of delegate; only the protocols are changed.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Non-SSL sockets pass through unchanged. The order of the array is kept: a socket supporting
     * TLSv1, TLSv1.1 and TLSv1.2 ends with only TLSv1.1 and TLSv1.2 enabled, so TLSv1 is switched
     * off.
     */
    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            java.util.List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            java.util.List<String> enabled = new java.util.ArrayList<>();
            for (String protocol : new String[]{"TLSv1.1", "TLSv1.2", "TLSv1.3"}) {
                if (supported.contains(protocol)) enabled.add(protocol);
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
