/*
 * Runs one HTTP request through OkHttp and reports its outcome to a ResponseCallback through a
 * main-looper Handler. execute posts start and checks connectivity. It then either posts failure
 * and finish, or builds the request and enqueues it with this object as the OkHttp callback. In a
 * successful response, an err_code of 400, 401, 403 or 404 triggers a sign request, and when
 * signing succeeds the whole task runs again with its url restored. The Handler runs posts in
 * order, so each posted failure or response reaches the callback before the finish posted after
 * it.
 */
package com.dornezo.gomepaybsdk.util.network2.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dornezo.gomepaybsdk.R;
import com.dornezo.gomepaybsdk.util.CommonUtils2;
import com.dornezo.gomepaybsdk.util.JsonUtils2;
import com.dornezo.gomepaybsdk.util.network2.api.ApiUrls;
import com.dornezo.gomepaybsdk.util.network2.callback.ResponseCallback;
import com.dornezo.gomepaybsdk.util.network2.http.HttpMethod;
import com.dornezo.gomepaybsdk.util.network2.util.UrlEncodeUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The task handler of OkHttpTask retriving
 * 访问接口，更新session
 */
class OkHttpTask implements Callback {

    /**
     * Rewritten in place by handlerMethod for GET, DELETE and HEAD, which append the query string;
     * baseUrl or apiid lets a retry start from a clean value.
     */
    private String url;
    private String baseUrl;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private RequestParams params;
    private HttpMethod method;
    private ResponseCallback callback;
    /**
     * Set only by the api-id constructor; when it is non-empty, a retry rebuilds url from it and
     * the current params.
     */
    private String apiid;
    /**
     * Bound to the main looper, so every hook posted through it runs on the UI thread, while
     * OkHttp calls onFailure and onResponse on its own threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first sign error and kept, so later sign errors of this task reuse the same
     * SignRequest.
     */
    private SignRequest signRequest;

    /**
     * Takes a complete url. apiid stays null, so a sign retry restores this url instead of rebuilding it.
     */
    public OkHttpTask(Context mContext, HttpMethod method, RequestParams params, String url,
                      OkHttpClient mOkHttpClient, ResponseCallback callback) {

        this.mContext = mContext;
        this.method = method;
        if (params == null) {
            this.params = new RequestParams();
        } else {
            this.params = params;
        }
        String paramsJson = JsonUtils2.toJson(this.params.getParmams());
        paramsJson = CommonUtils2.urlDecode(paramsJson);
        this.url = url;
        this.baseUrl = url;
        this.callback = callback;
        this.mOkHttpClient = mOkHttpClient;
    }

    /**
     * The apiid and the URL-decoded JSON of the params go to ApiUrls.buildUrl to form the address.
     * HttpsRequest's executeRequest passes its url argument into this slot.
     */
    public OkHttpTask(Context mContext, HttpMethod method, String apiid, RequestParams params,
                      OkHttpClient mOkHttpClient, ResponseCallback callback) {

        this.mContext = mContext;
        this.method = method;
        this.apiid = apiid;
        if (params == null) {
            this.params = new RequestParams();
        } else {
            this.params = params;
        }
        String paramsJson = JsonUtils2.toJson(this.params.getParmams());
        paramsJson = CommonUtils2.urlDecode(paramsJson);
        url = ApiUrls.buildUrl(apiid, paramsJson);
        this.callback = callback;
        this.mOkHttpClient = mOkHttpClient;

    }

    public String getUrl() {
        return url;
    }

    /**
     * Start is posted before the connectivity check, so an offline request still gets start, then
     * failure, then finish, in that order.
     */
    protected void execute() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.start();
                }
            }
        });
// 无网络访问
        if (!CommonUtils2.isNetworkAvailable(mContext)) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_text_conn_error),
                                new Exception(mContext.getString(R.string.gomepay_b_sdk_text_conn_error)));
                    }
                }
            });
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.finish();
                    }
                }
            });
            return;
        }
// 网络请求
        run();
    }

    /**
     * enqueue returns at once; OkHttp later calls onFailure or onResponse on this object.
     */
    protected void run() {
        Request request = prepareBuilder();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(this);
    }

    /**
     * 准备请求,传递RequestParams给request
     *
     * @return Request
     */
    private Request prepareBuilder() {
        Request.Builder builder = new Request.Builder();
        CommonUtils2.logDebug("url: " + url);
        CommonUtils2.logDebug("request: " + JsonUtils2.toJson(params.getParmams()));
        // handlerMethod must run before builder.url(url), since it may replace url with one
        // carrying the query string; the log above shows the address before that step.
        handlerMethod(builder);
        handlerHeaders(builder);
        return builder.url(url).build();
    }

    /**
     * 生成builder
     *
     * @param builder
     */
    private void handlerMethod(Request.Builder builder) {
        // GET, DELETE and HEAD carry params in the query string, encoded only when urlEncoder was
        // called on the params. POST, PUT and PATCH send the params as a JSON body.
        switch (method) {
            case GET: {
                url = UrlEncodeUtils.getFullUrl(url, params.getParmams(), params.isUrlEncoder());
                builder.get();
            }
                break;
            case DELETE: {
                url = UrlEncodeUtils.getFullUrl(url, params.getParmams(), params.isUrlEncoder());
                builder.delete();
            }
                break;
            case POST: {
                RequestBody requestBody = params.getRequestBody();
                if (requestBody != null) {
                    builder.post(requestBody);
                }
            }
                break;
            case PUT: {
                RequestBody requestBody = params.getRequestBody();
                if (requestBody != null) {
                    builder.put(requestBody);
                }
            }
                break;
            case HEAD: {
                url = UrlEncodeUtils.getFullUrl(url, params.getParmams(), params.isUrlEncoder());
                builder.head();
            }
                break;
            case PATCH: {
                RequestBody requestBody = params.getRequestBody();
                if (requestBody != null) {
                    builder.patch(requestBody);
                }
            }
                break;
        }
    }

    private void handlerHeaders(Request.Builder builder) {
        Map<String, String> headers = params.getHeaders();
// 添加Header
        if (headers != null && !headers.isEmpty()) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                // Values that CommonUtils2.isEmpty flags are sent as empty strings, so addHeader
                // is never handed a null value.
                if (CommonUtils2.isEmpty(value)) {
                    value = "";
                }
                builder.addHeader(key, value);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
// on failure
        CommonUtils2.logDebug("error " + e.toString());
        // A SocketTimeoutException, or an InterruptedIOException whose message is "timeout", gets
        // the timeout message; any other I/O error gets the generic network error.
        if (e instanceof SocketTimeoutException
                || (e instanceof InterruptedIOException && "timeout".equals(e.getMessage()))) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_timeout),
                                e);
                    }
                }
            });
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_error),
                                e);
                    }
                }
            });
        }
        // Finish is posted after the failure on the same Handler, so the callback sees failure
        // first.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response == null) {
            callback.failure(mContext.getString(R.string.gomepay_b_sdk_text_conn_error),
                    new Exception(mContext.getString(R.string.gomepay_b_sdk_text_conn_error)));
            return;
        }
// 成功访问
        if (response.isSuccessful()) {
            // string() reads the whole body and closes it, and it can be called only once.
            final String result = response.body().string();
            CommonUtils2.logDebug("response: " + result);
            final String statusCode = JsonUtils2.parseResultCode(result);
            String err_code = JsonUtils2.getStringField(result, "err_code");
            // These err_code values in a successful HTTP response send the task into signing. The
            // method returns without posting response or finish, so both are left to the rerun
            // that follows a successful sign.
            if ("400".equals(err_code) || "401".equals(err_code) || "403".equals(err_code)
                    || "404".equals(err_code)) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (signRequest == null) {
                            signRequest = new SignRequest(mContext) {

                                @Override
                                protected void onSignSuccess() {
                                    // url must be reset because the previous run may have appended
                                    // the query string to it. Reusing it would add the params
                                    // twice for GET, DELETE and HEAD.
                                    String paramsJson = JsonUtils2.toJson(params.getParmams());
                                    paramsJson = CommonUtils2.urlDecode(paramsJson);
                                    // Api-id requests get a new url, rebuilt from the current
                                    // params; others get back the url they were given.
                                    if (!CommonUtils2.isEmpty(apiid)) {
                                        url = ApiUrls.buildUrl(apiid, paramsJson);
                                    } else {
                                        url = baseUrl;
                                    }
                                    // execute posts start again, so a DialogCallback reuses its
                                    // dialog while it is still showing.
                                    execute();
                                    super.onSignSuccess();
                                }

                                @Override
                                protected void onSignFail() {
                                    // A failed sign is reported through the two-argument failure,
                                    // and no finish is posted on this path.
                                    if (callback != null) {
                                        callback.failure("签到失败", new Exception("签到失败"));
                                    }
                                    super.onSignFail();
                                }
                            };
                        }
                        signRequest.executeSign();
                    }
                });
                return;
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.response(statusCode, result);
                    }
                }
            });
        } else {
            // Responses that are not successful are closed unread and turned into a failure that
            // carries the HTTP code. For example, 500 yields the network error text plus "
            // statusCode:500".
            response.body().close();
            handlerStatusCode(response.code());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    private void handlerStatusCode(final int statusCode) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_error),
                            new Exception(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_error) + " statusCode:"
                                    + statusCode));
                }
            }
        });
    }

}
