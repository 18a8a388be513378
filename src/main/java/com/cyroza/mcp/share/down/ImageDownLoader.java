/*
 * Interface for fetching remote images, either saved as a file under a given directory or decoded
 * into a Bitmap in memory. Results come back through the matching listener's onSuccess or onFailed
 * callback.
 */
package com.cyroza.mcp.share.down;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageDownLoader {

    /** 把url 保存到路径 path */
    void downloadFile(String url, String path, DownloadFileListener downloadFileListener);

    void qrCodeDownFail();

    /** 下载图片 */
    void downloadBitmap(String url, DownloadBitmapListener downloadBitmapListener);

    void serverBpDownFail();
    

    interface DownloadFileListener {
        /**
         * Hands back the saved file together with the URL it was fetched from.
         */
        void onSuccess(File file, String url);
        void onFailed(String error);
    }
    
    interface DownloadBitmapListener {
        void onSuccess(Bitmap bitmap);
        void onFailed(String error);
    }
}
