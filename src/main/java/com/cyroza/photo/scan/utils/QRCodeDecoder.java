/*
 * Decodes barcodes with ZXing from either a Bitmap or an image file, reporting the Result, or null
 * on failure, through a callback run on the calling thread. Each attempt turns the pixels into an
 * RGBLuminanceSource and tries a HybridBinarizer first, then a GlobalHistogramBinarizer. The file
 * path first decodes a downsampled ARGB_8888 bitmap, and if both binarizers fail it re-reads the
 * file at sample sizes from 2 up to 9. The static FINISH flag, reset when each file decode starts,
 * stops that retry chain once a result is delivered.
 */
package com.cyroza.photo.scan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cyroza.ecmall.core.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@Keep
public class QRCodeDecoder {

    private final static String TAG = "QRCodeDecoder";
    /**
     * Shared, mutable hints passed to every reader call here, so a change made elsewhere affects
     * all later decodes.
     */
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap(DecodeHintType.class);
    /**
     * Set false when a file decode starts and true once a result is delivered; reduceDecode
     * returns at once while it is true. Being static, it is shared by every caller of the file
     * overload.
     */
    private static boolean FINISH = false;

    private QRCodeDecoder() {

    }

    static {
        List list = new ArrayList();
        list.add(BarcodeFormat.AZTEC);
        list.add(BarcodeFormat.CODABAR);
        list.add(BarcodeFormat.CODE_39);
        list.add(BarcodeFormat.CODE_93);
        list.add(BarcodeFormat.CODE_128);
        list.add(BarcodeFormat.DATA_MATRIX);
        list.add(BarcodeFormat.EAN_8);
        list.add(BarcodeFormat.EAN_13);
        list.add(BarcodeFormat.ITF);
        list.add(BarcodeFormat.MAXICODE);
        list.add(BarcodeFormat.PDF_417);
        list.add(BarcodeFormat.QR_CODE);
        list.add(BarcodeFormat.RSS_14);
        list.add(BarcodeFormat.RSS_EXPANDED);
        list.add(BarcodeFormat.UPC_A);
        list.add(BarcodeFormat.UPC_E);
        list.add(BarcodeFormat.UPC_EAN_EXTENSION);
        // ZXing only checks that TRY_HARDER is present, so the QR_CODE value just turns on the
        // slower, more thorough search.
        HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        // Seventeen formats are allowed, so one MultiFormatReader call can match 1D and 2D codes
        // alike.
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, list); //设置可扫描的条形码格式
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * 识别 Bitmap 中的条码，识别后回收 Bitmap
     *
     * @param bitmap 图片
     */
    public static void syncDecodeQRCode(Bitmap bitmap, @NonNull DecodeQRCodeResultCallBack callBack) {
        Result result = null;
        RGBLuminanceSource source = null;
        // Any failure here, including a null bitmap, lands in the catch; if the luminance source
        // was never built there is nothing to retry and the callback gets null.
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            //计算宽高
            int mWidth = width;
            int mHeight = height;
            //计算图片像素
            int[] pixels = new int[mWidth * mHeight];
            bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
            //转成 RGBLuminanceSource
            source =
                new RGBLuminanceSource(mWidth, mHeight, pixels);
            //识别条码
            result =  new MultiFormatReader()
                .decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            callBack.onResult(result);
        }  catch (Exception e) {
            e.printStackTrace();
            if(source !=null){
                try {
                    result =  new MultiFormatReader()
                        .decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                    callBack.onResult(result);
                }  catch (Throwable e1){
                    e1.printStackTrace();
                    callBack.onResult(null);
                }
            }else {
                callBack.onResult(null);
            }
        } finally {
            // The bitmap is recycled only after the callback has run, so a callback may still read
            // it but nothing may touch it afterward.
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 解析二维码图片
     *
     * @param qrcodePath 图片地址
     */
    public static void syncDecodeQRCode(String qrcodePath, @NonNull DecodeQRCodeResultCallBack callBack) {
        Result result;
        // A null here means the file could not be read or decoded, reported at once as a null
        // result.
        Bitmap decodeAbleBitmap = getDecodeAbleBitmap(qrcodePath);
        if (decodeAbleBitmap == null) {
            callBack.onResult(null);
            return;
        }
        int width = decodeAbleBitmap.getWidth();
        int height = decodeAbleBitmap.getHeight();
        //计算宽高
        int mWidth = width;
        int mHeight = height;
        //计算图片像素
        int[] pixels = new int[mWidth * mHeight];
        decodeAbleBitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        //转成 RGBLuminanceSource
        RGBLuminanceSource source = new RGBLuminanceSource(mWidth, mHeight, pixels);
        // Reset before each file decode so a success from an earlier call does not stop this
        // call's downscaled retries.
        FINISH = false;
        try {
            //识别条码
            result  = new MultiFormatReader()
                .decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            FINISH = true;
            callBack.onResult(result);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, " Exception = " + e);
            e.printStackTrace();
            try {
                result  = new MultiFormatReader()
                    .decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                FINISH = true;
                callBack.onResult(result);
            } catch (Throwable throwable) {
                LogUtils.logDebug(TAG, " Throwable = " + throwable);
                // Falls back to re-reading the file with inSampleSize 2, which halves each
                // dimension.
                reduceDecode(qrcodePath, 2, callBack);
            }
        }
    }

    /**
     * 识别二维码图片
     *
     * @param qrcodePath
     * @param rate
     */
    private static void reduceDecode(String qrcodePath, int rate, @NonNull DecodeQRCodeResultCallBack callBack) {
        if (FINISH) {
            return;
        }
        Bitmap bitmap = scaleBitmap(qrcodePath, rate);
        Log.i(TAG, "bitmap = " + bitmap.getWidth() + ":" + bitmap.getHeight());
        Log.i(TAG, "bitmap rate = " + rate);
        Result result;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //计算宽高
        int mWidth = width;
        int mHeight = height;
        //计算图片像素
        int[] pixels = new int[mWidth * mHeight];
        bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        //转成 RGBLuminanceSource
        RGBLuminanceSource source = new RGBLuminanceSource(mWidth, mHeight, pixels);
        try {
            //识别条码
            result  = new MultiFormatReader()
                .decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            FINISH = true;
            callBack.onResult(result);
        } catch (NotFoundException e) {
            LogUtils.logDebug(TAG, " Exception = " + e);
            try {
                result  = new MultiFormatReader()
                    .decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                FINISH = true;
                callBack.onResult(result);
            } catch (Throwable throwable) {
                LogUtils.logDebug(TAG, " Throwable = " + throwable);
                // Each failure raises the sample size by one, so the chain tries rates 2 to 9 and
                // reports null after rate 9 fails.
                rate++;
                if (rate < 10) {
                    reduceDecode(qrcodePath, rate, callBack);
                } else {
                    callBack.onResult(null);
                }
            }
        } finally {
            // Runs only after any deeper retry has returned, since the recursion happens inside
            // the catch, so each level keeps its bitmap in memory until the chain unwinds.
            bitmap.recycle();
            System.gc();
        }
    }

    public interface DecodeQRCodeResultCallBack {

        void onResult(Result result);

    }

    /**
     * 缩放图片
     *
     * @param qrcodePath
     * @param rate
     * @return
     */
    private static Bitmap scaleBitmap(String qrcodePath, int rate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel, half of ARGB_8888, which keeps the repeated full-file
        // reads lighter.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        options.inSampleSize = rate;
        return BitmapFactory.decodeFile(qrcodePath, options);
    }

    /**
     * 获取可以解码的图片
     *
     * @param qrcodePath
     * @return
     */
    public static Bitmap getDecodeAbleBitmap(String qrcodePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decodeFile only fills outWidth and outHeight, so the sample size is chosen
            // before any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(qrcodePath, options);
            options.inSampleSize = calculateInSampleSize(options);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(qrcodePath, options);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int options1 = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // Lowers JPEG quality from 100 in steps of 5 until the encoded size, counted in whole
            // kilobytes, is at most 50.
            while (bos.toByteArray().length / 1024 > 50) { //循环判断如果压缩后图片是否大于50kb,大于继续压缩
                bos.reset(); //重置bos即清空bos
                options1 -= 5;//每次都减少5
                bitmap.compress(Bitmap.CompressFormat.JPEG, options1, bos); //这里压缩options1%，把压缩后的数据存放到bos中
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算缩放比
     *
     * @param options
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        // Doubles the sample size while half the width divided by it exceeds 400: a 2000-pixel
        // width gives 1000, 500, then 250 and returns 4, while widths up to 801 return 1.
        int inSampleSize = 1;
        int width = options.outWidth;
        if (width > 400) {
            int widthRatio = width / 2;
            while (widthRatio / inSampleSize > 400) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 获取Bitmap 内存
     * @param bitmap
     * @return
     */
    public static double getBitmapSize(Bitmap bitmap){
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Returns megabytes: a 1000x1000 ARGB_8888 bitmap of 4,000,000 bytes gives about 3.81.
            // On newer API levels this counts the whole allocation, which can exceed the pixel
            // data of a reused bitmap.
            return bitmap.getAllocationByteCount()/(1024.0*1024.0);
        }
        //API12
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
            return  bitmap.getByteCount()/(1024.0*1024.0);
        }

        return bitmap.getRowBytes()*bitmap.getHeight()/(1024.0*1024.0);//earlier version
    }

}
