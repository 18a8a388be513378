/*
 * Wraps an OkHttp client for posting crash records. OkHttpBuilder collects the endpoint, user and
 * channel values, listeners and an optional client. builder() copies these into a new helper and
 * then calls initClient. initClient either builds a default client with timeouts and header
 * interceptors derived from the user agent and app key, or adds the builder's interceptors to the
 * supplied client. postJson sends a CrashLogBean as JSON in one form field, postFile adds a file
 * as a multipart part, and both report back asynchronously through UploadCallBack. The builder
 * stays reachable through getBuilder, which is how the crash callback finds its
 * OnCatchExceptionListener.
 */
package com.cyroza.mobile.frame.gcrash.uploadlog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.http.interceptor.CommonHeaderInterceptor;
import com.cyroza.ecmall.core.http.interceptor.HeaderInfoInterceptor;
import com.cyroza.ecmall.core.http.interceptor.HeaderInterceptor;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.mobile.frame.gcrash.crash.CrashLogBean;
import com.cyroza.mobile.frame.ghttp.PriroRaHeaderInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {
    private final String url;
    /**
     * After initClient this may differ from the builder's client, because adding interceptors
     * produces a new client.
     */
    private OkHttpClient okHttpClient; // 外部也可以自己传入
    /**
     * Kept so that callers can read the original settings after building; CrashReporter reads the
     * catch listener through it.
     */
    private OkHttpBuilder builder;

    private boolean enabled = true;
    private Interceptor[] interceptors;
    private String phonePlatform = "android";
    private String platformFlag = "1";
    private ExposeModelInter exposeModelInter;
    private String currentActivity;
    private String uuid;
    private String userId;
    private String distinctId;
    private String channel;
    private String channelName;
    private String userAgent;
    private String appKey;
    private Context context;
    private OnCatchExceptionListener onCatchExceptionListener;

    // 实时显示异常信息，捕获到的exception
    public interface ExposeModelInter {
        void onExposeExceptionData(CrashLogBean crashLogBean);
    }

    // 捕获异常后的回调
    public interface OnCatchExceptionListener {
        void onCatchException(String asyncData);
    }

    public OkHttpBuilder getBuilder() {
        return builder;
    }

    /**
     * This only copies values. The client is not ready until initClient runs, which builder() does
     * immediately after.
     */
    private OkHttpHelper(OkHttpBuilder builder) {
        this.builder = builder;
        this.url = builder.url;
        this.okHttpClient = builder.okHttpClient;
        this.interceptors = builder.interceptor;

        this.exposeModelInter = builder.exposeModelInter;
        this.currentActivity = builder.currentActivity;
        this.uuid = builder.uuid;
        this.userId = builder.userId;
        this.distinctId = builder.distinct_id;
        this.channel = builder.channel;
        this.channelName = builder.channelName;
        this.userAgent = builder.userAgent;
        this.appKey = builder.appKey;
        this.context = builder.context;
        this.onCatchExceptionListener = builder.onCatchExceptionListener;

    }


    /**
     * The default client times out after 10 seconds on connect and write, and after 20 seconds on
     * read.
     */
    private void initClient(Context context, String ua_crashsdk, String ak_crashsdk) {
        // 未传入okHttpClient时，创建带header拦截器的client
        if (okHttpClient == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS);

            // If building the header info or an interceptor throws, the client is still built,
            // just without the interceptors that were not yet added.
            try {
                IHeaderInfo priroRaHeaderinfo = new PriroRaHeaderInfo.Builder(context)
                        .appKey(ak_crashsdk)
                        .userAgent(ua_crashsdk)
                        .build();

                okHttpBuilder.addInterceptor(new HeaderInterceptor(priroRaHeaderinfo));
                okHttpBuilder.addInterceptor(new HeaderInfoInterceptor(priroRaHeaderinfo));
                okHttpBuilder.addInterceptor(new CommonHeaderInterceptor(priroRaHeaderinfo));

            } catch (Exception e) {
                // header信息初始化失败时忽略
            }
            okHttpClient = okHttpBuilder.build();
        } else {
            // 开发者自己传递的拦截器，添加到传入的okHttpClient中
            if (interceptors != null && interceptors.length > 0) {
                // newBuilder starts from the supplied client's settings but yields a separate
                // client, so the caller's own instance does not get these interceptors.
                OkHttpClient.Builder okHttpBuilder = okHttpClient.newBuilder();
                for (Interceptor item : interceptors) {
                    okHttpBuilder.addInterceptor(item);
                }
                okHttpClient = okHttpBuilder.build();
            }
        }
    }

    /**
     * The url argument is used here, not the URL set on the builder.
     */
    public void sendLog(String url, CrashLogBean crashLogBean, UploadCallBack uploadCallBack) {
        postJson(url, crashLogBean, uploadCallBack);

    }


    /**
     * 提交表单键值对
     */
    private void postJson(String url, CrashLogBean crashLogBean, final UploadCallBack uploadCallBack) {
        // A null bean returns at once, and the callback is never called.
        if (crashLogBean == null) return;

        // The whole bean travels as one JSON string in the form-encoded field named body.
        String json = JSON.toJSONString(crashLogBean);

        // 使用表单
        FormBody body = new FormBody.Builder()
                .add("body", json)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns immediately. The callbacks run later on an OkHttp worker thread, not on
        // the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (uploadCallBack != null) {
                    uploadCallBack.onFailded(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. It runs before the status check, so
                // a failed request passes the server's body text to onFailded.
                String result = response.body().string();
                if (!response.isSuccessful()) {
                    if (uploadCallBack != null) {
                        uploadCallBack.onFailded(result);
                    }
                    return;
                }
                // Any successful status code reaches onSuccess with the raw body text.
                if (result != null && uploadCallBack != null) {
                    uploadCallBack.onSuccess(result);
                }
            }
        });
    }

    // 上传json日志和文件
    public void postFile(String url, CrashLogBean crashLogBean, File file, final UploadCallBack uploadCallBack) {

        // A null bean returns without a callback. The file must be non-null, because its name and
        // content are read below.
        if (crashLogBean == null) return;

        // Two parts are sent: file, carrying the file's name and content under the declared type
        // multipart/form-data, and body, carrying the same JSON as postJson.
        String json = JSON.toJSONString(crashLogBean);

        // 这里用表单方式
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .addFormDataPart("body", json)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();


        // Response handling is the same as in postJson: a network error or failed status goes to
        // onFailded, and success goes to onSuccess.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (uploadCallBack != null) {
                    uploadCallBack.onFailded(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful()) {
                    if (uploadCallBack != null) {
                        uploadCallBack.onFailded(result);
                    }
                    return;
                }
                if (result != null && uploadCallBack != null) {
                    uploadCallBack.onSuccess(result);
                }
            }
        });
    }


    /**
     * Collects the settings for one helper; each setter returns the builder for chaining. The
     * phone number, nickname, extparam, upload flag and platform values are only stored here and
     * read through getters. They are not copied into the helper.
     */
    public static class OkHttpBuilder {
        private Context context;
        private String userAgent;
        private String appKey;

        private OkHttpClient okHttpClient; // 外部也可以自己传入
        private boolean isUploadByMcp = true;
        private Interceptor[] interceptor;
        private ExposeModelInter exposeModelInter;
        private OnCatchExceptionListener onCatchExceptionListener;
        private String phonePlatform = "android";
        private String platform_flag = "1";
        private String url;
        private String phoneNum;
        private String nickName;
        private String extparam;
        private String currentActivity;
        private String uuid;
        private String userId;
        private String distinct_id;
        private String channel;
        private String channelName;

        /**
         * Context, user agent and app key are the inputs initClient needs to build header
         * interceptors for the default client.
         */
        public OkHttpBuilder(Context context, String userAgent, String appKey) {
            this.context = context;
            this.userAgent = userAgent;
            this.appKey = appKey;
        }

        /**
         * 增加拦截器，只有传入自己的okhttpclient时才会添加进去
         *
         * @param interceptor 要添加的拦截器
         */
        public OkHttpBuilder setInterceptor(Interceptor... interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public OkHttpBuilder setUploadByMcp(boolean uploadByMcp) {
            isUploadByMcp = uploadByMcp;
            return this;
        }

        public OkHttpBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public OkHttpBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public OkHttpBuilder setExposeModelInter(ExposeModelInter exposeModelInter) {
            this.exposeModelInter = exposeModelInter;
            return this;
        }

        /**
         * CrashReporter's crash callback reads this through getBuilder; when it is null, no
         * listener is notified.
         */
        public OnCatchExceptionListener getOnCatchExceptionListener() {
            return onCatchExceptionListener;
        }

        public OkHttpBuilder setOnCatchExceptionListener(OnCatchExceptionListener onCatchExceptionListener) {
            this.onCatchExceptionListener = onCatchExceptionListener;
            return this;
        }

        public OkHttpBuilder setPhonePlatform(String phonePlatform) {
            this.phonePlatform = phonePlatform;
            return this;
        }

        public OkHttpBuilder setPlatform_flag(String platform_flag) {
            this.platform_flag = platform_flag;
            return this;
        }


        public OkHttpBuilder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public OkHttpBuilder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public OkHttpBuilder setExtparam(String extparam) {
            this.extparam = extparam;
            return this;

        }

        public OkHttpBuilder setCurrentActivity(String currentActivity) {
            this.currentActivity = currentActivity;
            return this;
        }

        public OkHttpBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }


        public OkHttpBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public OkHttpBuilder setDistinct_id(String distinct_id) {
            this.distinct_id = distinct_id;
            return this;
        }

        public OkHttpBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public OkHttpBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }


        public String getUserAgent() {
            return userAgent;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getExtparam() {
            return extparam;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getUrl() {
            return url;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelName() {
            return channelName;
        }

        public OkHttpClient getOkHttpClient() {
            return okHttpClient;
        }

        public boolean isUploadByMcp() {
            return isUploadByMcp;
        }

        public Interceptor[] getInterceptor() {
            return interceptor;
        }

        public ExposeModelInter getExposeModelInter() {
            return exposeModelInter;
        }

        public String getPhonePlatform() {
            return phonePlatform;
        }

        public String getPlatform_flag() {
            return platform_flag;
        }

        public String getCurrentActivity() {
            return currentActivity;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUserId() {
            return userId;
        }

        public String getDistinct_id() {
            return distinct_id;
        }

        /**
         * Each call creates a new helper and, when no client was supplied, a new default client.
         * With a supplied client and interceptors, each call adds the interceptors to its own
         * copy.
         */
        public OkHttpHelper builder() {
            OkHttpHelper okHttpHelper = new OkHttpHelper(this);
            okHttpHelper.initClient(context, this.userAgent, this.appKey);

            return okHttpHelper;
        }
    }

}
