package com.cyroza.photo.photobuy.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cyroza.photo.photobuy.data.bean.Base64Img;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The photo-buy pictures: the camera's shot kept in a file, the picture shrunk for recognition,
 * and the picture scaled for the result page.
 */
public class ImageUtils2 {

    /**
     * Writes the camera's JPEG to the app's cache and returns the file's path; a shot of no bytes
     * (a camera that gave no picture) fails as a failed save does.
     */
    public static String saveTempPicture(Context context, byte[] data) {
        if (data.length == 0) {
            throw new IllegalArgumentException("the camera gave no picture");
        }
        File file = new File(context.getCacheDir(), "photo_buy_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getPath();
    }

    /**
     * The picture no wider than the screen and no side longer than maxSide, as JPEG in Base64.
     */
    public static Base64Img loadCompressedImage(String path, float deviceWidth, float maxSide) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("no picture at " + path);
        }
        float scale = Math.min(1f, Math.min(deviceWidth / bitmap.getWidth(),
                maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight())));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return new Base64Img(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), scaled.getWidth(), scaled.getHeight());
    }

    /**
     * The picture scaled to the given height (the camera preview's), or with 0 to the screen's
     * width, so that the result page shows it at its own size.
     */
    public static Bitmap loadScaledBitmap(Context context, String path, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width;
        if (height > 0) {
            width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        } else {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
