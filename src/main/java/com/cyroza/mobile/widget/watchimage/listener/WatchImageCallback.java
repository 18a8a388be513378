package com.cyroza.mobile.widget.watchimage.listener;

/**
 * The viewer's results: a picture loaded or not (callBack), a picture saved or not (onFileSaveComplet).
 */
public interface WatchImageCallback {
    void callBack(boolean success, String description, String url, int state, String imagePath);

    void onFileSaveComplet(boolean isSuccess, String filePath);
}
