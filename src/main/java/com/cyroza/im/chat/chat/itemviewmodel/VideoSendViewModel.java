/*
 * Binds a sent video message into a chat row and plays or downloads it on tap. bindView passes the
 * sending-progress and status-icon views to updateView, shows the countdown label only for
 * burn-after-read messages, and loads the snapshot through a main-thread Handler. A tap downloads
 * the missing local file, or else offers the file to ConfigProxy.jump and falls back to an
 * ACTION_VIEW intent in landscape. Unlike the received rows, the listeners are attached to the
 * video content container rather than to a separate click area.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVideoSendBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;

import org.cyroza.widget.ChatDraweeImageView;

public class VideoSendViewModel extends ChatBaseItemViewModel {

    /**
     * Bound to the main Looper, so any Runnable it posts runs on the UI thread, after the current
     * bind pass has returned.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_send, null, false);
        rootView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewDataBinding binding = DataBindingUtil.bind(rootView);
        return binding;
    }

    /**
     * The Runnable is queued and not run at once, so any work posted here happens after bindView
     * has finished.
     */
    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    protected void bindView(ViewDataBinding viewDataBinding, BaseViewBean viewBean) {
        ImChatMsgVideoSendBinding binding = (ImChatMsgVideoSendBinding) viewDataBinding;
        // Sent rows show delivery status instead of the sender's name, so the two name views are
        // passed as null.
        updateView(viewBean, binding.avatarItem.avatarView, binding.statusItem.sendingProgress, binding.statusItem.statusIcon, binding.timeItem.timeText, null, null,
                binding.bodyContainer, binding.revokeItem.revokeText, binding.checkImageView);

        VideoViewBean videoViewBean = (VideoViewBean) viewBean;
        // Only burn-after-read messages show the label; any other tag hides it, which also clears
        // a label left over from a recycled row.
        if (viewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            binding.countDownText.setVisibility(View.VISIBLE);
            // Raises the label above its siblings so the snapshot image does not cover it.
            binding.countDownText.bringToFront();
        } else {
            binding.countDownText.setVisibility(View.GONE);
        }
        String snapshotUrl = videoViewBean.getImgUrl();
        if (snapshotUrl != null) {
            // The snapshot loads on a later main-thread pass; with a null URL nothing is posted
            // and the previous image stays.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    binding.videoPicImage.displayOriginalImage(snapshotUrl, false, ChatDraweeImageView.ViewType.Image);
                }
            });
        }
        // Minutes and seconds, e.g. 7 gives "00:07", 45 gives "00:45" and 75 gives "01:15". Zero or
        // less hides the text.
        int playTime = videoViewBean.getPlayTime();
        if (playTime > 9) {
            binding.videoLengthText.setVisibility(View.VISIBLE);
            binding.videoLengthText.setText(SearchFormatUtils.formatDuration(playTime));
        } else if (playTime > 0 && playTime <= 9) {
            binding.videoLengthText.setVisibility(View.VISIBLE);
            binding.videoLengthText.setText("00:0" + playTime);
        } else {
            binding.videoLengthText.setVisibility(View.GONE);
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.statusButton.setVisibility(View.VISIBLE);
        binding.videoContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                File file = new File(videoViewBean.getLocalUrl());
                // A missing local file is fetched again through the SDK message for this group and
                // message id.
                if (!file.exists()) {
                    final XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
                    // The spinner replaces the play button until a SUCCESS state arrives; the
                    // video is not opened when the download finishes.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.statusButton.setVisibility(View.GONE);
                    IMSDKManager.getInstance().downLoadVideoMessage(xMessage, new IProgressCallBack() {
                        @Override
                        public void progress(int progressState, int percent, String msg) {
                            if (progressState == ProgressState.SUCCESS.ordinal()) {
                                binding.progressBar.setVisibility(View.GONE);
                                binding.statusButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // A true result means jump handled the tap, so the click is tracked before the
                    // early return skips the final tracking call.
                    if (ConfigProxy.getInstance().jump(getContext(), videoViewBean.getLocalUrl(), videoViewBean.getImgUrl())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The fallback opens the file as video/mp4 in landscape through the row's own
                    // context, and no result is expected back.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Uri uri;
                    uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "video/mp4");
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getContext().startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Clicks and long presses are disabled while selection checkboxes are shown.
        binding.videoContentContainer.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        binding.videoContentContainer.setClickable(!viewBean.isShowCheckBox());
        binding.videoContentContainer.setLongClickable(!viewBean.isShowCheckBox());
    }
}
