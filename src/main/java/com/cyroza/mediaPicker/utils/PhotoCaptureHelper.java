/*
 * Prepares a camera capture intent that writes to a new timestamped JPEG in the public Pictures
 * directory, remembers that file's path, and later asks the media scanner to index it.
 * currentPhotoPath is the shared state: createImageFile sets it, the scan methods and
 * getCurrentPhotoPath read it, and saveState/restoreState carry it across activity recreation.
 * Because the path is set only when an activity resolves the capture intent, scanning before a
 * successful createCaptureIntent or restoreState uses a stale or null path.
 */
package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.cyroza.mediaPicker.camera.camera.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照 Helper，用于创建 Intent
 */

public class PhotoCaptureHelper {
    private Context context;
    /**
     * Absolute path of the most recently prepared output file. It is not proof that a photo was
     * taken.
     */
    private String currentPhotoPath;

    public PhotoCaptureHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds the File object only; nothing is written to disk here. The name has one-second
     * resolution, so two calls within the same second produce the same name.
     */
    private File createImageFile() {
        try {
            // Locale.ENGLISH keeps the digits ASCII on every device locale.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!directory.exists()) {
                // mkdir creates only the last directory level. A failure is only logged, and the
                // File is still returned.
                if (!directory.mkdir()) {
                    Log.e("TAG", "Throwing Errors....");
                }
            }
            File image = new File(directory, imageFileName);
            currentPhotoPath = image.getAbsolutePath();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. currentPhotoPath then keeps its previous value.
        return null;
    }

    public Intent createCaptureIntent() throws IOException {
        return createCaptureIntent(false);
    }

    /**
     * Returns an intent in every case. EXTRA_OUTPUT is attached only when some activity resolves
     * the intent and createImageFile returned a file; otherwise the caller gets the bare intent.
     */
    public Intent createCaptureIntent(boolean useCameraActivity) throws IOException {
        // 使用系统相机拍照
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Replaces the system capture action with an explicit intent for the bundled
        // CameraActivity, which receives the same output extra.
        if (useCameraActivity) {
            // 使用 CameraActivity 拍照
            takePictureIntent = new Intent(context, CameraActivity.class);

        }
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
        }

        return takePictureIntent;

    }

    /**
     * Starts the scan and ignores its completion, since the listener body is empty.
     */
    public void scanCurrentPhoto() {
        MediaScannerConnection.scanFile(context,
                new String[] { currentPhotoPath }, new String[] { "image/jpeg" },
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Same scan as above, but the caller's listener receives the scanned path and its content Uri.
     */
    public void scanCurrentPhoto(MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        MediaScannerConnection.scanFile(context, new String[] { currentPhotoPath }, new String[] { "image/jpeg" }, onScanCompletedListener);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * Nothing is written while no path exists, and restoreState then leaves the field unchanged.
     * The key must match the one restoreState reads.
     */
    public void saveState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString("mCurrentPhotoPath", currentPhotoPath);
        }
    }

    /**
     * When the key is absent, the current value is kept rather than cleared.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
                currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            }
        }
    }

}
