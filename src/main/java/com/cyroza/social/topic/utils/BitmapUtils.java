/*
 * Decodes an image file into a downsampled Bitmap and turns it upright using the EXIF orientation
 * tag. loadBitmap reads only the image bounds first, picks a power-of-two sample size so neither
 * side exceeds 1000 pixels, and decodes from a second stream. It then asks getExifRotation for an
 * angle and passes any nonzero one to rotateBitmap. The class also exposes public static lists, a
 * path, a flag and a count that any caller can read and change.
 */
package com.cyroza.social.topic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cyroza.ecmall.core.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具
 */

public class BitmapUtils {

    public static String srcPath = "";
    public static boolean enabled = true;
    public static List<Bitmap> bitmaps = new ArrayList<>();
    public static List<String> srcPaths = new ArrayList<>();
    public static List<String> dstPaths = new ArrayList<>();
    public static List<String> uploadPaths = new ArrayList<>();
    public static int selectedCount = 0;

    public static Bitmap loadBitmap(String imgUrl) throws IOException {
        File file = new File(imgUrl);
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        BitmapFactory.decodeStream(bis, null, bfOptions);
        bis.close();
        // Finds the smallest right shift that brings both sides to 1000 or below, e.g. 3000x2000:
        // shift 1 gives 1500 (too big), shift 2 gives 750x500, so scale ends at 2.
        int scale = 0;
        while (bfOptions.outWidth >> scale > 1000
                || bfOptions.outHeight >> scale > 1000) {
            scale++;
        }
        // A fresh stream is needed because the bounds pass already read the first one and closed
        // it.
        BufferedInputStream bis2 = new BufferedInputStream(new FileInputStream(
                new File(imgUrl)));
        // Turns the shift into a sample size: scale 2 gives 4, so the 3000x2000 file decodes to
        // about 750x500.
        bfOptions.inSampleSize = (int) Math.pow(2.0D, scale);
        bfOptions.inJustDecodeBounds = false;
        // An OutOfMemoryError here is caught and printed. The method then returns null, or the
        // unrotated bitmap if the decode succeeded and only the rotation ran out of memory.
        // IOExceptions from opening the streams propagate to the caller.
        try {
            bitmap = BitmapFactory.decodeStream(bis2, null, bfOptions);
            int rotateAngle = getExifRotation(imgUrl);
            if (rotateAngle != 0) {
                bitmap = rotateBitmap(bitmap, rotateAngle);
                LogUtils.logInfo("Bimp", imgUrl + "：此图由于机型问题，系统将会重新设置旋转角度为0度");
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            bis2.close();
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees. Every other value, including the
     * mirrored orientations, a missing tag and a failed read, gives 0.
     */
    public static int getExifRotation(String imgUrl) {
        int rotate = 0;
        try {
            ExifInterface ei = new ExifInterface(imgUrl);
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Builds a new filtered bitmap turned by the given angle and leaves the source bitmap as it
     * is. A null input comes back as null.
     */
    public static Bitmap rotateBitmap(Bitmap b, int rotateAngle) {
        if (b != null) {
            Matrix m = new Matrix();
            m.postRotate(rotateAngle);
            b = Bitmap
                    .createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }
        return b;
    }

}
