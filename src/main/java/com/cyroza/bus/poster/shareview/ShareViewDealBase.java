/*
 * Base for share-view controllers that fill a layout, wait for its images and turn it into a
 * bitmap. Subclasses raise subPicCount once per image they request and call onImageFinished as
 * each completes. After setBitmapCallback, whichever comes first (the last completion or a
 * 3-second timeout message) triggers generateBitmap once; a recorded download failure reports
 * createBitmapFail instead. captureBitmap measures and lays out the root view at the subclass's
 * size, then captures it on a worker thread after a 500 ms delay.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.share.utils.BitmapUtils;
import com.cyroza.bus.share.utils.WeakReferenceHandler;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

public abstract class ShareViewDealBase {

    private BitmapCallback bitmapCallback;
    private boolean hasCallback;
    private boolean downloadFailed;
    /**
     * Shared by the counter path and the timeout path so that generation starts at most once.
     */
    private boolean bitmapStarted;
    /**
     * Number of image downloads still outstanding; package-private so subclasses can add to it
     * before starting loads.
     */
    int subPicCount;
    /**
     * Prevents onImageFinished from reporting a failure more than once.
     */
    private boolean finished;
    private MyHandler handler;
    private final int timeoutMessage = 100;


    public ShareViewDealBase() {
        // MyHandler is an inner class, so it reads and sets this instance's fields directly.
        handler = new MyHandler(this);
    }


    public View rootView;

    /**
     * A failure takes precedence: the first completion after markDownloadFailed cancels the
     * timeout and reports the failure once. Otherwise, a count of 0 generates the bitmap only when
     * a callback is set and generation has not started. If the images finish before
     * setBitmapCallback, the timeout that call arms does the generating.
     */
    void onImageFinished() {
        subPicCount--;
        ShareLog.e("share", "subPicCount = " + subPicCount);
        if (downloadFailed && !finished) {
            ShareLog.e("share", "subPicCount 里面取消了 to bitmap");
            finished = true;
            handler.removeMessages(timeoutMessage);
            if (bitmapCallback != null) {
                bitmapCallback.createBitmapFail("二维码下载失败");
            }
        } else if (subPicCount == 0 && !downloadFailed && hasCallback && !bitmapStarted) {
            ShareLog.e("share", "图片加载完毕，可以to bitmap");
            bitmapStarted = true;
            handler.removeMessages(timeoutMessage);
            if (bitmapCallback != null) {
                generateBitmap(bitmapCallback);
            }
        }

    }

    class MyHandler extends WeakReferenceHandler<ShareViewDealBase> {

        public MyHandler(ShareViewDealBase giftCouponDialog) {
            super(giftCouponDialog);
        }

        /**
         * With a recorded failure and a callback set, it reports createBitmapFail and returns.
         * Otherwise, for the timeout message, it starts generation unless the counter path already
         * has; a null callback passed on is ignored by captureBitmap.
         */
        @Override
        public void handleMessageWhenServive(Message msg, ShareViewDealBase dealShareView2) {
            ShareLog.e("share", "3s到了，准备to bitmap");
            if (dealShareView2 == null) {
                return;
            }
            if (downloadFailed && bitmapCallback != null) {
                bitmapCallback.createBitmapFail("二维码下载失败");
                return;
            }
            if (timeoutMessage == msg.what) {
                if (!bitmapStarted) {
                    ShareLog.e("share", "3s到了，马上执行to bitmap");
                    bitmapStarted = true;
                    generateBitmap(bitmapCallback);
                }
            }
        }
    }

    /**
     * Arms a 3000 ms timeout: if images are still pending by then, the bitmap is generated anyway.
     * Each call queues another timeout message.
     */
    void setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
        hasCallback = true;
        handler.sendEmptyMessageDelayed(timeoutMessage, 3000);
    }

    void markDownloadFailed() {
        downloadFailed = true;
    }

    /**
     * On success it runs the onImageLoaded hook, shows the bitmap unless it is recycled, and
     * counts the image as finished; a null imageView skips all of that, including the count. A
     * failure does nothing, so the image stays counted and only the timeout ends the wait.
     */
    ImageDownLoader.DownloadBitmapListener createDownloadListener(final AppCompatImageView imageView) {
        return new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (imageView != null) {
                    onImageLoaded(imageView, bitmap);
                    if (!bitmap.isRecycled()) {
                        imageView.setImageBitmap(bitmap);
                    }
                    onImageFinished();
                }
            }

            @Override
            public void onFailed(String message) {
            }
        };
    }

    /**
     * Hook with an empty body, called before the bitmap is set on the view.
     */
    public void onImageLoaded(AppCompatImageView image, Bitmap bitmap) {

    }

    /**
     * Public entry point that defers to the subclass's renderBitmap.
     */
    public void requestBitmap(BitmapCallback bitmapCallback) {
        renderBitmap(bitmapCallback);
    }

    public void generateBitmap(BitmapCallback bitmapCallback) {
        captureBitmap(bitmapCallback);
    }

    public void refreshShareView2(Context ctx, List<String> src) {
        ShareLog.e("ShareViewDealBase", "子控制器需完善此方法 -- refreshShareView()");
    }

    abstract void renderBitmap(BitmapCallback bitmapCallback);

    public abstract void bindParams(DealShareViewParams params);

    abstract int getWidth();

    abstract int getHeight();

    abstract Context getContext();

    abstract View getRootView();

    /**
     * Returns without calling back when there is no root view or no callback. Measuring with
     * EXACTLY forces the root to getWidth by getHeight (for example 750 by 1334 px), whatever its
     * layout params say.
     */
    void captureBitmap(final BitmapCallback callback) {
        final View viewRoot = getRootView();
        if (null == viewRoot || callback == null)
            return;
        viewRoot.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
        viewRoot.layout(0, 0, viewRoot.getMeasuredWidth(), viewRoot.getMeasuredHeight());

        // Both callback methods are called on this new thread, not the main thread. An interrupted
        // sleep is logged and the capture still proceeds.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Bitmap bp = BitmapUtils.captureView(viewRoot);
                if (null != bp) {
                    callback.createBitmapSuccess(bp);
                } else {
                    callback.createBitmapFail("生成预览图片出错");
                }
            }

        }.start();
    }

}
