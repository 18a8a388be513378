/*
 * Puts a bitmap, or an image file decoded to one, into the shared gallery as a JPEG. It first
 * creates the MediaStore entry, then writes the compressed bytes into it, and deletes the entry
 * again if writing does not finish.
 */
package com.cyroza.mcp.share.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 保存图片到系统相册
 */
public class SaveImageToGallery {

    /** @return whether the image is now in the gallery */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The entry exists from this insert onward, named share_ plus the current milliseconds, so
        // any failure after this must remove it.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        OutputStream out = null;
        // Set only when compress reports success, so the finally block deletes the entry on a null
        // stream, a false compress or an IOException alike.
        boolean saved = false;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // Quality 100 keeps the most detail the JPEG encoder allows.
            saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return saved;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeQuietly(out);
            if (!saved) {
                context.getContentResolver().delete(uri, null, null);
            }
        }
    }

    public static boolean saveImageToGallery(Context context, File file) {
        // decodeFile gives null for a missing or unreadable file, which the bitmap overload turns
        // into false.
        return file != null && saveImageToGallery(context, BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
