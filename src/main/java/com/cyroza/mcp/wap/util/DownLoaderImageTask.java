/*
 * Downloads one picture for the page's save call and writes it to disk. execute starts a new
 * thread that runs download. download opens the connection, lets DownloadParams adjust it, picks
 * the target file from DownloadParams and copies the body into that file. It then asks the media
 * scanner to index the file and answers the page. Every outcome goes back through
 * successJsonString, so the page tells success from failure by the result field, not by the
 * callback.
 */
package com.cyroza.mcp.wap.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.cyroza.mcp.wap.plugin.BasePicturePlugin;

import org.apache.cordova.CallbackContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the picture at a URL for the page's "save" call, to the file that the plugin's
 * DownloadParams names, and answers result "0", or "1" with the reason.
 */
public class DownLoaderImageTask {
    /**
     * Set once in the constructor and read only on the download thread.
     */
    private final Activity mActivity;
    private final URL mUrl;
    private final BasePicturePlugin.DownloadParams mParams;
    private final CallbackContext mCallbackContext;

    public DownLoaderImageTask(Activity activity, URL url, BasePicturePlugin.DownloadParams params,
                               CallbackContext callbackContext) {
        this.mActivity = activity;
        this.mUrl = url;
        this.mParams = params;
        this.mCallbackContext = callbackContext;
    }

    /** Downloads off the main thread. */
    public void execute() {
        // Each execute starts its own thread, so the callback is answered from that thread, not
        // the main one.
        new Thread() {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) mUrl.openConnection();
            // Must run before getResponseCode, which sends the request, so that headers or
            // timeouts set by DownloadParams still apply.
            mParams.processConnection(conn);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail("下载失败");
                return;
            }
            // the picture's type (jpg, png) names its folder and extension, as the plugins' DownloadParams take it
            File file = new File(mParams.getAbsolutePath(MimeTypeMap.getFileExtensionFromUrl(mUrl.toString()), mUrl));
            File dir = file.getParentFile();
            // getParentFile is null for a path with no folder part, and then the file is written
            // where the path points.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                fail("下载失败，路径不存在");
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removes the partial file, then rethrows so the outer catch answers the failure.
                file.delete();
                throw e;
            } finally {
                // Runs after both a full copy and a failed one.
                out.close();
                in.close();
            }
            // Lets the gallery show the saved picture.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "0"));
        } catch (Exception e) {
            // Any other exception, from opening the connection, from DownloadParams or from
            // opening the streams, gets the same generic reason.
            fail("下载失败");
        } finally {
            // Runs on every path, including the early returns after fail.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sent through successJsonString with result "1", the failure arrives in the same shape as
     * success.
     */
    private void fail(String reason) {
        mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "1", "failReason", reason));
    }
}
