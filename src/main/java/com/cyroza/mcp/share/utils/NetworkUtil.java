/*
 * Shortens a share link before it is shared: getShortUrl posts the param's target url through
 * ShortUrlApi and, on a usable answer, writes the short url back into the same param. The listener
 * is how the caller learns the request has finished, and the param holds the result.
 */
package com.cyroza.mcp.share.utils;

import android.text.TextUtils;

import com.cyroza.mcp.share.bean.ShortUrlResponseBean;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.mx.ixtero.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 分享链接转短链
 */
public class NetworkUtil {

    /**
     * Each getShortUrl call ends in exactly one of these two calls.
     */
    public interface GetShortUrlListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Posts the long url as the form field "url" and answers with a body whose dataInfo.shortUrl
     * carries the short link.
     */
    interface ShortUrlApi {
        @POST("/mobile/share/shortUrl.jsp")
        @FormUrlEncoded
        Call<ShortUrlResponseBean> getShortUrl(@FieldMap Map<String, String> map);
    }

    /**
     * Replaces the param's target url by its short form, then reports success. An empty url needs
     * no short form and succeeds at once; a failed request leaves the url as it was.
     */
    public static void getShortUrl(final BaseShareParam param, final GetShortUrlListener listener) {
        // This success comes at once, on the caller's thread, before getShortUrl returns.
        if (TextUtils.isEmpty(param.getTargetUrl())) {
            listener.onSuccess();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("url", param.getTargetUrl());
        MApiEmall.instance().getServiceV2(ShortUrlApi.class).getShortUrl(map).enqueue(new Callback<ShortUrlResponseBean>() {
            @Override
            public void onResponse(Call<ShortUrlResponseBean> call, Response<ShortUrlResponseBean> response) {
                ShortUrlResponseBean body = response.body();
                // All four checks must pass, so an HTTP 200 with no dataInfo or an empty shortUrl
                // still fails and leaves the url as it was.
                if (response.isSuccessful() && body != null && body.dataInfo != null
                        && !TextUtils.isEmpty(body.dataInfo.shortUrl)) {
                    param.setTargetUrl(body.dataInfo.shortUrl);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ShortUrlResponseBean> call, Throwable t) {
                listener.onFailure();
            }
        });
    }
}
