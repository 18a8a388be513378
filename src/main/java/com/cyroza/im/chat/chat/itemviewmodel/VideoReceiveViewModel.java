/*
 * Binds an ordinary received video message into a chat row and plays or downloads it on tap.
 * bindView fills the shared header views through updateView, hides the status container, and shows
 * the snapshot and a minutes-and-seconds length label. A tap downloads the file when it is missing
 * locally. When the file is present, a tap first offers it to ConfigProxy.jump and falls back to a
 * video/mp4 ACTION_VIEW intent in landscape.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.cyroza.mim.databinding.ImChatMsgVideoReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;

import org.cyroza.widget.ChatDraweeImageView;

public class VideoReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_receive, null, false);
        rootView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewDataBinding binding = DataBindingUtil.bind(rootView);
        return binding;
    }

    /**
     * Receives the bean already cast from onUpdateView; the name fields are passed to updateView
     * and the sending-status views are passed as null.
     */
    protected void bindView(ViewDataBinding viewDataBinding, BaseViewBean viewBean) {
        ImChatMsgVideoReceiveBinding binding = (ImChatMsgVideoReceiveBinding) viewDataBinding;
        updateView(viewBean, binding.avatarItem.avatarView, null, null, binding.timeItem.timeText, binding.nameItem.userIdText, binding.nameItem.userPositionText,
                binding.bodyContainer, binding.revokeItem.revokeText, binding.checkImageView);

        // Plain received videos hide the status container that the burn-after-read row uses for
        // its label.
        binding.statusContainer.setVisibility(View.GONE);
        VideoViewBean videoViewBean = (VideoViewBean) viewBean;
        String snapshotUrl = videoViewBean.getImgUrl();
        // With no snapshot URL the image is left as it is.
        if (snapshotUrl != null) {
            binding.videoPicImage.displayOriginalImage(snapshotUrl, false, ChatDraweeImageView.ViewType.Image);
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
        binding.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                File file = new File(videoViewBean.getLocalUrl());
                // The file is looked for at the bean's local URL, and a missing file is fetched
                // again through the SDK message for this group and message id.
                if (!file.exists()) {
                    final XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
                    // The spinner replaces the play button until a SUCCESS state arrives; other
                    // states leave the spinner showing, and the video does not open after the
                    // download.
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
                    // When jump returns true it has handled the tap, so the click is tracked here
                    // because the return skips the tracking call at the end.
                    if (ConfigProxy.getInstance().jump(getContext(), videoViewBean.getLocalUrl(), videoViewBean.getImgUrl())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The fallback hands a file Uri to any player that accepts video/mp4, and asks
                    // it to open in landscape.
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
        // Clicks and long presses are disabled while selection checkboxes are shown, so tapping
        // then does not open the video.
        binding.clickArea.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        binding.clickArea.setClickable(!viewBean.isShowCheckBox());
        binding.clickArea.setLongClickable(!viewBean.isShowCheckBox());
    }
}
