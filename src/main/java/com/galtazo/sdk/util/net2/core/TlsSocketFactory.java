/*
 * An SSLSocketFactory whose sockets accept only TLSv1.2. It initializes its own TLSv1.2 SSLContext
 * with the given key and trust managers, and cipher-suite queries go to that context's factory.
 * Each createSocket overload opens a socket through the context and then narrows its enabled
 * protocols to TLSv1.2.
 */
package com.galtazo.sdk.util.net2.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * The field initializer runs before the constructor body, which is why the constructor
	 * declares NoSuchAlgorithmException.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
	private SSLSocketFactory socketFactory;

	public TlsSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom)
			throws KeyManagementException, NoSuchAlgorithmException {
		// The context must be initialized before getSocketFactory is called, so this order is
		// required.
		sslContext.init(keyManagers, trustManagers, secureRandom);
		socketFactory = sslContext.getSocketFactory();
	}

	@Override
	public final String[] getDefaultCipherSuites() {
		return socketFactory.getDefaultCipherSuites();
	}

	@Override
	public final String[] getSupportedCipherSuites() {
		return socketFactory.getSupportedCipherSuites();
	}

	@Override
	public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, such as a proxy tunnel. autoClose decides
		// whether closing the TLS socket also closes s.
		SSLSocket ss = (SSLSocket) sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
		// Setting the protocols replaces the context's defaults, so a server that offers only
		// other TLS versions fails the handshake.
		ss.setEnabledProtocols(new String[] { "TLSv1.2" });
		return ss;
	}

	@Override
	public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		SSLSocket s = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
		s.setEnabledProtocols(new String[] { "TLSv1.2" });
		return s;
	}

	@Override
	public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
			UnknownHostException {
		SSLSocket s = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
		s.setEnabledProtocols(new String[] { "TLSv1.2" });
		return s;
	}

	@Override
	public final Socket createSocket(InetAddress host, int port) throws IOException {
		SSLSocket s = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
		s.setEnabledProtocols(new String[] { "TLSv1.2" });
		return s;
	}

	@Override
	public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		SSLSocket s = (SSLSocket) sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
		s.setEnabledProtocols(new String[] { "TLSv1.2" });
		return s;
	}

}
