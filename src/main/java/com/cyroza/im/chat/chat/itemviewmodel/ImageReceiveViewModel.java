/*
 * Renders a received ordinary image message and opens the image viewer on tap. bindView fills the
 * shared avatar, time, name and revoke views and sizes the picture view. It uses the size cached
 * in the bean, or the message attachment size while the loader measures the real size. It then
 * loads the image from the local or original URL. The picture view's tag keeps the last bound URL
 * so a recycled view can drop a stale image, and the click layout's tag carries the bean for the
 * click listener.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgImageReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class ImageReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object object) {
        bindView(binding, (BaseViewBean) object);
    }


    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_image_receive, null, false);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImChatMsgImageReceiveBinding binding = DataBindingUtil.bind(view);
        return binding;
    }

    /**
     * One listener is shared by all bound items; the tapped bean comes from the layout tag set in
     * bindView.
     */
    View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
                BaseViewBean baseViewBean = (BaseViewBean) v.getTag();

            // Gathers the chat's image beans from ChatRecycleViewModel and removes the
            // burn-after-read ones, so they never appear when paging through the gallery.
            List<ImageViewBean> mPicUrls = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
            Iterator<ImageViewBean> uri = mPicUrls.iterator();
            while (uri.hasNext()){
                //阅后即焚图片移除到集合外
                BaseViewBean imageViewBean = uri.next();
                if(imageViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) uri.remove();
            }

            // Does nothing more while a viewer dialog is already showing.
            if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ChatWatchImageUtils chatWatchImageUtils = new ChatWatchImageUtils(getContext());
            // Opens the viewer at the tapped image's position in the filtered list.
            chatWatchImageUtils.show(mPicUrls, mPicUrls.indexOf(baseViewBean));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    protected void bindView(ViewDataBinding binding, BaseViewBean viewBean) {
        ImChatMsgImageReceiveBinding imageReceiveBinding = (ImChatMsgImageReceiveBinding) binding;
        RelativeLayout tvSend = imageReceiveBinding.receiveImageLayout;
        // Read back by onImageClickListener to find the tapped message.
        tvSend.setTag(viewBean);

        ImageViewBean imageViewBean = (ImageViewBean)viewBean;

        // 消息预处理
        updateView( viewBean,
                imageReceiveBinding.avatorBinding.avatarView,
                null,
                null,//right
                imageReceiveBinding.timeBinding.timeText,
                imageReceiveBinding.nameBinding.userIdText,
                imageReceiveBinding.nameBinding.userPositionText,//right
                imageReceiveBinding.contentLayout,
                imageReceiveBinding.revokeBinding.revokeText,
                imageReceiveBinding.checkImageView);

        ImageView receivePictureView = imageReceiveBinding.receivePictureView;
        String finalFilePath = imageViewBean.getOriginalUrl();
        ViewGroup.LayoutParams ivLayoutParams = receivePictureView.getLayoutParams();
        String localPath = imageViewBean.getLocalUrl();
        String tagPath = (String) receivePictureView.getTag();
        // The tag holds the URL bound last time. If the view is recycled for a different image,
        // the placeholder is shown so the old picture does not linger while loading.
        if(!TextUtils.isEmpty(tagPath) && !tagPath.equals(finalFilePath)) {
            receivePictureView.setImageDrawable(receivePictureView.getContext().getDrawable(R.drawable.bg_default_rounded_square));
        }
        // A non-zero cached size comes from an earlier load, so the image is sized and displayed
        // directly without being measured.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            ivLayoutParams.width = imageViewBean.getImaRelWidth();
            ivLayoutParams.height = imageViewBean.getImaRelHeight();
            ImageLoadHelper.limitImageSize(getActivity(), ivLayoutParams);
            receivePictureView.setLayoutParams(ivLayoutParams);
            receivePictureView.invalidate();
            ImageLoadHelper.displayImage(receivePictureView, localPath, finalFilePath, false);
        } else {
            // Without a cached size, the attachment dimensions from the message are used; if
            // either is zero, limitImageSize is applied to the params as they are.
            ivLayoutParams.width = viewBean.getXMessage().getAttachWidth();
            ivLayoutParams.height = viewBean.getXMessage().getAttachHeight();
            if(ivLayoutParams.width == 0 || ivLayoutParams.height == 0) {
                ImageLoadHelper.limitImageSize(getActivity(), ivLayoutParams);
            }
            receivePictureView.setLayoutParams(ivLayoutParams);
            receivePictureView.invalidate();

            ImageLoadHelper.displayImageWithSizeListener(localPath, finalFilePath, receivePictureView, false, new ImImageLoader.LoadPicSizeListener() {
                @Override
                public void relSize(int[] imageSize, Bitmap thumbnailBitmap, String filePath) {
                    // The layout changes from the size callback are posted to the UI thread.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ivLayoutParams.width = imageSize[0];
                            ivLayoutParams.height = imageSize[1];
                            // Caching the measured size in the bean makes later binds of this
                            // message take the direct branch.
                            imageViewBean.setImaRelWidth(imageSize[0]);
                            imageViewBean.setImaRelHeight(imageSize[1]);
                            ImageLoadHelper.limitImageSize(getActivity(), ivLayoutParams);

                            receivePictureView.setLayoutParams(ivLayoutParams);
                            receivePictureView.invalidate();

                            // GIFs are loaded again through displayImage after the view is
                            // resized.
                            if(ImageLoadHelper.isGif(filePath)) {
                                ImageLoadHelper.displayImage(receivePictureView, localPath, finalFilePath, false);
                            }
                        }
                    });
                }
            });
        }


        tvSend.setOnClickListener(onImageClickListener);


        tvSend.setOnLongClickListener(new OnViewLongClickListener(getClass(),viewBean));
        tvSend.setClickable(!viewBean.isShowCheckBox());
        tvSend.setLongClickable(!viewBean.isShowCheckBox());
        // Set last, so the next bind compares against this image's URL.
        receivePictureView.setTag(finalFilePath);
    }


}
