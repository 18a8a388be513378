/*
 * Binds a received burn-after-read video message into a chat row and runs the countdown that
 * deletes it. bindView shows a burn label instead of a preview, and a tap either downloads the
 * missing file or opens it in an external player through startActivityForResult, after cancelling
 * any stored countdown. When the player returns, onActivityResult starts a countdown for the last
 * tapped message through two static fields that every instance shares. Timers are kept in
 * BurnAfterReadManager by message id, so a row that is rebound while its timer still has time
 * resumes from the remaining time. The timer's onFinish deletes the message through
 * ChatRecycleViewModel.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.common.utils.BurnAfterReadManager;
import com.cyroza.im.common.utils.MessageCountDownTimer;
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

public class BurnVideoReceiveViewModel extends ChatBaseItemViewModel {
    /**
     * Static, so it is shared by every instance; onClick sets it when a local file is opened, and
     * onActivityResult reads it and then clears it.
     */
    private static ImChatMsgVideoReceiveBinding lastClickedBinding;
    private static BaseViewBean lastClickedBean;
    /**
     * Used when no timer is stored for the message, or when the stored one has no time left.
     */
    private long defaultCountdownMillis = 31000;  // 31秒倒计时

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
     * Builds a timer for the bean and registers it in BurnAfterReadManager under its message id,
     * replacing any stored timer, but does not start it; callers fetch it back from the manager
     * and call start(). A stored timer that reports 12000 ms left gives a new 12000 ms timer that
     * ticks every 1000 ms.
     */
    private void startCountdown(TextView timeTextView, BaseViewBean bean) {
        if (timeTextView == null || bean == null) {
            return;
        }
        // 取之前计时器的剩余时间
        MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(bean.getMessageId());
        long timeRemaining = defaultCountdownMillis;
        if (timer != null) {
            timeRemaining = timer.getCurrentMillisUntilFinished();
        }
        // A finished timer that reports 0 restarts at the full default instead of producing a
        // zero-length timer that would delete the message at once.
        if (timeRemaining <= 0) {
            timeRemaining = defaultCountdownMillis;
        }
        //创建新的计时器

        MessageCountDownTimer countdownTimer = new MessageCountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // A timer replaced by a later startCountdown call keeps running unless it is
                // cancelled, so only the one registered in the manager may write to the label.
                if (BurnAfterReadManager.getInstance().getTimer(bean.getMessageId()) != this) {
                    return;
                }
                // Rows are recycled, so the tag holds the bean last bound to this TextView; ticks
                // for any other message are dropped.
                BaseViewBean tag = (BaseViewBean) timeTextView.getTag();
                if (!bean.getMessageId().equals(tag.getMessageId())) {
                    return;
                }
                timeTextView.setVisibility(View.VISIBLE);
                // Whole seconds by integer division, e.g. 30400 ms shows "30".
                timeTextView.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                // The same two checks as onTick: a timer that was replaced never hides the label or
                // deletes the message, and the label is hidden only while it still shows this message.
                if (BurnAfterReadManager.getInstance().getTimer(bean.getMessageId()) != this) {
                    return;
                }
                BaseViewBean tag = (BaseViewBean) timeTextView.getTag();
                //倒计时结束时删除消息
                if (bean.getMessageId().equals(tag.getMessageId())) {
                    timeTextView.setVisibility(View.GONE);
                }
                // The message is deleted even when the row now shows another message; only hiding
                // the label depends on the tag.
                ChatRecycleViewModel viewModel = getViewModel(ChatRecycleViewModel.class);
                viewModel.deletteMessage(bean);
                BurnAfterReadManager.getInstance().cancelTimer(bean.getMessageId());
            }
        };

        //存储计时器
        BurnAfterReadManager.getInstance().putTimer(bean.getMessageId(), countdownTimer);
        // 将当前消息设置为TextView的tag，以便在倒计时更新时验证
        timeTextView.setTag(bean);
    }

    /**
     * Resets every view this row may have kept from a previously bound message, then starts a
     * countdown only if one is already running for this message.
     */
    protected void bindView(ViewDataBinding viewDataBinding, BaseViewBean viewBean) {
        ImChatMsgVideoReceiveBinding binding = (ImChatMsgVideoReceiveBinding) viewDataBinding;
        updateView(viewBean, binding.avatarItem.avatarView, null, null, binding.timeItem.timeText, binding.nameItem.userIdText, binding.nameItem.userPositionText,
                binding.bodyContainer, binding.revokeItem.revokeText, binding.checkImageView);

        VideoViewBean videoViewBean = (VideoViewBean) viewBean;
        // Holds the burn label, which stays visible for every burn message.
        binding.statusContainer.setVisibility(View.VISIBLE);
        // 标记阅后即焚消息
        binding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        binding.countDownText.setVisibility(View.VISIBLE);
        binding.countDownText.setText("");
        binding.countDownText.setTag(viewBean);
        binding.videoPicImage.setBackgroundResource(R.drawable.im_message_received_normal);
        binding.statusButton.setBackgroundResource(R.drawable.im_burn_video_start);
        binding.videoLengthText.setVisibility(View.GONE);
        MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());
        binding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);

        // A stored timer with time left means a countdown began earlier for this message, so the
        // label switches to the countdown background and resumes from the remaining time.
        if (timer != null && timer.getCurrentMillisUntilFinished() > 0) {
            // 如果存在运行中的计时器，显示倒计时背景，开始倒计时
            binding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
            startCountdown(binding.countDownText, viewBean);
            // startCountdown only registers the new timer, so it has to be fetched and started
            // here.
            MessageCountDownTimer countDownTimer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());
            countDownTimer.start();
        }
        // The preview is then set to a transparent color, so no snapshot of a burn video is shown.
        binding.videoPicImage.displayOriginalImage("", false, ChatDraweeImageView.ViewType.Image);
        binding.videoPicImage.setImageResource(R.color.plus_transparent);
        // Minutes and seconds, e.g. 7 gives "00:07", 45 gives "00:45" and 75 gives "01:15".
        int playTime = videoViewBean.getPlayTime();
        if (playTime > 9) {
            binding.videoLengthText.setText(SearchFormatUtils.formatDuration(playTime));
        } else {
            binding.videoLengthText.setText("00:0" + playTime);
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.statusButton.setVisibility(View.VISIBLE);
        binding.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Runs before the file check, so every tap is recorded, including taps that only
                // start a download.
                BurnAfterReadManager.getInstance().saveMessageRecord(viewBean);
                File file = new File(videoViewBean.getLocalUrl());
                if (!file.exists()) {
                    // The spinner replaces the play button until a SUCCESS state arrives; the
                    // video does not open by itself, so a second tap is needed to play it.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.statusButton.setVisibility(View.GONE);
                    final XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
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
                    // 停止之前的计时器
                    lastClickedBinding = (ImChatMsgVideoReceiveBinding) v.getTag();
                    lastClickedBean = viewBean;
                    // The countdown stops while the player is open; onActivityResult starts it
                    // again.
                    CountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());
                    if (timer != null) {
                        timer.cancel();
                        BurnAfterReadManager.getInstance().cancelTimer(viewBean.getMessageId());
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Uri uri;
                    uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "video/mp4");
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // onActivityResult below checks this request code.
                    getActivity().startActivityForResult(intent, 12);
                    // The read report is sent only for chat type 1, at the moment the player is
                    // launched.
                    if (viewBean.getChatType() == 1) {
                        sendReadReportMsg(viewBean.getXMessage(), null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // onClick reads this tag to remember which row to update when the player returns.
        binding.clickArea.setTag(viewDataBinding);
        binding.clickArea.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        // While selection checkboxes are shown, taps and long presses on the video are turned off.
        binding.clickArea.setClickable(!viewBean.isShowCheckBox());
        binding.clickArea.setLongClickable(!viewBean.isShowCheckBox());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or results that arrive with no recorded tap, are
        // ignored.
        if (requestCode != 12 || lastClickedBean == null) return;
        CountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(lastClickedBean.getMessageId());
        if (timer != null) {
            timer.cancel();
        }
        // The countdown resumes from any time the manager still reports for the message, or starts
        // over at the default.
        startCountdown(lastClickedBinding.countDownText, lastClickedBean);
        MessageCountDownTimer countDownTimer = BurnAfterReadManager.getInstance().getTimer(lastClickedBean.getMessageId());
        countDownTimer.start();
        lastClickedBinding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
        // Cleared so that a later result with no new tap does nothing.
        lastClickedBinding = null;
        lastClickedBean = null;
    }
}
