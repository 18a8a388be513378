/*
 * Compresses a Bitmap to JPEG under a size limit, writes it to a new time-stamped file in a target
 * directory and recycles the source bitmap. getExifRotation is static and separate: it turns a
 * file's EXIF orientation into a rotation in degrees.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import cn.cyroza.staff.buss.base.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 压缩Bitmap
 */
public class BitmapUtils {

    /**
     * MEMORY is the limit in KB. IO errors are logged or printed, not thrown, so the caller gets
     * the chosen path even when the write failed.
     */
    public File compressBitmap(Bitmap bitmap, final int MEMORY, String targetDir) {

        File file = new File(targetDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops 10 points per pass. Example: MEMORY 200, with 450 KB at 100, 300 at 90 and
        // 190 at 80, ends at 80. The loop stops at quality 0 whatever the size.
        while (baos.toByteArray().length / 1024 > MEMORY && options > 0) {
            // Clears the last encoding so the size check measures only the newest one.
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The name has only second precision; calls in the same second get a numbered suffix so
        // each writes its own file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = sdf.format(new Date(System.currentTimeMillis()));
        File futureStudioIconFile = new File(targetDir, fileName + ".jpg");
        FileOutputStream fos = null;
        try {
            int index = 1;
            // createNewFile returns false when the name already exists.
            while (!futureStudioIconFile.createNewFile()) {
                futureStudioIconFile = new File(targetDir, fileName + "_" + index++ + ".jpg");
            }
            fos = new FileOutputStream(futureStudioIconFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                Logger2.logError("BitmapCompress", e.getMessage());
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when the write fails; an IOException
                // from close goes to the outer catch.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            Logger2.logError("BitmapCompress", e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The input bitmap is recycled, so callers must not draw or reuse it afterwards.
        recycleBitmaps(bitmap);
        return futureStudioIconFile;
    }

    /**
     * 回收图片
     */
    private void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                continue;
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    // 计算图片旋转角度
    public static int getExifRotation(String path) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Mirrored orientations, any other value and a failed read all give 0.
            int skewType = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (skewType) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }
}
