/*
 * Worker thread that builds thumbnail bytes the same way as ShareImageHelper's synchronous path.
 * It decodes by source type, paints onto white, scales unless the image is a local file, and
 * compresses within maxSize. Start and finish are reported to the listener on the main looper
 * through a Handler. Every exit goes through finish, which turns null into an empty array. Unlike
 * the helper, an image of no recognised type yields empty bytes rather than the default drawable.
 */
package com.cyroza.mcp.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.utils.BitmapUtil;

/**
 * 绘制缩略图task
 */
public class ThumbImageTask extends Thread {

    private Context context;
    private ShareImage image;
    private int maxSize;
    private int widthMax;
    private int heightMax;
    private boolean isFixSize;
    private TaskListener taskListener;
    /**
     * Created on whatever thread builds the task, but bound to the main looper. Listener callbacks
     * therefore always run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ThumbImageTask(Context context, ShareImage image, int maxSize,
                          int widthMax, int heightMax, boolean isFixSize,
                          TaskListener listener){
        this.context = context;
        this.image = image;
        this.maxSize = maxSize;
        this.widthMax = widthMax;
        this.heightMax = heightMax;
        this.isFixSize = isFixSize;
        this.taskListener = listener;
    }

    @Override
    public void run() {
        super.run();
        // A null image finishes straight away without calling onStart, so the listener sees
        // onFinish alone.
        if (null == image) {
            finish(null);
            return;
        }
        startTask();
        // 绘制缩略图数据
        Bitmap bmp;
        boolean needRecycle = true;
        if (image.isNetImage()) {
            bmp = BitmapUtil.decodeUrl(image.getNetImageUrl());
        } else if (image.isLocalImage()) {
            bmp = BitmapUtil.decodeFile(image.getLocalPath(),
                    widthMax, heightMax, ShareImageHelper.IN_SAMPLE_MAX_SIZE);
        } else if (image.isResImage()) {
            bmp = BitmapFactory.decodeResource(context.getResources(),
                    image.getResId());
        } else if (image.isBitmapImage()) {
            bmp = image.getBitmap();
            needRecycle = false;
        } else {
            bmp = null;
        }
        // Covers both a failed decode and a caller bitmap that was already recycled.
        if (null == bmp || bmp.isRecycled()) {
            finish(null);
            return;
        }

        byte[] bytes;
        // 改变背景
        Bitmap bmpNew = ShareImageHelper.changeColor(bmp);
        if (needRecycle) {
            bmp.recycle();
        }
        Bitmap sbmp;
        if (image.isLocalImage()) {
            sbmp = bmpNew;
        } else {
            if (!isFixSize) {
                int rawWidth = bmpNew.getWidth();
                int rawHeight = bmpNew.getHeight();
                double sw = BitmapUtil.getScale(widthMax, heightMax,
                        rawWidth, rawHeight, ShareImageHelper.IN_SAMPLE_MAX_SIZE);
                // The computed size overwrites the configured bounds held in the fields, so
                // running the same instance again would start from these values.
                widthMax = (int) (rawWidth / sw);
                heightMax = (int) (rawHeight / sw);
            }
            sbmp = Bitmap.createScaledBitmap(bmpNew, widthMax, heightMax, true);
            if (needRecycle) {
                // Skips recycling when createScaledBitmap returned the very bitmap about to be
                // compressed.
                if (sbmp != bmpNew) {
                    bmpNew.recycle();
                }
            }
        }
        bytes = BitmapUtil.bmpToByteArray(sbmp, maxSize, true);
        finish(bytes);
    }

    private void startTask(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                taskListener.onStart();
            }
        });
    }

    private void finish(final byte[] thums){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Listeners never receive null; a failed or skipped build delivers an empty array.
                taskListener.onFinish(thums == null ? new byte[0] : thums);
            }
        });
    }

    public interface TaskFinishListener {

        void onFinish(byte[] thums);

    }

    /**
     * Adds a start notification to the finish-only listener that ShareImageHelper's callers
     * implement.
     */
    public interface TaskListener extends TaskFinishListener {
        void onStart();
    }

}
