/*
 * Builds one TLS SSLContext from the given key managers, trust managers and random source, and
 * keeps its socket factory. Every method then forwards unchanged to that factory. Which
 * certificates are presented and accepted depends wholly on the arrays passed to the constructor,
 * so a change to trust belongs to the code that builds them.
 */
package com.dornezo.gomepaybsdk.util.network2.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS 连接工厂：以给定的密钥与信任管理器初始化的 TLS 上下文所建的连接
 */
class MySSLSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    MySSLSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom random) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Under SSLContext.init, a null array or random falls back to the platform default for
        // that part. A failing init throws KeyManagementException, which is a
        // GeneralSecurityException, so no half-built factory is made.
        context.init(keyManagers, trustManagers, random);
        delegate = context.getSocketFactory();
    }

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
        return delegate.createSocket(s, host, port, autoClose);
    }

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
}
