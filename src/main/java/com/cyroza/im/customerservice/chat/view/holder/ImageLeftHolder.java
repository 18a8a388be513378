/*
 * Displays an image message on the left-hand side of the chat, sizing the picture view before the
 * bitmap arrives and again once the loader reports the real dimensions. bind lets the base holder
 * bind the shared message parts first. It then chooses a size from the bean's real image size, the
 * message's attachment size or the bean's extension size, and starts the load. It also wires a tap
 * that posts OpenImageEvent and a long press whose single menu entry posts DelMsgEvent. The view's
 * own LayoutParams object is changed in place and shared with the asynchronous size callback,
 * which applies its changes through a main-looper handler.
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
 * 收到图片
 */
public class ImageLeftHolder extends BaseMessageHolder {
    /**
     * One-entry menu handed to the long-press listener; bind treats its index 0 as the delete
     * action.
     */
    private String[] menuItems;
    private ImageView pictureView;
    /**
     * Bound to the main looper, so view changes posted from the loader's size callback run on the
     * UI thread whatever thread the callback arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object ,position);
    }

    public ImageLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Assigned before super.initView so that any use of isLeft during the base setup already
        // sees true.
        isLeft = true;
        super.initView(itemView);

        menuItems = new String[]{
                "删除"
        };
        bindViews(itemView);
    }

    @Override
    public void bind(final BaseViewBean msgViewBean, final int position) {
        // The base holder binds first; the bean is then cast to ImageViewBean without a check.
        super.bind(msgViewBean,position);
        ViewGroup.LayoutParams ivLayoutParams = pictureView.getLayoutParams();
        final ImageViewBean imageViewBean = (ImageViewBean) msgViewBean;

        // Sizing order: when both real image sides are non-zero they are used through
        // resizePicture and the image is loaded directly. Otherwise the attachment size is tried,
        // with the extension size as fallback, and the loader's size callback corrects it later.
        // Example: attachment 0x0 and extension 800x600 give 800x600 before limitImageSize.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            resizePicture(imageViewBean.getImaRelWidth(), imageViewBean.getImaRelHeight(), ivLayoutParams);
            ImageLoadHelper.displayImage(pictureView, imageViewBean.getLocalUrl(), imageViewBean.getOriginalUrl(), false);
        } else {
            // When both attachment sides are non-zero they are applied as they are, without
            // limitImageSize; the clamp only happens later in resizePicture.
            ivLayoutParams.width = msgViewBean.getXMessage().getAttachWidth();
            ivLayoutParams.height = msgViewBean.getXMessage().getAttachHeight();
            if (ivLayoutParams.width == 0 || ivLayoutParams.height == 0) {
                // The extension size replaces the attachment size only when both of its sides are
                // non-zero. Otherwise limitImageSize receives the attachment size that still
                // contains a zero.
                if (imageViewBean.getExtHeight() != 0 && imageViewBean.getExtWidth() != 0) {
                    ivLayoutParams.width = imageViewBean.getExtWidth();
                    ivLayoutParams.height = imageViewBean.getExtHeight();
                }
                ImageLoadHelper.limitImageSize(context, ivLayoutParams);
            }
            pictureView.setLayoutParams(ivLayoutParams);
            pictureView.invalidate();

            // once the real size is known, resize on the main thread
            ImageLoadHelper.displayImageWithSizeListener(imageViewBean.getLocalUrl(), imageViewBean.getOriginalUrl(), pictureView, true, new ImImageLoader.LoadPicSizeListener() {
                @Override
                public void relSize(final int[] dimension, Bitmap bitmap, final String imageUrl) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // dimension[0] is taken as width and dimension[1] as height; for a
                            // GIF, displayImage runs again on the resized view.
                            resizePicture(dimension[0], dimension[1], ivLayoutParams);
                            if (ImageLoadHelper.isGif(imageUrl)) {
                                ImageLoadHelper.displayImage(pictureView, imageViewBean.getLocalUrl(), imageViewBean.getOriginalUrl(), false);
                            }
                        }
                    });
                }
            });
        }


        // setOnClickListener replaces the previous listener, so each bind leaves only handlers
        // capturing the latest bean and position.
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
                // The dialog closes before anything is posted. which indexes menuItems, and only 0
                // triggers an action.
                dialog.dismiss();
                switch (which){
                    case 0:
                        EventProxy.getDefault().post(new DelMsgEvent(msgViewBean,position));
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }));

    }

    /**
     * Shared by both sizing paths. It writes the requested size into the given LayoutParams and
     * lets limitImageSize adjust it. It then reapplies the params and invalidates the view so the
     * new size takes effect.
     */
    private void resizePicture(int width, int height, ViewGroup.LayoutParams ivLayoutParams) {
        ivLayoutParams.width = width;
        ivLayoutParams.height = height;
        ImageLoadHelper.limitImageSize(context, ivLayoutParams);
        pictureView.setLayoutParams(ivLayoutParams);
        pictureView.invalidate();
    }

    private void bindViews(View itemView) {
        pictureView = (ImageView) itemView.findViewById(R.id.iv_receivePicture);
    }

}
