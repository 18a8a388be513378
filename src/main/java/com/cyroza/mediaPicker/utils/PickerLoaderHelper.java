/*
 * Owns the activity's LoaderManager and starts the image loader under id 0 and the video loader
 * under id 1, each with its own callbacks object. addPhotoPath and getPhotoLoaderCallbacks depend
 * on initPhotoLoader having run first, since they use photoLoaderCallbacks.
 */
package com.cyroza.mediaPicker.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import java.util.List;

/**
 * loader管理者
 */

public class PickerLoaderHelper {

    private LoaderManager loaderManager;
    private PhotoDirLoaderCallbacks photoLoaderCallbacks;
    private VedioDirLoaderCallbacks videoLoaderCallbacks;



    public PhotoDirLoaderCallbacks getPhotoLoaderCallbacks() {
        return photoLoaderCallbacks;
    }

    public PickerLoaderHelper(FragmentActivity activity) {
        loaderManager = activity.getSupportLoaderManager();
    }

    public void initPhotoLoader(FragmentActivity mContext, Bundle bundle, PhotoDirLoaderCallbacks.PhotosResultCallback resultCallback, List<String> paths, boolean isShowall) {
        photoLoaderCallbacks = new PhotoDirLoaderCallbacks(mContext, resultCallback, isShowall);
        photoLoaderCallbacks.setPhotoPaths(paths);
        // initLoader reuses a loader that already exists with id 0, but switches it to these new
        // callbacks.
        loaderManager.initLoader(0, bundle, photoLoaderCallbacks);
    }

    public void initVideoLoader(FragmentActivity mContext, Bundle bundle, VedioDirLoaderCallbacks.VedioReResultCallback resultCallback) {
        videoLoaderCallbacks = new VedioDirLoaderCallbacks(mContext, resultCallback);
        loaderManager.initLoader(1, bundle, videoLoaderCallbacks);
    }

    public void addPhotoPath(String path){
        photoLoaderCallbacks.getPathList().add(path);
        // restartLoader discards the old loader and queries again. A changed row count then makes
        // the callbacks rebuild the folders.
        loaderManager.restartLoader(0, new Bundle(), photoLoaderCallbacks);
    }

    public void destroyPhotoLoader() {
        loaderManager.destroyLoader(0);
    }

    public void destroyVideoLoader() {
        loaderManager.destroyLoader(1);
    }
}
