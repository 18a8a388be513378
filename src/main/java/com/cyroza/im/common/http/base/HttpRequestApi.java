/*
 * Sends the IM module's file downloads and uploads through one OkHttp client held by the enum
 * singleton. A download is enqueued and its response body streams into a file. An upload builds a
 * multipart form, blocks the calling thread and parses the JSON reply with Gson. Each passes
 * progress to its callback and calls at most one of onSuccess and onFailure.
 */
package com.cyroza.im.common.http.base;

import android.content.Context;

import com.cyroza.im.common.http.callback.DownloadCallback;
import com.cyroza.im.common.http.callback.UploadCallback;
import com.cyroza.im.common.http.downloadandupload.listener.ProgressListener;
import com.cyroza.im.common.http.downloadandupload.model.ProgressRequestBody;
import com.cyroza.im.common.http.downloadandupload.model.ProgressResponseBody;
import com.cyroza.im.common.http.util.HttpFileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * The IM module's HTTP client: plain requests (IMHttpRequest), file downloads and file uploads.
 */
public enum HttpRequestApi {
    INSTANCE;

    private Context appContext;
    /**
     * One client for every call, also handed out by getClient, so all requests share its
     * connection and thread pools.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public void init(Context context) {
        // Keeps the application context so the singleton holds no Activity.
        this.appContext = context.getApplicationContext();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Downloads url into dirPath under the URL's file name. Callbacks come on OkHttp's thread.
     */
    public void downloadFile(String url, String dirPath, final DownloadCallback callback) {
        final File target = new File(dirPath, HttpFileUtils.getFileName(url));
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which releases the connection;
                // the listener's done flag is not passed on.
                try (ResponseBody body = new ProgressResponseBody(response.body(), new ProgressListener() {
                    @Override
                    public void onProgress(long bytes, long contentLength, boolean done) {
                        callback.onProgress(bytes, contentLength);
                    }
                })) {
                    // A non-2xx reply becomes an IOException such as "HTTP 404", so an error page
                    // is never written to the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                        sink.writeAll(body.source());
                    }
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                // Runs after the sink and body are closed and outside the catch, so the file is
                // complete and a throw from onSuccess is not reported as a failure.
                callback.onSuccess(target.getAbsolutePath());
            }
        });
    }

    /**
     * Uploads the file as the multipart part "file" beside the form fields of params, on the
     * calling thread, and parses the JSON answer as clazz.
     */
    public <T> void uploadFile(String url, String filePath, Map<String, String> params, MediaType mediaType,
                               Class<T> clazz, final UploadCallback<T> callback) {
        File file = new File(filePath);
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        // The file's bytes are read only when execute writes the body, so a missing file surfaces
        // there as an IOException and reaches onFailure.
        multipart.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
        RequestBody body = new ProgressRequestBody(multipart.build(), new ProgressListener() {
            @Override
            public void onProgress(long bytes, long contentLength, boolean done) {
                // The argument order matches UploadCallback.onProgress, which takes the total
                // first.
                callback.onProgress(contentLength, bytes);
            }
        });
        T result;
        // execute blocks until the reply arrives, so this must not run on Android's main thread.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The catch takes any Exception, so a reply that isn't valid JSON for clazz also ends
            // in onFailure.
            result = new Gson().fromJson(response.body().string(), clazz);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }
}
