/*
 * Holds one shared OkHttpClient and derives per-request clients from it with 60-second connect,
 * read and write timeouts. getHttpsClient adds a socket factory, a trust manager that delegates to
 * the platform's default X509 trust manager, and the default HTTPS hostname verifier. Each call to
 * getHttpsClient or getHttpClient builds a new client. The shared base is created once by init,
 * which the private constructor calls.
 */
package com.dornezo.gomepaybsdk.util.network2.core;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpRequest {

    private OkHttpClient.Builder builder;
    /**
     * 60 * 1000 = 60000 milliseconds, applied to connect, read and write.
     */
    private static final long timeout = 60 * 1000L;
    private static OkHttpRequest okHttpRequest;
    private OkHttpClient okHttpClient;

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static OkHttpRequest getInstance() {
        if (okHttpRequest == null) {
            okHttpRequest = new OkHttpRequest();
        }
        return okHttpRequest;
    }

    public OkHttpClient getHttpsClient() {
        OkHttpClient.Builder clientBuilder = getOkHttpClientBuilder();
        return https(clientBuilder);
    }

    private OkHttpRequest() {
        init();
    }

    /**
     * Because of the null check, repeated calls keep the first client and builder.
     */
    public synchronized void init() {
        if (okHttpClient == null) {
            builder = new OkHttpClient.Builder();
            okHttpClient = builder.build();
        }
    }

    public OkHttpClient getHttpClient() {
        OkHttpClient.Builder clientBuilder = getOkHttpClientBuilder();
        OkHttpClient okHttpClient = clientBuilder.build();
        return okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Return the builder inheriting to everytime okHttpClient.
     *
     * @return OkHttpClient.Builder
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        // newBuilder starts from the base client's settings, so derived clients share its
        // connection pool and dispatcher.
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return clientBuilder;
    }

    /**
     * The same trust manager goes into MySSLSocketFactory and into the second argument of
     * sslSocketFactory, as OkHttp expects a matching pair. The verifier accepts a host only when
     * the system default HTTPS verifier does.
     */
    public OkHttpClient https(OkHttpClient.Builder clientBuilder) {
        try {
            // Verify server certificates against the system trust store.
            X509TrustManager trustManager = new DefaultTrustManager();
            // Prepare the SSLContext with a TrustManager[] and SecureRandom.
            clientBuilder.sslSocketFactory(new MySSLSocketFactory(new KeyManager[]{}, new TrustManager[]{trustManager}, new SecureRandom()), trustManager);
            // Check that the certificate matches the requested host.
            clientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
        } catch (Exception e) {

        }
        return clientBuilder.build();

    }

    public OkHttpClient https(InputStream cerStream) {
        return builder.build();
    }

    /**
     * 服务器证书验证器，委托给系统默认的信任管理器
     */
    private static class DefaultTrustManager implements X509TrustManager {

        private final X509TrustManager delegate;

        DefaultTrustManager() throws GeneralSecurityException {
            // Initialising with a null KeyStore loads the platform's default trusted certificates.
            // The first X509TrustManager the factory returns becomes the delegate, and finding
            // none throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            delegate = found;
        }

        /**
         * Each check is forwarded unchanged, so trust decisions are exactly those of the system
         * trust manager.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

    }

}
