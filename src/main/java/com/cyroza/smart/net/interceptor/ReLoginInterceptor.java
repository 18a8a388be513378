/*
 * Lets each request run first, then reads the whole response body as a string and parses it as
 * JSON. If the top-level "code" is one of three listed values, it shows a toast and calls the
 * logout callback. Reading the body consumes it, so a new body is built from the saved string on
 * both the normal and the exception path so later readers can still use it. Responses without a
 * body or content type pass through untouched.
 */
package com.cyroza.smart.net.interceptor;

import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 重新登录拦截器
 */
public class ReLoginInterceptor implements Interceptor {
    private static final String TAG = ReLoginInterceptor.class.getSimpleName();
    /**
     * May be null; then a matching code is still logged, but no toast is shown and logout is not
     * called.
     */
    private ReLoginCallback reLoginCallback = null;

    public ReLoginInterceptor(ReLoginCallback reLoginCallback) {
        this.reLoginCallback = reLoginCallback;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // 判断resultJson 是否报token过期，如果是过期，则登出
        Response response = chain.proceed(request);


        // The content type is required because the replacement body is created with it.
        if (response != null && response.body() != null && response.body().contentType() != null) {


            // string() reads and closes the original body, so from here the response must be
            // returned with a new body.
            String resultJson = response.body().string();
            try {
                JSONObject result = new JSONObject(resultJson);
                if (result.has("code")) {
                    int code = result.getInt("code");
                    if (code == 20003 || code == 20028 || code == 20002) {
                        // If the JSON has no "msg", getString throws and control moves to the
                        // catch block before the toast and logout.
                        GMLog.d(TAG, "code=" + code + ";msg=" + result.getString("msg"));
                        if (reLoginCallback != null) {
                            ToastUtil.showToast("请重新登录");
                            reLoginCallback.logout();
                        }
                    }

                }
                // Rebuilds the body with the same content type and text, so downstream parsing
                // sees identical data.
                ResponseBody body = ResponseBody.create(response.body().contentType(), resultJson);
                return response.newBuilder().body(body).build();
            } catch (Exception e) {
                // Bodies that are not JSON objects, such as plain text, reach here and are still
                // returned intact.
                GMLog.e(TAG, e.getMessage());
                // 原响应体已被读取，需重新包装后返回
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), resultJson)).build();
            }

        }

        return response;

    }

    /**
     * token过期接口回调
     */
    public interface ReLoginCallback {
        /**
         * Called synchronously inside intercept, on whichever thread is running the call.
         */
        void logout();
    }
}
