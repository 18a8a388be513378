/*
 * Reads a barcode from an image file and reports it through DecodeCallback, passing null when
 * nothing is found. decodeFile loads a height-scaled bitmap, turns its pixels into an
 * RGBLuminanceSource and tries a MultiFormatReader first with HybridBinarizer, then with
 * GlobalHistogramBinarizer. If both fail it hands over to decodeWithSampling, which reloads the
 * file at growing sample factors from 2 up to 9 and repeats the same two-binarizer attempt at
 * each. All attempts share the static decodeHints, and the static decodeSucceeded flag stops
 * further sampling once a result has been delivered.
 */
package com.cyroza.mobile.frame.gscan.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 图片解码
 */
public class BitmapDecoder {

    private static final String tag = "com.cyroza.mobile.frame.gscan.d.c";
    /**
     * Shared by every decode attempt: TRY_HARDER trades speed for a more thorough search,
     * POSSIBLE_FORMATS lists the formats the reader may return, and text is read as UTF-8.
     */
    public static final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        decodeHints.put(DecodeHintType.TRY_HARDER, true);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * Static, so it is shared across calls; decodeFile resets it to false before its first
     * attempt, each successful decode sets it, and decodeWithSampling returns at once when it is
     * true.
     */
    private static boolean decodeSucceeded;

    private BitmapDecoder() {
    }

    /**
     * 图片二维码解码
     *
     * @param imagePath 图片路径
     * @param callback  解码回调
     */
    public static void decodeFile(final String imagePath, final DecodeCallback callback) {
        // A null bitmap from an unreadable file or a failed load is reported as a null result
        // right away, with no further attempts.
        Bitmap bitmap = loadBitmap(imagePath);
        if (bitmap == null) {
            callback.onDecoded(null);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel in row-major order, e.g. a 1000x750 bitmap needs 750000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        decodeSucceeded = false;
        try {
            // HybridBinarizer thresholds by local blocks, which suits uneven lighting; on any
            // exception the same luminance source is retried with GlobalHistogramBinarizer, which
            // uses one threshold for the whole image.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader readerGlobal = new MultiFormatReader();
            Result result = readerGlobal.decode(binaryBitmap, decodeHints);
            decodeSucceeded = true;
            callback.onDecoded(result);
        } catch (Exception e) {
            Log.d(tag, " Exception = " + e);
            e.printStackTrace();
            try {
                BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                MultiFormatReader reader = new MultiFormatReader();
                Result result = reader.decode(binaryBitmap, decodeHints);
                decodeSucceeded = true;
                callback.onDecoded(result);
            } catch (Throwable t) {
                Log.d(tag, " Throwable = " + t);
                // Both full-size attempts failed, so the file is reloaded with a sample factor
                // starting at 2.
                decodeWithSampling(imagePath, 2, callback);
            }
        }
    }

    /**
     * Makes one attempt at the given sample factor and recurses with the next factor on failure.
     * Only NotFoundException from the hybrid pass leads to the global-histogram pass; other
     * exceptions leave through the finally block to the caller. Trace: factors 2 through 9 are
     * tried in turn, and when the attempt at 9 fails the increment yields 10, which ends the chain
     * with callback.onDecoded(null).
     */
    private static void decodeWithSampling(final String imagePath, int sampleSize, final DecodeCallback callback) {
        if (decodeSucceeded) {
            return;
        }
        // Unlike loadBitmap, the factor here is applied directly and the bitmap is always decoded
        // as RGB_565.
        Bitmap bitmap = loadSampledBitmap(imagePath, sampleSize);
        Log.i(tag, "bitmap = " + bitmap.getWidth() + ":" + bitmap.getHeight());
        Log.i(tag, "bitmap rate = " + sampleSize);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(w, h, p);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            MultiFormatReader readerGlobal = new MultiFormatReader();
            Result result = readerGlobal.decode(binaryBitmap, decodeHints);
            decodeSucceeded = true;
            callback.onDecoded(result);
        } catch (NotFoundException e) {
            Log.d(tag, " Exception = " + e);
            try {
                BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(rgbLuminanceSource));
                MultiFormatReader reader = new MultiFormatReader();
                Result result = reader.decode(binaryBitmap, decodeHints);
                decodeSucceeded = true;
                callback.onDecoded(result);
            } catch (Throwable t) {
                Log.d(tag, " Throwable = " + t);
                if (++sampleSize < 10) {
                    decodeWithSampling(imagePath, sampleSize, callback);
                } else {
                    callback.onDecoded(null);
                }
            }

        } finally {
            // Because the recursion happens inside the catch, the bitmap of each level stays
            // allocated until all deeper levels have returned, and is recycled here afterwards.
            bitmap.recycle();
            System.gc();
        }

    }

    /**
     * Decodes the file with inSampleSize set to the given factor, in RGB_565, which takes two
     * bytes per pixel.
     */
    private static Bitmap loadSampledBitmap(String imageFile, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imageFile, options);
    }

    /**
     * Reads only the image bounds first, then derives a sample factor from the height divided by
     * 400 and decodes the pixels with it; any exception is printed and turned into a null return.
     */
    public static Bitmap loadBitmap(String imageFile) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Log.i(tag, "exists = " + (new File(imageFile).exists()));
            BitmapFactory.decodeFile(imageFile, options);
            // Integer division: a height of 1000 gives 2, and a height of 300 gives 0, which the
            // else branch raises to 1.
            int sampleSize = options.outHeight / 400;
            Log.i(tag, "sampleSize = " + sampleSize);
            Bitmap bitmap;
            // From height 1600 up (factor above 3) the image is decoded in RGB_565 with the
            // computed factor; smaller images keep the default config and use the computed factor.
            if (sampleSize > 3) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imageFile, options);
            } else {
                options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imageFile, options);
            }
            Log.i(tag, "decodebitmap = " + bitmap);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public interface DecodeCallback {

        void onDecoded(Result result);
    }
}
