/*
 * Turns a Bitmap into a JPEG file of roughly bounded size, and reads camera rotation from EXIF
 * data. compressBitmapToFile encodes at quality 100, re-encodes in memory at 10 points lower until
 * the size in whole kilobytes is within maxSize or quality hits 0, writes the bytes to a new
 * timestamp-named file under cacheDir, and recycles the source bitmap.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.d;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import cn.cyroza.staff.buss.base.config.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片压缩工具
 */

public class BitmapCompressor {

    public File compressBitmapToFile(Bitmap bitmap, int maxSize, String cacheDir){

        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()){
            cacheFileDir.mkdirs();
        }
        // 首先以最高质量压缩一次

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int quality = 100;
        //循环判断压缩后图片是否大于最大值，大于则继续压缩
        while (output.toByteArray().length / 1024 > maxSize && quality > 0) {
            // Without the reset the next encode would append to the previous bytes.
            output.reset();//清空output
            quality -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);//压缩quality%,把压缩后的数据存放到output中
        }

        //把压缩后的Bitmap保存成temp文件
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA);//设置文件参数格式
        // The name has one-second resolution; calls in the same second get a numbered suffix so
        // each writes its own file.
        String date = dateFormat.format(new Date(System.currentTimeMillis()));//获取保存图片的时间


        String filename = null;
        filename = date + ".jpg";//压缩后文件的文件名
        File file = new File(cacheDir, filename);
        try {
            int index = 1;
            // createNewFile returns false when the name is taken, so the loop tries date_1.jpg,
            // date_2.jpg and so on until one is created.
            while (!file.createNewFile()) {
                file = new File(cacheDir, date + "_" + index++ + ".jpg");
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(output.toByteArray());
                fileOutputStream.flush();
            } catch (IOException e) {
                // Errors are logged and swallowed; the method still returns the File.
                LogUtils.logError("BitmapCompress", e.getMessage());

                e.printStackTrace();
            } finally {
                fileOutputStream.close();
            }

        } catch (FileNotFoundException e) {

            LogUtils.logError("BitmapCompress", e.getMessage());

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call.
        recycleBitmaps(bitmap);
        return file;
    }

    /**
     * 如果不需要再用这些bitmap，回收它
     */
    private void recycleBitmaps(Bitmap... bitmaps) {
        if ( bitmaps == null ) {
            return;
        }

        for ( Bitmap bitmap: bitmaps ) {
            if ( bitmap != null && !bitmap.isRecycled() ) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to rotation degrees; a read failure leaves orientation 0, and
     * that or any flipped or transposed value yields 0.
     */
    public static int getExifRotation(String imageFile) {
        int degree = 0;
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile);
            // 读取图片中相机方向信息
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }
        return degree;
    }
}
