package com.cyroza.ecmall.frame.http.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request with its life cycle: exec() checks the network, calls onExecStart on the main
 * thread, posts builder()'s body with getRequestHeaders() to getServerUrl() on a worker thread,
 * turns the answer into T by parser(), and hands it (null on failure, with mMessage saying why) to
 * onExecStop and onExecPost on the main thread; a cancelled task gets onCancelled instead.
 */
public abstract class GTask<T> {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    /** Why the last request gave no result. */
    protected String mMessage;
    /** The request's method where it is not the default one (POST with a body, GET without): DELETE or PUT. */
    protected String methodType;
    /** Whether builder()'s text is a JSON body that the request carries, as tasks set it from their request. */
    protected boolean isPostBody;
    /** Whether the server's address is https (the client follows the address's scheme). */
    protected boolean isSupportedHttps;
    private volatile boolean mCancelled;
    private volatile Call mCall;
    private volatile AsyncTask.Status mStatus = AsyncTask.Status.PENDING;

    public interface OnNoNetWorkListener {
        void onNoNetWork();
    }

    public GTask(Context context) {
        mContext = context;
    }

    public abstract String getServerUrl();

    /** The request body; by default the JSON object that builderJSON fills, in the form that the task fills. */
    public String builder() {
        JSONObject json = new JSONObject();
        builderJSON(json);
        com.alibaba.fastjson.JSONObject fastJson = new com.alibaba.fastjson.JSONObject();
        builderJSON(fastJson);
        return fastJson.isEmpty() ? json.toString() : fastJson.toJSONString();
    }

    public void builderJSON(JSONObject jsonObj) {
    }

    /** builderJSON as the tasks written on fastjson fill it. */
    public void builderJSON(com.alibaba.fastjson.JSONObject jsonObj) {
    }

    /** The type that the default parser reads the answer as. */
    public Class<T> getTClass() {
        return null;
    }

    /** Reads the answer: as getTClass() when it is given, else as the text itself. */
    @SuppressWarnings("unchecked")
    public T parser(String jsonString) {
        Class<T> type = getTClass();
        if (type == null || type == String.class) {
            return (T) jsonString;
        }
        return JSON.parseObject(jsonString, type);
    }

    public Map<String, String> getRequestHeaders() {
        return null;
    }

    /** The address the request goes to, from getServerUrl (HttpsTask turns it to https). */
    protected String getUrl(String url) {
        return url;
    }

    /** Form fields that the request posts instead of builder()'s body; null: builder()'s body. */
    protected Map<String, String> getMultParams() {
        return null;
    }

    public void exec() {
        exec(true, null);
    }

    /** exec() under the name of the platform's AsyncTask, as some tasks are started. */
    public void execute() {
        exec();
    }

    public void exec(boolean isNeedNetWork) {
        exec(isNeedNetWork, null);
    }

    /** With isNeedNetWork, a device without a connection gets noNetError (and the listener) instead. */
    public void exec(boolean isNeedNetWork, final OnNoNetWorkListener onNoNetWorkListener) {
        if (isNeedNetWork && !isNetworkConnected()) {
            noNetError();
            if (onNoNetWorkListener != null) {
                onNoNetWorkListener.onNoNetWork();
            }
            return;
        }
        mCancelled = false;
        mStatus = AsyncTask.Status.RUNNING;
        onPreExecute();
        if (mCancelled) {
            mStatus = AsyncTask.Status.FINISHED;
            onCancelled();
            return;
        }
        onExecStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus = AsyncTask.Status.FINISHED;
                        onExecStop();
                        if (mCancelled) {
                            onCancelled();
                        } else {
                            onExecPost(result);
                        }
                    }
                });
            }
        });
    }

    /** The work of the task off the main thread: by default the request and its parsing. */
    protected T doInBackground(Void... params) {
        return request();
    }

    private T request() {
        try {
            Request.Builder request = new Request.Builder().url(getUrl(getServerUrl()));
            Map<String, String> headers = getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        request.header(header.getKey(), header.getValue());
                    }
                }
            }
            Map<String, String> form = getMultParams();
            String body = form == null ? builder() : null;
            if (form != null) {
                FormBody.Builder fields = new FormBody.Builder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (field.getKey() != null && field.getValue() != null) {
                        fields.add(field.getKey(), field.getValue());
                    }
                }
                request.post(fields.build());
            } else if (methodType != null) {
                request.method(methodType, body == null ? null : RequestBody.create(JSON_TYPE, body));
            } else if (body != null) {
                request.post(RequestBody.create(JSON_TYPE, body));
            }
            mCall = client().newCall(request.build());
            try (Response response = mCall.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    mMessage = "HTTP " + response.code();
                    return null;
                }
                return parser(response.body().string());
            }
        } catch (IOException | RuntimeException e) {
            mMessage = e.getMessage();
            return null;
        }
    }

    private static OkHttpClient client() {
        OkHttpStack stack = GHttp.getInstance().getStack();
        if (stack != null) {
            return stack.getClient();
        }
        OkHttpClient client = GHttpManager.getInstance().getClient();
        return client != null ? client : new OkHttpClient();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = mContext == null ? null
                : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        Call call = mCall;
        if (call != null && mayInterruptIfRunning) {
            call.cancel();
        }
    }

    /** PENDING until exec, RUNNING until the answer is handed on, then FINISHED (as an AsyncTask). */
    public AsyncTask.Status getStatus() {
        return mStatus;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** AsyncTask's hook, on the main thread before the work; a task cancelled here goes to onCancelled. */
    protected void onPreExecute() {
    }

    protected void onExecStart() {
    }

    protected void onExecStop() {
    }

    protected void onExecPost(T result) {
    }

    protected void onCancelled() {
    }

    public void noNetError() {
    }
}
