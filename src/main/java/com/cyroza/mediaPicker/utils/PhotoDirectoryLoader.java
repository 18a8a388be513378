/*
 * Sets up a CursorLoader over the shared external images table: fixed columns, newest first,
 * filtered by MIME type. The query runs on the loader's background thread once a LoaderManager
 * starts it.
 */
package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * 图片加载器：按添加时间倒序查询相册里的图片
 */
public class PhotoDirectoryLoader extends CursorLoader {

    /** The columns buildDirectories reads through getColumnIndexOrThrow. */
    private final String[] projection = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED};

    /** @param showAll whether GIFs are listed besides JPEG and PNG pictures */
    public PhotoDirectoryLoader(Context context, boolean showAll) {
        super(context);
        setProjection(projection);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
        String mime = MediaStore.Images.Media.MIME_TYPE;
        if (showAll) {
            // The selection and its args must stay in step, one ? per type: four here and three
            // below. image/jpg is matched as a stored value separate from image/jpeg.
            setSelection(mime + "=? or " + mime + "=? or " + mime + "=? or " + mime + "=?");
            setSelectionArgs(new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"});
        } else {
            setSelection(mime + "=? or " + mime + "=? or " + mime + "=?");
            setSelectionArgs(new String[]{"image/jpeg", "image/png", "image/jpg"});
        }
    }
}
