/*
 * Groups a MediaStore video cursor into folders by bucket id and hands the list to
 * VedioReResultCallback synchronously, on the thread that calls onLoadFinished. Unlike the image
 * callbacks, it has no all-videos entry, no row-count check and no worker thread. Each row becomes
 * a video Photo carrying its duration.
 */
package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VedioDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private VedioReResultCallback resultCallback;
    /**
     * Held weakly; onCreateLoader passes on whatever get() returns.
     */
    private WeakReference<Context> contextRef;


    public VedioDirLoaderCallbacks(Context context, VedioReResultCallback photosResultCallback) {
        contextRef = new WeakReference<Context>(context);
        resultCallback = photosResultCallback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new VedioDirectoryLoader(contextRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        buildVideoDirectories(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Returns without a callback when the cursor is null. An empty cursor delivers an empty list.
     */
    public void buildVideoDirectories(Loader<Cursor> loader, final Cursor cursor) {
        if (cursor == null) {
            return;
        }

        List<PhotoDirectory> directories = new ArrayList<>();

        // Reads every row from the start, whatever position the cursor was left at.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

            PhotoDirectory directory = new PhotoDirectory();
            directory.setId(bucketId);
            directory.setName(name);

            // The first row of a folder sets its cover and dateAdded. With the loader's
            // newest-first order, that row is the folder's newest video.
            if (!directories.contains(directory)) {
                directory.setCoverPath(path);
                directory.addPhoto(new Photo(id, path, true, duration));
                directory.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
                directories.add(directory);
            } else {
                // Later rows of the same folder only add their video.
                directories.get(directories.indexOf(directory)).addPhoto(new Photo(id, path, true, duration));
            }
        }
        if (resultCallback != null) {
            resultCallback.onResultCallback(directories);
        }
    }

    public interface VedioReResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }
}
