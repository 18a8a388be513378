/*
 * Downloads the body of an HTTP or HTTPS URL into a file at a given path, on whatever thread runs
 * it, and reports to an optional listener. run creates the parent directories and fires onStart.
 * It then opens the connection and copies the response to the file in 1024-byte chunks, then fires
 * onCompleted. Any exception instead closes whatever was opened and fires onError.
 */
package com.cyroza.mobile.weex.update.tasks;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask implements Runnable {

    private final static String TAG = DownloadTask.class.getName();
    private String mDownloadUrl;
    private String mZipPath;
    private DownloadListener mDownloadListener;

    public DownloadTask(String downloadUrl, String outFilePath, DownloadListener downloadListener) {
        this.mDownloadUrl = downloadUrl;
        this.mZipPath = outFilePath;
        this.mDownloadListener = downloadListener;
    }

    @Override
    public void run() {
        final File file = new File(mZipPath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        OutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        HttpURLConnection connection = null;
        // onStart fires before the URL is even parsed, so a malformed URL still produces onStart
        // followed by onError.
        if (mDownloadListener != null) {
            mDownloadListener.onStart();
        }
        try {
            URL url = new URL(mDownloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Charset", "UTF-8");
            // connect
            if (isHttps(mDownloadUrl)){
                // The cast holds because isHttps only passes URLs starting with "https", for which
                // the default handler returns an HttpsURLConnection.
                HttpsURLConnection httpsURLConnection=((HttpsURLConnection)connection);
                httpsURLConnection.getHostnameVerifier();
                inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
            }else{
                inputStream = new BufferedInputStream(connection.getInputStream());
            }
            final File zipFile = new File(mZipPath);
            // Opening the stream truncates any existing file at this path, so a failed download
            // can leave a partial file behind.
            outputStream = new FileOutputStream(zipFile);
            int len = 0;
            byte buf[] = new byte[1024];
            // Only len bytes of each read are written, so a final short read of, say, 300 bytes
            // writes 300 rather than 1024.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
                Log.i(TAG,"asdasd");
            }
            inputStream.close();
            outputStream.close();
            // The listener is told only after both streams are closed, so the file is complete
            // when onCompleted runs.
            if (mDownloadListener != null){
                mDownloadListener.onCompleted();
            }
        } catch (Exception e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (mDownloadListener != null) {
                // The listener receives the underlying cause when the exception wraps one,
                // otherwise the exception itself.
                mDownloadListener.onError(e.getCause() != null ? e.getCause() : e);
            }
            e.printStackTrace();
        }
    }

    public interface DownloadListener {
        public void onStart();

        public void onError(Throwable throwable);

        public void onCompleted();

    }

    private boolean isHttps(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        return url.startsWith("https");
    }
}
