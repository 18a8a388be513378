package com.cyroza.mediaPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.crop.UCrop;
import com.cyroza.mediaPicker.ui.BaseCropActivity;

import java.io.File;

/**
 * 裁剪启动工具类
 */

public class CropLauncher {

    /**
     * All three entry points configure the same crop chain. Both start methods use request code 1,
     * so the result must be matched against 1.
     */
    public static void startCrop(String cropSourcePath, PickerBuilder photoPickerBuilder, Activity activity) {

        UCrop.a(Uri.fromFile(new File(cropSourcePath)), photoPickerBuilder.getDestinationDirectoryPath())
                .a((float) photoPickerBuilder.getAspectRatioX(), (float) photoPickerBuilder.getAspectRatioY())
                .a(photoPickerBuilder.getCard())
                .a(photoPickerBuilder.getWidth(), photoPickerBuilder.getHeight())
                .a(photoPickerBuilder.getBitmapConfig())
                .a(photoPickerBuilder.getCompressFormat())
                .a(photoPickerBuilder.getBitmapQuality())
                .a(photoPickerBuilder.getFileName())
                .a(photoPickerBuilder.getCropOptions())
                .a(BaseCropActivity.class)
                .b(true)
                .a(activity, 1);
    }

    public static void startCropWithListener(String cropSourcePath, PickerBuilder photoPickerBuilder, Activity activity, UCrop.FlutterCropListener flutterCropListener) {

        UCrop uCrop = UCrop.a(Uri.fromFile(new File(cropSourcePath)), photoPickerBuilder.getDestinationDirectoryPath())
                .a((float) photoPickerBuilder.getAspectRatioX(), (float) photoPickerBuilder.getAspectRatioY())
                .a(photoPickerBuilder.getCard())
                .a(photoPickerBuilder.getWidth(), photoPickerBuilder.getHeight())
                .a(photoPickerBuilder.getBitmapConfig())
                .a(photoPickerBuilder.getCompressFormat())
                .a(photoPickerBuilder.getBitmapQuality())
                .a(photoPickerBuilder.getFileName())
                .a(photoPickerBuilder.getCropOptions())
                .a(BaseCropActivity.class)
                .b(true);

        // Without a listener the activity starts the crop itself. Otherwise the listener gets the
        // intent and request code 1, and starts it.
        if (null == flutterCropListener) {
            uCrop.a(activity, 1);
        } else {
            Intent cropIntent = uCrop.a((Context) activity);
            flutterCropListener.onStartActivityForResult(cropIntent, 1);
        }
    }

    /**
     * Only builds the intent. Unlike the start methods, this chain does not pass getCard().
     */
    public static Intent buildCropIntent(String cropSourcePath, PickerBuilder photoPickerBuilder, Context context) {

        return UCrop.a(Uri.fromFile(new File(cropSourcePath)), photoPickerBuilder.getDestinationDirectoryPath())
                .a((float) photoPickerBuilder.getAspectRatioX(), (float) photoPickerBuilder.getAspectRatioY())
                .a(photoPickerBuilder.getWidth(), photoPickerBuilder.getHeight())
                .a(photoPickerBuilder.getBitmapConfig())
                .a(photoPickerBuilder.getCompressFormat())
                .a(photoPickerBuilder.getBitmapQuality())
                .a(photoPickerBuilder.getFileName())
                .a(photoPickerBuilder.getCropOptions())
                .a(BaseCropActivity.class).b(true).a(context);
    }
}
