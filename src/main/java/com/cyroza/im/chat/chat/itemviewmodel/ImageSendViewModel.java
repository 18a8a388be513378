package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgImageSendBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageSendViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object object) {
        bindView(binding, (BaseViewBean) object);
    }


    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_image_send, null, false);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImChatMsgImageSendBinding binding = DataBindingUtil.bind(view);
        return binding;
    }

    /**
     * One listener is shared by all items; the tapped bean is read from the picture layout's tag
     * set in bindView.
     */
    View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            ImageViewBean baseViewBean = (ImageViewBean) ((BaseViewBean) v.getTag());

            // Burn-after-read images open alone, in a one-item viewer at index 0.
            if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                List<ImageViewBean> mPicUrls = new ArrayList<>();
                mPicUrls.add(baseViewBean);
                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ChatWatchImageUtils chatWatchImageUtils = new ChatWatchImageUtils(getContext());
                chatWatchImageUtils.show(mPicUrls, 0);
            } else {
                // Other images page through the chat's image beans with the burn-after-read ones
                // removed, starting at the tapped one.
                List<ImageViewBean> mPicUrls = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
                Iterator<ImageViewBean> uri = mPicUrls.iterator();
                while (uri.hasNext()){
                    //阅后即焚图片移除到集合外
                    BaseViewBean imageViewBean = uri.next();
                    if(imageViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) uri.remove();
                }
                // Does nothing more while a viewer dialog is already open.
                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ChatWatchImageUtils chatWatchImageUtils = new ChatWatchImageUtils(getContext());
                chatWatchImageUtils.show(mPicUrls, mPicUrls.indexOf(baseViewBean));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    protected void bindView(ViewDataBinding binding, BaseViewBean viewBean) {
        ImChatMsgImageSendBinding imageSendBinding = (ImChatMsgImageSendBinding) binding;
        imageSendBinding.pictureLayout.setTag(viewBean);

        ImageViewBean imageViewBean = (ImageViewBean)viewBean;

        // 消息预处理
        updateView( viewBean,
                imageSendBinding.avatorBinding.avatarView,
                imageSendBinding.progressBar,
                imageSendBinding.msgStatusIcon,//right
                imageSendBinding.timeBinding.timeText,
                null,
                null,//right
                imageSendBinding.contentLayout,
                imageSendBinding.revokeBinding.revokeText,
                imageSendBinding.checkImageView);

        // The badge is shown for burn-after-read messages and brought above the picture. Otherwise
        // it is hidden, since the view may be recycled from such a message.
        if (viewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            imageSendBinding.burnAfterReadIcon.setVisibility(View.VISIBLE);
            imageSendBinding.burnAfterReadIcon.bringToFront();
        } else {
            imageSendBinding.burnAfterReadIcon.setVisibility(View.GONE);
        }

        ImageView sendPictureView = imageSendBinding.sendPictureView;
        String finalFilePath = imageViewBean.getLocalUrl().replace("file://", "");
        String fileUrl = imageViewBean.getRemoteUrl();
        ViewGroup.LayoutParams ivLayoutParams = sendPictureView.getLayoutParams();
        String tagPath = (String) sendPictureView.getTag();
        // Compares against the remote URL stored in the tag by the previous bind; on a mismatch,
        // the placeholder replaces the stale picture.
        if(!TextUtils.isEmpty(tagPath) && !tagPath.equals(fileUrl)) {
            sendPictureView.setImageDrawable(sendPictureView.getContext().getDrawable(R.drawable.bg_default_rounded_square));
        }
        // A cached non-zero size skips measuring; resizeImage still applies it to both the picture
        // and its container before display.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            ivLayoutParams.width = imageViewBean.getImaRelWidth();
            ivLayoutParams.height = imageViewBean.getImaRelHeight();

            resizeImage(imageViewBean.getImaRelWidth(),imageViewBean.getImaRelHeight(),ivLayoutParams, imageViewBean, sendPictureView, imageSendBinding, finalFilePath, fileUrl);

            ImageLoadHelper.displayImage(sendPictureView, finalFilePath, fileUrl, true);
        } else {
            // Falls back to the message's attachment size; limitImageSize runs when either
            // dimension is zero.
            ivLayoutParams.width = viewBean.getXMessage().getAttachWidth();
            ivLayoutParams.height = viewBean.getXMessage().getAttachHeight();
            if(ivLayoutParams.width == 0 || ivLayoutParams.height == 0) {
                ImageLoadHelper.limitImageSize(getActivity(), ivLayoutParams);
            }
            sendPictureView.setLayoutParams(ivLayoutParams);
            sendPictureView.invalidate();
            ImageLoadHelper.displayImageWithSizeListener(finalFilePath, fileUrl, sendPictureView, true, new ImImageLoader.LoadPicSizeListener() {
                @Override
                public void relSize(int[] imageSize, Bitmap thumbnailBitmap, String filePath) {
                    // The layout change is posted to the UI thread.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the measured size in the bean, so later binds take the cached
                            // branch.
                            resizeImage(imageSize[0],imageSize[1],ivLayoutParams, imageViewBean, sendPictureView, imageSendBinding, finalFilePath, fileUrl);

                            if(ImageLoadHelper.isGif(filePath)) {
                                ImageLoadHelper.displayImage(sendPictureView, finalFilePath, fileUrl, true);
                            }
                        }
                    });
                }
            });
        }


        imageSendBinding.pictureLayout.setOnClickListener(onImageClickListener);


        imageSendBinding.pictureLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(),viewBean));
        imageSendBinding.pictureLayout.setClickable(!viewBean.isShowCheckBox());
        imageSendBinding.pictureLayout.setLongClickable(!viewBean.isShowCheckBox());
        // Set last, so the next bind can tell whether the view is recycled for a different remote
        // image.
        sendPictureView.setTag(fileUrl);
    }

    /**
     * Writes the size into the params and the bean, lets limitImageSize adjust the params, and
     * applies them. It then makes the picture layout 8 dp wider than the image and the same
     * height. For example, if the params end at 240 px wide on a density of 2, the layout becomes
     * 256 px wide.
     */
    private void resizeImage(int width, int height, ViewGroup.LayoutParams ivLayoutParams, ImageViewBean imageViewBean, ImageView sendPictureView, ImChatMsgImageSendBinding imageSendBinding, String finalFilePath, String fileUrl) {
        ivLayoutParams.width = width;
        ivLayoutParams.height = height;
        imageViewBean.setImaRelWidth(width);
        imageViewBean.setImaRelHeight(height);
        ImageLoadHelper.limitImageSize(getActivity(), ivLayoutParams);

        sendPictureView.setLayoutParams(ivLayoutParams);
        // The width and height are read back after they are applied, so the container follows the
        // adjusted size.
        ViewGroup.LayoutParams imgIvLayoutParams = sendPictureView.getLayoutParams();

        ViewGroup.LayoutParams pictureLayoutParams = imageSendBinding.pictureLayout.getLayoutParams();
        pictureLayoutParams.width = imgIvLayoutParams.width + DensityUtils.dipTopx(getActivity(), 8f);
        pictureLayoutParams.height = imgIvLayoutParams.height;
        imageSendBinding.pictureLayout.setLayoutParams(pictureLayoutParams);
    }
}
