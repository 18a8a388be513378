/*
 * Binds each ImageAndVideoItemBean to a square grid cell whose side is a quarter of the screen
 * width. Tapping an image asks for storage permission and then opens a viewer over every image
 * item in this adapter, excluding burn-after-read ones. Tapping a video plays the local file
 * through an ACTION_VIEW intent if it exists; otherwise it starts a download and shows a spinner.
 * The spinner's tag holds the bound message id, so a finished download only updates a cell that
 * still shows that message.
 */
package com.cyroza.im.chat.searchconversation.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoItemBean;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageVideoInnerAdapter extends SingleTypeRvBaseAdapter {
    /**
     * Display width in pixels, read once in the constructor; each cell side is screenWidth / 4, so
     * 1080 gives 270.
     */
    private int screenWidth = 0;
    private Context mContext;

    public ImageVideoInnerAdapter(Context context) {
        super(context);
        screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image_and_video_inner;
    }

    /**
     * Each item must be an ImageAndVideoItemBean, or the cast throws ClassCastException.
     */
    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        //视屏播放时间可能没有，需要在相应的地方判断隐藏。
        bindItem(holder,(ImageAndVideoItemBean)item,position);
    }


    /**
     * Called on every bind, so it resets sizes, overlay visibility and the click listener for
     * recycled holders.
     */
    public void bindItem(ViewHolder itemHolder, final ImageAndVideoItemBean item,
                            int position) {

        final ImageView iv_image = (ImageView) itemHolder.getView(R.id.iv_image);
        RelativeLayout rl_video_content = (RelativeLayout) itemHolder.getView(R.id.rl_video_content);
        final ImageView iv_video_pic = (ImageView) itemHolder.getView(R.id.iv_video_pic);
        final ProgressBar pb_down_progress = (ProgressBar) itemHolder.getView(R.id.circleProgressBar);
        TextView videoPlayTime = (TextView) itemHolder.getView(R.id.tv_video_play_time);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
        imageParams.height = screenWidth / 4;
        imageParams.width = screenWidth / 4;
        iv_image.setLayoutParams(imageParams);
        // The tag records which message this holder currently shows; the download callback
        // compares against it.
        pb_down_progress.setTag(item.getMessageId());
        // Images hide the video overlay; videos size it to the cell and show it with the play
        // picture instead of the spinner.
        if (item.getType() == ImageAndVideoItemBean.Type.IMAGE) {
            rl_video_content.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_video_content.getLayoutParams();
            params.height = screenWidth / 4;
            params.width = screenWidth / 4;
            rl_video_content.setLayoutParams(params);
            rl_video_content.setVisibility(View.VISIBLE);
            // Clears any spinner left from an earlier download on a recycled holder.
            pb_down_progress.setVisibility(View.GONE);
            iv_video_pic.setVisibility(View.VISIBLE);
            int playTime = item.getVideoPlayTime();
            // Seconds are shown as "mm:ss", e.g. 7 gives "00:07" and 42 gives "00:42". Zero or
            // negative hides the label.
            if (playTime > 9) {
                videoPlayTime.setVisibility(View.VISIBLE);
                videoPlayTime.setText(SearchFormatUtils.formatDuration(playTime));
            } else if (playTime > 0 && playTime <= 9) {
                videoPlayTime.setVisibility(View.VISIBLE);
                videoPlayTime.setText("00:0" + playTime);
            } else {
                videoPlayTime.setVisibility(View.GONE);
            }
        }
        // Loaded for videos too; it is the picture shown under the video overlay.
        ImageLoadHelper.displaySourceImage(iv_image,item.getRemoteUrl(),item.getLocalUrl());
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (item.getType() == ImageAndVideoItemBean.Type.IMAGE) {
                    requestPermissionThen(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)}, new PermissionCallback() {
                        @Override
                        public void onGomePermission(@NonNull String[] permission, @NonNull int[] grantResult) {
                            // A single permission was requested, so only the first result is
                            // checked.
                            if (grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showResource(R.string.im_get_your_storage_permission);
                            } else {
                                List<ImageViewBean> imageViewBeens = getImageViewBeans();
                                // A tap is ignored while the viewer dialog is already open, so two
                                // viewers cannot stack.
                                boolean dialogShowing = ChatWatchImageUtils.getInstance(mContext).isDialogShowing();
                                if (dialogShowing) {
                                    return;
                                }
                                // The index is the position within the filtered image list, not
                                // the adapter position, and is -1 when the item is absent, such as
                                // a burn-after-read image.
                                new ChatWatchImageUtils(mContext).show(imageViewBeens, indexOfMessage(item,imageViewBeens));
                            }
                        }
                    });


                } else {
                    //检车文件是否存在
                    //如果存在直接播放。
                    File file = new File(item.getVideoLocalFilepath());
                    // A missing file starts a download instead of playback; a later tap then plays
                    // it.
                    if (!file.exists()) {
                        //如果不存在，先下载
                        pb_down_progress.setVisibility(View.VISIBLE);
                        iv_video_pic.setVisibility(View.GONE);
                        // The full message is fetched from the SDK by group id and message id.
                        XMessage xm = IMSDKManager.getInstance().getMessageFromConversation(item.getGroupId(), item.getMessageId());
                        IMSDKManager.getInstance().downLoadVideoMessage(xm, new IProgressCallBack() {
                            @Override
                            public void progress(int status, int error, String message) {
                                // Only SUCCESS hides the spinner; if the holder was rebound to
                                // another message, its tag no longer matches and its views are
                                // left alone.
                                if (status == ProgressState.SUCCESS.ordinal()
                                        && item.getMessageId().equals(pb_down_progress.getTag())) {
                                    pb_down_progress.setVisibility(View.GONE);
                                    iv_video_pic.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        // Plays through an external player as a video/mp4 file URI.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                        intent.putExtra("android.intent.extra.screenOrientation",
                                0);// 设置横竖屏
                        mContext.startActivity(intent);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void requestPermissionThen(PermissionItem[] items, PermissionCallback callback) {
        // Builds a cancellable permission request and delivers the grant results to callback.
        new GomePermissionManager.Builder(items)
                .setGomePermissionListener(callback)
                .setDialogCancel(true)
                .builder()
                .request(mContext);
    }

    /**
     * Linear search by message id that returns the first match, or -1 for a null list or no match.
     */
    private int indexOfMessage(ImageAndVideoItemBean item, List<ImageViewBean> imageViewBeens) {
        int ret = -1;
        if (imageViewBeens != null) {
            for (int i = 0; i < imageViewBeens.size(); i++) {
                if (item.getMessageId().equals(imageViewBeens.get(i).getMessageId())) {
                    ret = i;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Rebuilds the viewer list on each tap from all adapter items in order, skipping videos. Each
     * bean wraps the SDK message and then takes its URLs, thumbnail and size from the item. For
     * example, items [image A, video B, burn-after-read image C] produce [A].
     */
    private List<ImageViewBean> getImageViewBeans() {
        List<ImageViewBean> ret = new ArrayList<>();
        // An empty adapter gives an empty list.
        if (getItemCount() == 0) return ret;

        for (int i = 0; i < getItemCount(); i++) {
            ImageAndVideoItemBean imageAndVideoItemBean = (ImageAndVideoItemBean) getItem(i);
            if (imageAndVideoItemBean.getType() == ImageAndVideoItemBean.Type.IMAGE) {
                XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(imageAndVideoItemBean.getGroupId(), imageAndVideoItemBean.getMessageId());
                ImageViewBean imageViewBean = new ImageViewBean(xMessage);
                imageViewBean.setLocalUrl(imageAndVideoItemBean.getLocalUrl());
                imageViewBean.setOriginal(imageAndVideoItemBean.isOriginal());
                imageViewBean.setOriginalUrl(imageAndVideoItemBean.getRemoteOrginalUrl());
                imageViewBean.setRemoteUrl(imageAndVideoItemBean.getRemoteUrl());
                imageViewBean.setThumbnail(imageAndVideoItemBean.getLocalThumbnail());
                imageViewBean.setSize(imageAndVideoItemBean.getSize());

                ret.add(imageViewBean);
            }
        }

        // Removal goes through the iterator because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<ImageViewBean> iterator = ret.iterator();
        while (iterator.hasNext()) {
            ImageViewBean bean = iterator.next();
            if (bean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                iterator.remove();
            }
        }

        return ret;
    }

}
