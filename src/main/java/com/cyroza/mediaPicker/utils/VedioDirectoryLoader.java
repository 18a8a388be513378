/*
 * CursorLoader preset to query external MediaStore videos of MIME type video/mp4, newest added
 * first, returning the columns that VedioDirLoaderCallbacks reads.
 */
package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * video加载器
 */

public class  VedioDirectoryLoader  extends CursorLoader {

    /**
     * Every column read by VedioDirLoaderCallbacks must appear here, or getColumnIndexOrThrow
     * throws.
     */
    final String[] projection = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION };

    public VedioDirectoryLoader(Context context) {
        super(context);

        setProjection(projection);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
        // The ? placeholder is bound to the selection argument below, so only rows exactly equal
        // to video/mp4 match.
        setSelection(MediaStore.Video.VideoColumns.MIME_TYPE + "=? ");
        setSelectionArgs(new String[] {"video/mp4"});
    }

    private VedioDirectoryLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
