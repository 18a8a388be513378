/*
 * Turns a MediaStore image cursor into a list of photo folders grouped by bucket id, with an extra
 * leading entry that holds every image, and delivers it through PhotosResultCallback. Grouping
 * runs on a new thread. The InnerHandler, created with the no-argument Handler constructor on the
 * constructing thread, posts the result back to that thread. Preset paths given to setPhotoPaths
 * are first added to the shared PickerHelper selection. lastCount stores the last cursor row
 * count, so a load with the same count skips rebuilding.
 */
package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.StaleDataException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.photopicker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Held weakly so the callbacks do not keep the context alive. onCreateLoader passes on
     * whatever get() returns.
     */
    private WeakReference<Context> contextRef;
    private PhotosResultCallback resultCallback;
    private InnerHandler handler;
    private String allImageName;
    /**
     * Appended to by setPhotoPaths and by PickerLoaderHelper.addPhotoPath.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Holds the caller's list by reference. The build clears it, so the caller's own list is
     * emptied too.
     */
    private List<String> photoPaths;

    /**
     * Starts at 0, so a first cursor with zero rows counts as unchanged and reports null rather
     * than an empty list.
     */
    private int lastCount = 0;
    private boolean showAll;

    public List<String> getPathList() {
        return pathList;
    }

    public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback photosResultCallback,
                                   boolean showAll) {
        contextRef = new WeakReference<Context>(context);
        resultCallback = photosResultCallback;
        this.showAll = showAll;
        handler = new InnerHandler(photosResultCallback);
        allImageName = context.getString(R.string.picker_all_image);
    }

    /**
     * Must run before the first build, because the build clears photoPaths. A null list throws in
     * addAll.
     */
    public void setPhotoPaths(List<String> paths) {
        photoPaths = paths;
        pathList.addAll(photoPaths);
        addPhotoItems();
    }

    /**
     * Adds each preset path to PickerHelper's selected list, skipping entries that list already
     * contains.
     */
    public void addPhotoItems() {
        for (int i = 0; i < photoPaths.size(); i++) {
            Photo photo = new Photo(photoPaths.get(i), "1");
            addPhotoToSelection(photo);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new PhotoDirectoryLoader(contextRef.get(), showAll);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        buildDirectories(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Returns without any callback when data is null.
     */
    public void buildDirectories(Loader<Cursor> loader, final Cursor data) {
        if (data == null) {
            return;
        }
        // 数量未变化时不重新扫描
        if (lastCount == data.getCount()) {
            if (resultCallback != null) {
                resultCallback.onResultCallback(null);
            }
            return;
        } else {
            if (resultCallback != null) {
                resultCallback.onStartLoad();
            }
        }
        // lastCount is updated on the worker thread, not the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                lastCount = data.getCount();

                List<PhotoDirectory> directories = new ArrayList<>();
                PhotoDirectory allPhotoDirectory = new PhotoDirectory();
                allPhotoDirectory.setName(allImageName);
                // The fixed id "ALL" marks the aggregate folder.
                allPhotoDirectory.setId("ALL");

                try {
                // Reads until the cursor is exhausted or closed. If it closes mid-read, the
                // partial lists are still delivered.
                while (!data.isClosed()) {
                    if (!data.moveToNext()) {
                        break;
                    }
                    int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                    String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    PhotoDirectory directory = new PhotoDirectory();
                    directory.setId(bucketId);
                    directory.setName(name);

                    // Uses PhotoDirectory.equals to find an existing folder. The first row seen
                    // for a folder becomes its cover.
                    if (!directories.contains(directory)) {
                        directory.setCoverPath(path);
                        directory.addPhoto(imageId, path);
                        directories.add(directory);
                    } else {
                        // indexOf scans the list for each row, so grouping cost grows with rows
                        // times folders.
                        directories.get(directories.indexOf(directory)).addPhoto(imageId, path);
                    }

                    allPhotoDirectory.addPhoto(imageId, path);
                }
                } catch (IllegalStateException | StaleDataException e) {
                    // The cursor was closed after the check; keep what was built so far.
                }

                photoPaths.clear();
                // The aggregate cover is the first image read from the cursor. With no images, no
                // cover is set.
                if (allPhotoDirectory.getPhotoPaths().size() > 0) {
                    allPhotoDirectory.setCoverPath(allPhotoDirectory.getPhotoPaths().get(0));
                }
                // Index 0 always holds the aggregate entry.
                directories.add(0, allPhotoDirectory);
                Message message = handler.obtainMessage(1);
                message.obj = directories;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void addPhotoToSelection(Photo photo) {
        if (!PickerHelper.getInstance().getSelectedPhotos().contains(photo)) {
            PickerHelper.getInstance().getSelectedPhotos().add(photo);
        }
    }

    /**
     * Static, and holds the callback weakly, so a queued message keeps neither this outer object
     * nor the callback owner alive.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<PhotosResultCallback> weakReference;

        public InnerHandler(PhotosResultCallback resultCallback) {
            weakReference = new WeakReference<>(resultCallback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                // msg.what is not checked; every message is treated as a folder list.
                weakReference.get().onResultCallback((List<PhotoDirectory>) msg.obj);
            }
        }
    }

    /**
     * onStartLoad fires only when a rebuild begins. onResultCallback receives null when the count
     * is unchanged.
     */
    public interface PhotosResultCallback {
        void onStartLoad();

        void onResultCallback(List<PhotoDirectory> directories);
    }
}
