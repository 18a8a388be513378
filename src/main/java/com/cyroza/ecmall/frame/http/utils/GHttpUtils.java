package com.cyroza.ecmall.frame.http.utils;

import android.content.Context;
import android.net.NetworkInfo;

import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.GResponse;
import com.cyroza.ecmall.frame.http.task.GTask;
import com.cyroza.mobile.frame.gutils.NetworkUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP helpers that the mall's tasks and plugins call.
 */
public class GHttpUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The connected network's type (ConnectivityManager.TYPE_*), -1 with none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * A GET of the url through the app's stack (a plain client before start), following redirects
     * when asked; null when the answer is no success.
     */
    public static GResponse downloadFromUrl(String url, boolean followRedirects) throws IOException {
        OkHttpClient client = GHttp.getInstance().getStack() != null
                ? GHttp.getInstance().getStack().getClient() : new OkHttpClient();
        Response response = client.newBuilder().followRedirects(followRedirects).build()
                .newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }
        return new GResponse(response);
    }

    /** Starts the task (the platform AsyncTask's execute, as some callers start tasks). */
    public static <T> void execute(GTask<T> task, Void... params) {
        task.exec();
    }
}
