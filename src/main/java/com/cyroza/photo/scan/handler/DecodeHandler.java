/*
 * Decodes camera preview frames on a looper thread: each scan_decode message carries a frame,
 * which is rotated 90 degrees and decoded with ZXing's MultiFormatReader. On API 11 to 20, when
 * that fails, the frame is also tried with JniDecoder. The outcome goes back to the ScanFragment's
 * handler, either as scan_decode_succeeded with a JPEG thumbnail or as scan_decode_failed. A
 * scan_quit message stops the handler and quits its looper, after which every message is ignored.
 * The fragment is held weakly and is checked again before replying, so a fragment that has been
 * collected ends the frame with no reply.
 */
package com.cyroza.photo.scan.handler;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.photo.R;
import com.cyroza.photo.scan.ui.page.ScanFragment;
import com.cyroza.photo.zxing.utils.JniDecoder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 结合java和jni两种方式来解码预览帧的处理类。
 * 先调用java的zxing包进行解码，失败时在部分系统版本上再尝试jni解码。
 */
final class DecodeHandler extends Handler {
    private static final String TAG = "b";
    // 是否采用jniEnable模式来解码
    public static boolean jniEnabled = true;
    // 是否采用jniFallback模式来解码
    public static boolean jniFallbackEnabled = false;
    /*
     扫码的开关，值为true时，开始扫码，用户的线程才开始
     执行扫码任务，否则线程为空转状态。收到退出消息时
     该参数值为false，此时线程终止执行，进入退出流程
     */
    private boolean running = true;

    // java解码实例
    private final MultiFormatReader reader;
    /**
     * Held weakly so this handler does not keep the fragment reachable; get() can return null at
     * any point, so each use reads it again.
     */
    private final WeakReference<ScanFragment> fragmentRef;

    public DecodeHandler(WeakReference<ScanFragment> weak, Map<DecodeHintType, Object> hints) {
        // Adds the UTF-8 character set to the caller's own map before the reader gets it, so the
        // caller's map holds this entry afterwards too.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader = new MultiFormatReader();
        reader.setHints(hints);

        fragmentRef = weak;
    }

    @Override
    public void handleMessage(Message message) {
        // Once scan_quit has set running to false, frames still in the queue are dropped here
        // instead of being decoded.
        if (!running) {
            return;
        }
        // Decodes only while the fragment exists and is attached to an activity; arg1 and arg2
        // carry the frame's width and height. A scan_decode for a detached fragment, or any other
        // code, is ignored.
        if (message.what == R.id.scan_decode && null != fragmentRef && null != fragmentRef.get() && null
                != fragmentRef.get().getActivity()) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.scan_quit) {
            running = false;
            // Ends the message loop of the thread this handler runs on.
            Looper.myLooper().quit();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void decodeFrame(byte[] data, int width, int height) {
        System.currentTimeMillis();
        // 将预览数据旋转90度

        byte[] rotatedData = new byte[data.length];
        // Rotates the plane 90 degrees clockwise: pixel (x, y) in a width-wide row lands at row x,
        // column height-1-y of a height-wide row. For width 4 and height 3, index 0 moves to 2 and
        // index 1 moves to 5. Bytes past width*height stay zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int target = x * height + height - y - 1;
                int src = x + y * width;
                // A pair falls outside an array only when data is shorter than width*height; such
                // pairs are skipped.
                if (target < rotatedData.length && src < data.length) {
                    rotatedData[target] = data[src];
                }
            }
        }

        if (fragmentRef.get() == null) {
            return;
        }

        Result rawResult = null;
        Result rawResultJniFallback = null;
        PlanarYUVLuminanceSource source = null;
        try {
            // Width and height are swapped because the rotated frame is height pixels wide and
            // width pixels tall.
            source = fragmentRef.get().getCameraManager().buildLuminanceSource
                    (rotatedData, height, width);
            // 获取扫码的二进制图片
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                // decodeWithState reuses the hints set in the constructor rather than taking them
                // per call.
                rawResult = reader.decodeWithState(bitmap);
                Log.e(TAG, "decoding by java success.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in decoding by java" + ": " + e.getLocalizedMessage());
        } finally {
            // Runs whether decoding succeeded, failed or threw, so no reader state carries into
            // the next frame.
            reader.reset();
        }

        // JNI is tried only when Java decoding found nothing and the API level is from HONEYCOMB
        // up to, but not including, LOLLIPOP.
        if (rawResult == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The JNI decode is skipped unless one of the ABIs is armeabi-v7a; a reply is still sent.
            boolean armV7a = (!TextUtils.isEmpty(Build.CPU_ABI) && Build.CPU_ABI.contains("armeabi-v7a"))
                    || (!TextUtils.isEmpty(Build.CPU_ABI2) && Build.CPU_ABI2.contains("armeabi-v7a"));
            try {
                // The rotated dimensions are passed just as on the Java path; with no framing
                // rect, input is null and no JNI decode runs.
                JniDecoder.DecodeInput input = armV7a ? createJniInput(rotatedData, height, width) : null;
                if (input != null) {
                    if (jniEnabled) {
                        rawResult = JniDecoder.decode(input);
                    }
                    // The fallback decoder runs only if the regular JNI decode is off or found
                    // nothing. Its result is never reported as a success; it only rides on the
                    // failure message.
                    if (jniFallbackEnabled && rawResult == null) {
                        rawResultJniFallback = JniDecoder.decodeFallback(input);
                    }
                    Log.e(TAG, "decoding by jni success.");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in decoding by jni" + ": " + e.getLocalizedMessage());
            }

        }

        // Checked again because the fragment may have been collected while the frame was decoding.
        if (fragmentRef.get() == null) {
            return;
        }
        Handler handler = fragmentRef.get().getHandler();
        if (rawResult != null) {
            if (handler != null) {
                android.os.Message message = android.os.Message.obtain(handler, R.id.scan_decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // The thumbnail comes from the Java luminance source, even when the result came
                // from JNI.
                attachBarcodeBitmap(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                // obj is the JNI fallback result, or null when the fallback did not run or found
                // nothing.
                android.os.Message message = android.os.Message.obtain(handler, R.id.scan_decode_failed, rawResultJniFallback);
                message.sendToTarget();
            }
        }

    }

    /**
     * Pairs the frame with the camera's framing rectangle, giving the JNI decoder the region's
     * left, top, width and height. Returns null when there is no framing rect, and the caller then
     * skips JNI decoding.
     */
    public JniDecoder.DecodeInput createJniInput(byte[] rawData, int rawDataWidth, int rawDataHeight) {
        // 获取取景框的矩形框
        Rect rect = fragmentRef.get().getCameraManager().getFramingRect();
        if (rect != null) {
            JniDecoder.DecodeInput input = new JniDecoder.DecodeInput(
                    rawData, rawDataWidth, rawDataHeight,
                    rect.left, rect.top, rect.width(), rect.height());
            return input;
        } else {
            return null;
        }
    }

    /**
     * 将解码生成的二进制图片传送过去
     */
    private static void attachBarcodeBitmap(PlanarYUVLuminanceSource source, android.os.Bundle
            bundle) {
        int[] argb = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();

        // Stride equals the thumbnail width, so the int array is read as tightly packed rows.
        Bitmap barcode = Bitmap.createBitmap(argb, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Stored as JPEG bytes at quality 50 under the key barcode_bitmap rather than as the
        // Bitmap itself.
        barcode.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        bundle.putByteArray("barcode_bitmap", baos.toByteArray());

    }

}
