/*
 * Builds a UCrop request from a PickerBuilder's settings for one local image file, then either
 * launches it, hands its intent to a listener, or returns the intent. All three methods share the
 * same chain of options: destination directory, aspect ratio, maximum size, bitmap config,
 * compression format and quality, file name, crop options and BaseCropActivity as the crop screen.
 * The first two also apply the card setting. Both launching paths use request code 1, so the code
 * that receives the result must check for that code.
 */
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
     * The source is wrapped with Uri.fromFile, so cropSourcePath must be a filesystem path, not a
     * content Uri string.
     */
    public static void startCrop(String cropSourcePath, PickerBuilder photoPickerBuilder, Activity activity) {

        UCrop.of(Uri.fromFile(new File(cropSourcePath)), photoPickerBuilder.getDestinationDirectoryPath())
                .withAspectRatio((float) photoPickerBuilder.getAspectRatioX(), (float) photoPickerBuilder.getAspectRatioY())
                .withCard(photoPickerBuilder.getCard())
                .withMaxResultSize(photoPickerBuilder.getWidth(), photoPickerBuilder.getHeight())
                .withBitmapConfig(photoPickerBuilder.getBitmapConfig())
                .withCompressFormat(photoPickerBuilder.getCompressFormat())
                .withQuality(photoPickerBuilder.getBitmapQuality())
                .withFileName(photoPickerBuilder.getFileName())
                .withOptions(photoPickerBuilder.getCropOptions())
                .withCropActivity(BaseCropActivity.class)
                .withReturnResult(true)
                .start(activity, 1);
    }

    /**
     * Builds the same request as startCrop but keeps the UCrop object, so the launch can be chosen
     * afterwards.
     */
    public static void startCropWithListener(String cropSourcePath, PickerBuilder photoPickerBuilder, Activity activity, UCrop.FlutterCropListener flutterCropListener) {

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(cropSourcePath)), photoPickerBuilder.getDestinationDirectoryPath())
                .withAspectRatio((float) photoPickerBuilder.getAspectRatioX(), (float) photoPickerBuilder.getAspectRatioY())
                .withCard(photoPickerBuilder.getCard())
                .withMaxResultSize(photoPickerBuilder.getWidth(), photoPickerBuilder.getHeight())
                .withBitmapConfig(photoPickerBuilder.getBitmapConfig())
                .withCompressFormat(photoPickerBuilder.getCompressFormat())
                .withQuality(photoPickerBuilder.getBitmapQuality())
                .withFileName(photoPickerBuilder.getFileName())
                .withOptions(photoPickerBuilder.getCropOptions())
                .withCropActivity(BaseCropActivity.class)
                .withReturnResult(true);

        // With no listener this behaves like startCrop.
        if (null == flutterCropListener) {
            uCrop.start(activity, 1);
        } else {
            // The intent is built against the activity, but this class does not start it; the
            // listener receives the intent together with request code 1 and must launch it itself.
            Intent cropIntent = uCrop.getIntent(activity);
            flutterCropListener.onStartActivityForResult(cropIntent, 1);
        }
    }

    /**
     * Returns the configured intent without launching it and needs only a Context. Unlike the two
     * launching methods, it does not call withCard, so the builder's card setting has no effect on
     * this intent.
     */
    public static Intent buildCropIntent(String cropSourcePath, PickerBuilder photoPickerBuilder, Context context) {

        return UCrop.of(Uri.fromFile(new File(cropSourcePath)), photoPickerBuilder.getDestinationDirectoryPath())
                .withAspectRatio((float) photoPickerBuilder.getAspectRatioX(), (float) photoPickerBuilder.getAspectRatioY())
                .withMaxResultSize(photoPickerBuilder.getWidth(), photoPickerBuilder.getHeight())
                .withBitmapConfig(photoPickerBuilder.getBitmapConfig())
                .withCompressFormat(photoPickerBuilder.getCompressFormat())
                .withQuality(photoPickerBuilder.getBitmapQuality())
                .withFileName(photoPickerBuilder.getFileName())
                .withOptions(photoPickerBuilder.getCropOptions())
                .withCropActivity(BaseCropActivity.class).withReturnResult(true).getIntent(context);
    }
}
