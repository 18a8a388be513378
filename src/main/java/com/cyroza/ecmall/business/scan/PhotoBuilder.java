package com.cyroza.ecmall.business.scan;

import android.app.Activity;

import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;

/**
 * Opens the app's photo picker for the picker service: one picture, from the album or the camera;
 * a head picture is cropped. The select type is handed on by the service's callers, and the picker
 * takes no type of its own.
 */
public class PhotoBuilder {

    public static void startSelectPhotoDialog(Activity activity, OnPhotoPickListener listener, String selectType) {
        PhotoPickerLauncher.getInstance().pick(activity,
                new PickerBuilder.Builder().setMaxCount(1).setShowCamera(true).builder(), listener);
    }

    public static void startSelectPhotoView(Activity activity, OnPhotoPickListener listener, String selectType) {
        PhotoPickerLauncher.getInstance().pick(activity,
                new PickerBuilder.Builder().setMaxCount(1).setShowCamera(true).setCrop(true).builder(), listener);
    }
}
