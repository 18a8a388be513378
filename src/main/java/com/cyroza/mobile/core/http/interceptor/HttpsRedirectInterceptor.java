package com.cyroza.mobile.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.config.FrameConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites only the URL scheme of each request. The headers and body of the request pass through
 * unchanged.
 */
public class HttpsRedirectInterceptor implements Interceptor {
    private boolean useHttps=true;
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder = builder.url(rewriteScheme(request.url().toString()));
        return chain.proceed(builder.build());
    }

    public String rewriteScheme(String oldUrl) {
        String url = oldUrl;
        // In test mode the URL is rewritten only when useTestUrl is set and forceHttp is not.
        // Otherwise it is sent as given.
        if (FrameConfig.testMode) {
            if (FrameConfig.useTestUrl && !FrameConfig.forceHttp) {
                if (FrameConfig.httpsEnabled) {
                    if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                        url = url.replace("http://", "https://");
                    }
                } else {
                    // With HTTPS disabled, a URL is downgraded only after setUseHttps(false).
                    // Because the flag defaults to true, https URLs are left alone by default.
                    if (!useHttps && !TextUtils.isEmpty(url) && url.startsWith("https://")) {
                        url = url.replace("https://", "http://");
                    }
                }
            }
        } else {
            if (FrameConfig.httpsEnabled) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                    url = url.replace("http://", "https://");
                }
            } else {
                if (!useHttps && !TextUtils.isEmpty(url) && url.startsWith("https://")) {
                    url = url.replace("https://", "http://");
                }
            }
        }
        return url;
    }
    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }
}
