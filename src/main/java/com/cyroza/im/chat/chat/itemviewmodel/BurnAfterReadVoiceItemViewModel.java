/*
 * Binds a received voice message marked burn-after-read and runs the per-message countdown that
 * deletes it when time runs out. Timers are kept in the BurnAfterReadManager singleton, keyed by
 * message id. Each timer callback first checks two things: that it is still the registered timer,
 * and that the countdown view's tag still holds its message. This keeps replaced timers and
 * recycled rows silent. bindItem resets the label and resumes a countdown that still has time
 * left, and the voice click listener saves a burn record for the message. VoicePlayClickListener's
 * completion callbacks restart or reset the countdown; startCountDown only registers a timer, so
 * each caller starts it afterwards through getTimer.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatCommRemindViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.common.utils.BurnAfterReadManager;
import com.cyroza.im.common.utils.MessageCountDownTimer;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVoiceReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

public class BurnAfterReadVoiceItemViewModel extends ChatBaseItemViewModel implements VoicePlayClickListener.OnVoiceCompletionListener {
    /**
     * 消息保存时间
     */
    private long countDownMillis = 31 * 1000L;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object data) {
        // The adapter is expected to hand this item BaseViewBean rows; bindVoiceContent further
        // narrows the bean to VoiceViewBean.
        bindItem(binding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_voice_receive, null, false);
        // Inflated without a parent, the root has no layout params of its own, so full width and
        // wrapped height are set here before binding.
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    /**
     * 消息倒计时
     */
    private void startCountDown(final TextView countDownView, final BaseViewBean baseViewBean) {
        // When either argument is null nothing is registered, yet callers start the timer right
        // after by looking it up, so they depend on this registration happening.
        if (countDownView != null && baseViewBean != null) {
            MessageCountDownTimer countDownTimer_temp = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
            // Resumes from the remaining time of a timer already registered for this message,
            // otherwise uses the 31-second default. A remaining value of zero or less also falls
            // back, e.g. a timer at 0 ms restarts at 31000 ms.
            long countDownMillis_temp = countDownMillis;
            if (countDownTimer_temp != null) {
                countDownMillis_temp = countDownTimer_temp.getCurrentMillisUntilFinished();
            }
            if (countDownMillis_temp <= 0) countDownMillis_temp = countDownMillis;
            // Ticks once a second; the timer is only created and registered here, not started.
            MessageCountDownTimer countDownTimer = new MessageCountDownTimer(countDownMillis_temp, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    super.onTick(millisUntilFinished);
                    // Only the timer currently registered for this id may touch the view; a timer
                    // superseded by a later startCountDown call fails this identity check and does
                    // nothing.
                    MessageCountDownTimer countDownTimer1 = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
                    if (countDownTimer1 == this) {
                        // The view's tag is rewritten on every bind, so a recycled row now showing
                        // another message is left alone.
                        BaseViewBean viewBeanTemp = (BaseViewBean) countDownView.getTag();
                        if (baseViewBean.getMessageId().equals(viewBeanTemp.getMessageId())) {

                            countDownView.setVisibility(View.VISIBLE);
                            // Seconds come from integer division, e.g. 30500 ms shows 30.
                            countDownView.setText(millisUntilFinished / 1000 + "");
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // Same identity check as onTick, so only the registered timer hides the view
                    // and deletes the message.
                    MessageCountDownTimer countDownTimer1 = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
                    if (countDownTimer1 == this) {
                        BaseViewBean viewBeanTemp = (BaseViewBean) countDownView.getTag();
                        if (baseViewBean.getMessageId().equals(viewBeanTemp.getMessageId())) {
                            countDownView.setVisibility(View.GONE);
                        }
                        //删除消息
                        ChatRecycleViewModel messageRelativeAdapter = getViewModel(ChatRecycleViewModel.class);
                        // Once time runs out, the message is removed from the list and its
                        // timer entry is dropped, whether or not the row still shows it.
                        messageRelativeAdapter.deletteMessage(baseViewBean);
                        BurnAfterReadManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                    }
                }
            };
            // Registered under the message id so callers can look it up and start it; the tag then
            // ties the view to this message for the checks in onTick and onFinish.
            BurnAfterReadManager.getInstance().putTimer(baseViewBean.getMessageId(), countDownTimer);
            countDownView.setTag(baseViewBean);
        }
    }

    /**
     * Resets the countdown view to the static burn label with empty text. A countdown is resumed
     * only when a timer for this message already exists with time left, e.g. a row scrolled back
     * into view mid-countdown. A message with no timer shows just the label.
     */
    protected void bindItem(ViewDataBinding binding, BaseViewBean data) {
        ImChatMsgVoiceReceiveBinding binding1 = (ImChatMsgVoiceReceiveBinding) binding;
        updateView(data, binding1.avatorBinding.avatarView, null, null, binding1.timeBinding.timeText, binding1.nameBinding.userIdText, binding1.nameBinding.userPositionText, binding1.rlContainer, binding1.revokeBinding.revokeText, binding1.checkImgView);

        binding1.tvCountDown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        binding1.tvCountDown.setVisibility(View.VISIBLE);
        binding1.tvCountDown.setText("");
        // Tagging on every bind, with or without a countdown, lets a timer still running for an
        // earlier message see that this view has moved on.
        binding1.tvCountDown.setTag(data);
        MessageCountDownTimer countDownTimer = BurnAfterReadManager.getInstance().getTimer(data.getMessageId());
        binding1.tvCountDown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        // To resume, a new timer is built from the remaining time, registered and started with the
        // countdown background; getTimer returns that new timer because startCountDown registered
        // it first.
        if (countDownTimer != null && countDownTimer.getCurrentMillisUntilFinished() > 0) {
            binding1.tvCountDown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);

            startCountDown(binding1.tvCountDown, data);
            BurnAfterReadManager.getInstance().getTimer(data.getMessageId()).start();

            countDownTimer.setMessageId(data.getMessageId());
        }
        bindVoiceContent(binding1, data);
    }

    /**
     * 语音绑定
     */
    private void bindVoiceContent(ViewDataBinding binding, BaseViewBean messageViewBean) {
        ImChatMsgVoiceReceiveBinding binding1 = (ImChatMsgVoiceReceiveBinding) binding;
        final VoiceViewBean voiceViewBean = (VoiceViewBean) messageViewBean;
        final int time = voiceViewBean.getPlayTime();
        binding1.tvLength.setText(time + "\"");
        // 如果是未读状态，则显示小蓝点
        if (voiceViewBean.isRead()) {
            binding1.ivNewMessage.setVisibility(View.GONE);
        } else {
            binding1.ivNewMessage.setVisibility(View.VISIBLE);
        }
        int min = 0;
        //获取屏幕像素
        int screenW = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
        //根据语音长度动态显示语音控件的宽度
        if (time > 90) {
            min = 90;
        } else {
            min = time;
        }
        LinearLayout.LayoutParams param_temp = (LinearLayout.LayoutParams) binding1.ivVoice.getLayoutParams();
        param_temp.setMargins(0, 0, (screenW * min) / 200, 0);
        binding1.ivVoice.setLayoutParams(param_temp);
        binding1.ivVoice.setTag(voiceViewBean.getMessageId());
        // The listener gets the message looked up from the SDK conversation by group id and
        // message id, not the bean's own copy.
        XMessage xMessage_temp = IMSDKManager.getInstance().getMessageFromConversation(voiceViewBean.getGroupId(), voiceViewBean.getMessageId());
        binding1.ivVoice.setTag(voiceViewBean.getMessageId());
        // Passing this as the OnVoiceCompletionListener ties playback completion and suspension to
        // the countdown callbacks below.
        binding1.llContent.setOnClickListener(new VoicePlayClickListener(voiceViewBean, xMessage_temp, binding1.ivVoice, getContext(), binding1.ivNewMessage, binding1.tvCountDown, messageViewBean, this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //阅后即焚消息保存
                BurnAfterReadManager.getInstance().saveMessageRecord(messageViewBean);
                // Read reports are sent only for chat type 1; other chat types skip them.
                if (messageViewBean.getChatType() == 1) {
                    sendReadReportMsg(messageViewBean.getXMessage(), null);
                }
                //判断听筒模式提示
                if (currentPlayListener != this && AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false)) {
                    getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                }
                // The bean ChatRecycleViewModel returns for this message's seqId is set before
                // super.onClick runs.
                setUnderVoiceViewBean(getViewModel(ChatRecycleViewModel.class).getUnderVoiceViewBean(voiceViewBean.getSeqId()));
                super.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding1.llContent.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), messageViewBean));
        // In checkbox mode the bubble ignores taps and long presses and switches to the plain
        // received background.
        binding1.llContent.setClickable(!messageViewBean.isShowCheckBox());
        binding1.llContent.setLongClickable(!messageViewBean.isShowCheckBox());
        binding1.llContent.setBackgroundResource(messageViewBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    /**
     * Cancels and unregisters any timer for the message, then registers and starts a new countdown
     * with the countdown background. If the manager no longer returns a timer with time left,
     * startCountDown uses its 31-second default.
     */
    @Override
    public void onCompletionOrSuspend(TextView countDownTextView, BaseViewBean baseViewBean) {
        MessageCountDownTimer countDownTimer = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BurnAfterReadManager.getInstance().cancelTimer(baseViewBean.getMessageId());
        startCountDown(countDownTextView, baseViewBean);
        // This must follow startCountDown, which registers the timer started here.
        BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId()).start();
        countDownTextView.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);

    }

    @Override
    public void onCompletionOrSuspend(ImageView imageView, BaseViewBean baseViewBean) {

    }

    /**
     * Stops and unregisters the countdown and returns the view to the static burn label with empty
     * text, the same state bindItem shows for a message without a running timer.
     */
    @Override
    public void onReCountDown(TextView countDownTextView, BaseViewBean baseViewBean) {
        MessageCountDownTimer countDownTimer = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTextView.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        countDownTextView.setText("");
        countDownTextView.setVisibility(View.VISIBLE);
        BurnAfterReadManager.getInstance().cancelTimer(baseViewBean.getMessageId());
    }
}
