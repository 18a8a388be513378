/*
 * Displays an image message on the right-hand side of the chat, sizing the picture view first from
 * known dimensions and then again from the size the loader reports. bind lets the base holder bind
 * shared parts, then derives a plain file path from the bean's local URL and pairs it with the
 * remote URL as the two image sources. The size is picked from the real image size, the attachment
 * size or the extension size, and the asynchronous size callback posts its resize to the main
 * thread. A tap posts OpenImageEvent, and a long press offers a single menu entry that posts
 * DelMsgEvent.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenImageEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发送图片
 */
public class ImageRightHolder extends BaseMessageHolder {
    private ImageView burnAfterReadView;
    private ImageView pictureView;
    /**
     * Main-looper handler so the loader's size callback changes the view on the UI thread whatever
     * thread it arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One-entry menu passed to the long-press listener; index 0 is handled as delete in bind.
     */
    private String[] menuItems;
    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object ,position);
    }

    public ImageRightHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Unlike the left-side holder, isLeft is not assigned here, so it keeps whatever value the
        // base holds.
        super.initView(itemView);

        menuItems = new String[]{
                "删除"
        };
        bindViews(itemView);
    }

    @Override
    public void bind(final BaseViewBean baseViewBean, final int position) {
        // Base binding runs first; the bean is then cast to ImageViewBean without a check.
        super.bind(baseViewBean,position);
        ViewGroup.LayoutParams ivLayoutParams = pictureView.getLayoutParams();
        final ImageViewBean imageViewBean = (ImageViewBean) baseViewBean;
        String filePath = imageViewBean.getLocalUrl().replace("file://", "");
        // The remote URL is the second image source here, whereas the left-side holder passes the
        // original URL.
        String fileUrl = imageViewBean.getRemoteUrl();
        // These copies are what the anonymous size callback captures and reuses when it redisplays
        // a GIF.
        final String finalFilePath = filePath;
        final String finalFileUrl = fileUrl;

        // Same sizing order as the receiving side: both real sides non-zero means resize and load
        // now. Otherwise the attachment size is tried, then the extension size, and the loader's
        // size callback corrects the size later.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            resizePicture(imageViewBean.getImaRelWidth(), imageViewBean.getImaRelHeight(), ivLayoutParams);
            ImageLoadHelper.displayImage(pictureView, finalFilePath, finalFileUrl, true);
        } else {
            // Non-zero attachment sides are applied directly without limitImageSize; clamping
            // waits for resizePicture in the callback.
            ivLayoutParams.width = baseViewBean.getXMessage().getAttachWidth();
            ivLayoutParams.height = baseViewBean.getXMessage().getAttachHeight();
            if (ivLayoutParams.width == 0 || ivLayoutParams.height == 0) {
                // The extension size wins only when both of its sides are non-zero. Otherwise the
                // attachment size with its zero side goes to limitImageSize unchanged.
                if (imageViewBean.getExtHeight() != 0 && imageViewBean.getExtWidth() != 0) {
                    ivLayoutParams.width = imageViewBean.getExtWidth();
                    ivLayoutParams.height = imageViewBean.getExtHeight();
                }
                ImageLoadHelper.limitImageSize(context, ivLayoutParams);
            }
            pictureView.setLayoutParams(ivLayoutParams);
            pictureView.invalidate();
            // once the real size is known, resize on the main thread
            ImageLoadHelper.displayImageWithSizeListener(finalFilePath, finalFileUrl, pictureView, true, new ImImageLoader.LoadPicSizeListener() {
                @Override
                public void relSize(final int[] dimension, Bitmap bitmap, final String imageUrl) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // dimension[0] is used as width and dimension[1] as height; GIFs are
                            // displayed again after the resize.
                            resizePicture(dimension[0], dimension[1], ivLayoutParams);
                            if (ImageLoadHelper.isGif(imageUrl)) {
                                ImageLoadHelper.displayImage(pictureView, finalFilePath, finalFileUrl, true);
                            }
                        }
                    });
                }
            });
        }

        // Each bind replaces both listeners, so they capture the bean and position of the latest
        // bound message.
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventProxy.getDefault().post(new OpenImageEvent(imageViewBean, pictureView));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        pictureView.setOnLongClickListener(new OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first. which indexes menuItems, so 0 is the only value
                // that posts an event.
                dialog.dismiss();
                switch (which){
                    case 0:
                        EventProxy.getDefault().post(new DelMsgEvent(baseViewBean,position));
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }));
    }

    /**
     * Writes the requested size into the shared LayoutParams and lets limitImageSize adjust it. It
     * then reapplies the params and invalidates so the view takes the new size.
     */
    private void resizePicture(int width, int height, ViewGroup.LayoutParams ivLayoutParams) {
        ivLayoutParams.width = width;
        ivLayoutParams.height = height;
        ImageLoadHelper.limitImageSize(context, ivLayoutParams);
        pictureView.setLayoutParams(ivLayoutParams);
        pictureView.invalidate();
    }

    /**
     * Runs from initView after the base setup; bind relies on pictureView having been found here.
     */
    public void bindViews(View itemView) {
        burnAfterReadView = (ImageView) itemView.findViewById(R.id.iv_burn_after_read);
        pictureView = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
    }

}
