/*
 * Adds identification headers to each outgoing OkHttp request, choosing the header set by the
 * `from` string given at construction. Each call draws a fresh trace id from getPBTraceId and
 * sends it as traceId. The "live" branch also sends the stored user id and the current time, and
 * signs both with the app id, client id and trace id through MUtils.getSignature. Any other `from`
 * value leaves the headers unchanged, and the request then continues down the chain.
 */
package com.cyroza.smart.net.interceptor;

import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.base.EnvConfigLive;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.MUtils;
import com.cyroza.smart.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

/**
 * 请求参数拦截器
 */
public class ParamsInterceptor implements Interceptor {
    /**
     * Must be non-null, because intercept calls from.equals on every request.
     */
    private String from;
    /**
     * One static generator shared by every instance and thread that builds a request.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    public ParamsInterceptor(String from) {
        this.from = from;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        int pbTraceId = getPBTraceId();
        Request.Builder builder = request.newBuilder();
        // This branch sends the fixed scn value from EnvConfig and no user id or time.
        if (from.equals("dao_gou")) {
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("appId", String.valueOf(EnvConfig.SERVER_APP_ID));
            builder.addHeader("scn", EnvConfig.scn);
            builder.addHeader("traceId", String.valueOf(pbTraceId));
            builder.addHeader("clientId", String.valueOf(EnvConfig.clientId));
        } else if (from.equals("live")) {
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("appId", String.valueOf(EnvConfigLive.APP_ID));
            // Falls back to "0" when the preference key "sp_imuid" has no stored value, so the
            // userId header and the signature still get a value.
            String imuid = SharedPreferencesHelper.getString("sp_imuid", "0");
            // The time is read once and used for both the signature and the time header, so the
            // two always carry the same value.
            long time = System.currentTimeMillis();
            String scn = MUtils.getSignature(String.valueOf(EnvConfigLive.APP_ID),imuid, String.valueOf(EnvConfigLive.clientId), pbTraceId, time);
            builder.addHeader("scn", scn);
            builder.addHeader("userId", imuid);
            builder.addHeader("time", String.valueOf(time));
            GMLog.e("rtclive appid:" + EnvConfigLive.APP_ID + " imuid:" + imuid);
            builder.addHeader("traceId", String.valueOf(pbTraceId));
            builder.addHeader("clientId", String.valueOf(EnvConfigLive.clientId));
        }


        request = builder.build();
        HttpUrl headers = request.url().newBuilder().build();

        request = request.newBuilder().url(headers).build();
        // Logs the final header block at debug level, which GMLog drops unless debug mode is on.
        GMLog.d(request.headers().toString());
        return chain.proceed(request);
    }

    /**
     * 随机生成服务器请求 数字
     */
    public static int getPBTraceId() {
        // Public and static, so other code can draw trace ids too; each call returns a new random
        // value.
        return Math.abs(secureRandom.nextInt());
    }
}
