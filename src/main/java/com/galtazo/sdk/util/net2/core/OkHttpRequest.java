/*
 * Holds one shared OkHttpClient and derives configured clients from it. getOkHttpClientBuilder
 * copies the base client with 60-second timeouts. The https methods then add a TLS setup and build
 * a new client on each call. One variant trusts the platform's default CAs through
 * DefaultTrustManager and a TlsSocketFactory limited to TLSv1.2. The other trusts only a
 * certificate read from the app's assets. Both check host names with the platform's default
 * HostnameVerifier.
 */
package com.galtazo.sdk.util.net2.core;

import android.content.Context;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpRequest {

	private static OkHttpRequest instance;
	private OkHttpClient client;
	private OkHttpClient.Builder clientBuilder;

	/**
	 * Created lazily on first call and kept in a static field for the life of the process.
	 */
	public static OkHttpRequest getInstance() {
		if (instance == null) {
			instance = new OkHttpRequest();
		}
		return instance;
	}

	private OkHttpRequest() {
		init();
	}

	/**
	 * Builds the base client once; later calls find client set and do nothing.
	 */
	public synchronized void init() {
		if (client == null) {
			clientBuilder = new OkHttpClient.Builder();
			client = clientBuilder.build();
		}
	}

	public OkHttpClient getHttpsClient() {
		return https(getOkHttpClientBuilder());
	}

	public OkHttpClient getHttpClient() {
		return getOkHttpClientBuilder().build();
	}

	public OkHttpClient getHttpsClient(Context context) {
		return https(getOkHttpClientBuilder(), context);
	}

	public OkHttpClient getOkHttpClient() {
		return client;
	}

	public OkHttpClient.Builder getOkHttpClientBuilder() {
		// newBuilder() shares the base client's connection pool and dispatcher, so derived clients
		// reuse its connections. 60000 ms is 60 seconds each for connect, read and write.
		return client.newBuilder().connectTimeout(60000, TimeUnit.MILLISECONDS)
				.readTimeout(60000, TimeUnit.MILLISECONDS).writeTimeout(60000, TimeUnit.MILLISECONDS);
	}

	public OkHttpClient https(OkHttpClient.Builder httpsClient) {
		try {
			DefaultTrustManager trustManager = new DefaultTrustManager();
			// An empty KeyManager array means no client certificate is offered.
			SSLSocketFactory sslSocketFactory = new TlsSocketFactory(new KeyManager[0], new TrustManager[] { trustManager }, new SecureRandom());
			httpsClient.sslSocketFactory(sslSocketFactory, trustManager);
			httpsClient.hostnameVerifier(new HostnameVerifier() {

				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			});
		} catch (Exception e) {
		}
		// If building the trust manager or socket factory throws, the exception is dropped. The
		// client then keeps whatever TLS settings the builder had before the exception.
		return httpsClient.build();
	}

	public OkHttpClient https(OkHttpClient.Builder httpsClient, Context context) {
		try {
			// The certificate is read from the app's assets under this name. If it is missing,
			// open throws and the catch below leaves the builder's TLS settings unchanged.
			InputStream cerInputStream = context.getAssets().open("gomepay_com_public.cer");
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty key store, so the asset certificate becomes the
			// only trusted entry.
			trustStore.load(null);// 生成一个KeyStore
			trustStore.setCertificateEntry(Integer.toString(0), certificateFactory.generateCertificate(cerInputStream));// 将证书作为可信任的证书放入到keyStore中
			if (cerInputStream != null) {
				cerInputStream.close();
			}
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(trustStore);
			// Null key managers mean no client certificate is offered.
			KeyManager[] keyManagers = null;
			SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
			sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), new SecureRandom());
			httpsClient.sslSocketFactory(sslContext.getSocketFactory());
			httpsClient.hostnameVerifier(new HostnameVerifier() {

				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On any failure, the stack trace is printed and the client is built with whatever
		// settings were applied before the failure.
		return httpsClient.build();
	}

	public OkHttpClient https(InputStream pkcsin) {
		return clientBuilder.build();
	}

	/**
	 * Delegates every check to the platform's default trust manager.
	 */
	private static class DefaultTrustManager implements X509TrustManager {

		private final X509TrustManager platformTrustManager;

		/**
		 * Initializing the factory with a null KeyStore loads the platform's default CA set. The
		 * first trust manager it returns is cast to X509TrustManager and used for all three
		 * checks.
		 */
		DefaultTrustManager() throws GeneralSecurityException {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			platformTrustManager.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			platformTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return platformTrustManager.getAcceptedIssuers();
		}

	}

}
