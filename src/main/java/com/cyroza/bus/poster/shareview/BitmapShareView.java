/*
 * Shows one ready-made card image downloaded from a URL and hands that downloaded bitmap, not a
 * capture of the view, to bitmap callbacks. bindParams sizes the root from bitmapScaleConfig and
 * starts the download behind a non-cancelable loading dialog. A callback that asks before the
 * download succeeds is held in pendingCallback and answered when onSuccess runs; after that,
 * callbacks are answered at once. The visiting-card flag decides which image view displays the
 * bitmap.
 */
package com.cyroza.bus.poster.shareview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.shareview.previewparams.BasePreviewSize;
import com.cyroza.bus.poster.widgets.LoadingDialogBuilder;
import com.cyroza.bus.poster.widgets.PosterViewUtils;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;

public class BitmapShareView extends ShareViewDealBase {

    private DealShareViewParams params;
    private LinearLayout visitingCardLayout;
    private AppCompatImageView cardImage;
    private AppCompatImageView visitingCardImage;
    /**
     * The downloaded card bitmap returned to callbacks; it is set only by a successful download.
     */
    private Bitmap bitmap;
    /**
     * imageLoaded gates delivery. callbackPending and pendingCallback hold at most one waiting
     * callback, and a later request replaces an earlier one.
     */
    private boolean imageLoaded;
    private boolean callbackPending;
    private BitmapCallback pendingCallback;
    private View rootView3;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private Dialog loadingDialog;

    /**
     * A null argument is ignored. bitmapScaleConfig must be non-null, because applyBitmapScale
     * dereferences it without a check.
     */
    @Override
    public void bindParams(DealShareViewParams paramss) {
        if (paramss != null) {
            params = paramss;
            rootView3 = paramss.view;
            bindViews(rootView3);
            applyBitmapScale(paramss.bitmapScaleConfig, paramss);
            loadCardImage(paramss.renderParam, paramss.iShareViewCallback);
        }
    }

    /**
     * Left empty. requestBitmap is overridden here, so the base requestBitmap route does not reach
     * this method.
     */
    @Override
    void renderBitmap(BitmapCallback bitmapCallback) {

    }

    private void bindViews(View view) {
        cardImage = view.findViewById(R.id.share_bitmap);
        visitingCardImage = view.findViewById(R.id.share_bitmap_mingpian);
        visitingCardLayout = view.findViewById(R.id.share_mingpian);
    }

    /**
     * Only the root is sized; the params argument is not read.
     */
    private void applyBitmapScale(BasePreviewSize config1, DealShareViewParams params) {
        PosterViewUtils.setSize(rootView3, config1.computeWidth(),config1.computeHeight());
    }

    private void loadCardImage(final RenderParamBean renderParam, final ImageDownLoader iShareViewCallback) {
        // Without render data or a downloader, no dialog is shown and imageLoaded keeps its
        // default of false, so bitmap requests are only queued.
        if (renderParam != null && iShareViewCallback != null) {
            showLoading(getActivity(), "正在加载...");
            // Cleared before loading so that requests made during the download are queued.
            imageLoaded = false;
            PosterViewUtils.loadImage(cardImage, renderParam.getCardImgUrl(), iShareViewCallback, new ImageDownLoader.DownloadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    BitmapShareView.this.bitmap = bitmap;
                    // Only the exact string isVisitedCard selects the visiting-card layout:
                    // cardImage is switched to FIT_CENTER and the bitmap goes into
                    // visitingCardImage. Any other value hides that layout and crops the bitmap to
                    // fill cardImage.
                    if (!TextUtils.isEmpty(renderParam.isVisitingCard()) && renderParam.isVisitingCard().equals("isVisitedCard")) {
                        cardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        visitingCardLayout.setVisibility(View.VISIBLE);
                        if (!bitmap.isRecycled()) {
                            visitingCardImage.setImageBitmap(bitmap);
                        }
                    } else {
                        visitingCardLayout.setVisibility(View.GONE);
                        cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (!bitmap.isRecycled()) {
                            cardImage.setImageBitmap(bitmap);
                        }
                    }
                    // Marked as loaded only after the image is placed; then any queued callback
                    // gets the bitmap through generateBitmap.
                    imageLoaded = true;
                    hideLoading(getActivity());
                    if (callbackPending && pendingCallback != null) {
                        generateBitmap(pendingCallback);
                    }
                }

                // On failure imageLoaded stays false, so a queued callback gets no answer from
                // this view; the downloader is told through serverBpDownFail instead.
                @Override
                public void onFailed(String failMsg) {
                    hideLoading(getActivity());
                    if (iShareViewCallback != null) {
                        iShareViewCallback.serverBpDownFail();
                    }
                }
            });
        }
    }

    @Override
    View getRootView() {
        return rootView3;
    }

    @Override
    Context getContext() {
        return rootView3.getContext();
    }

    @Override
    int getWidth() {
        return params != null && params.bitmapScaleConfig != null ? params.bitmapScaleConfig.computeWidth() : 0;
    }

    @Override
    int getHeight() {
        return params != null && params.bitmapScaleConfig != null ? params.bitmapScaleConfig.computeHeight() : 0;
    }

    /**
     * Returns the stored bitmap instead of capturing the view. Before the download succeeds, the
     * callback is queued; after it, a null bitmap or null callback means nothing is called.
     */
    @Override
    public void generateBitmap(BitmapCallback bitmapCallback) {
        if (!imageLoaded) {
            callbackPending = true;
            pendingCallback = bitmapCallback;
        } else if (bitmap != null && bitmapCallback != null) {
            bitmapCallback.createBitmapSuccess(bitmap);
        }
    }

    /**
     * Behaves the same as generateBitmap, replacing the base route through renderBitmap.
     */
    @Override
    public void requestBitmap(BitmapCallback bitmapCallback) {
        if (!imageLoaded) {
            callbackPending = true;
            pendingCallback = bitmapCallback;
        } else if (bitmap != null && bitmapCallback != null) {
            bitmapCallback.createBitmapSuccess(bitmap);
        }
    }

    /**
     * Returns null when the view's context is not an Activity, such as a ContextWrapper around
     * one; showLoading and hideLoading then do nothing.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }


    /**
     * Finishing or destroyed activities are skipped, since a dialog cannot be shown for them.
     * isDestroyed exists only from API 17, hence the version check.
     */
    private void showLoading(Activity activity, String message) {
        if (activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }
        // The dialog is built once; later calls only reshow it, so a different message passed
        // later is not applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(activity)
                    .setCancelable(false)
                    .setMessage(message)
                    .create();
            final Activity owner = activity;
            final Dialog dialog = loadingDialog;
            // When the root view leaves its window while the activity is finishing or changing
            // configuration, a showing dialog is dismissed so it does not outlive the activity
            // window.
            rootView3.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if ((owner.isFinishing() || owner.isChangingConfigurations()) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     * Uses the same guards as showLoading; for a finishing activity, dismissal is left to the
     * detach listener.
     */
    private void hideLoading(Activity activity) {
        if (activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
