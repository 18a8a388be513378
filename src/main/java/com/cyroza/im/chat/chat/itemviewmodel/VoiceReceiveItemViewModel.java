/*
 * Binds a received voice message row that plays on tap, keeping the speaker icon animated only for
 * the message VoicePlayClickListener currently plays. Playback state comes from the static
 * VoicePlayClickListener.currentMessage. The ivVoice tag carries the message id from the previous
 * bind, so a recycled view can tell it held another message. The row shares its layout with the
 * burn-after-read voice row, whose countdown view is hidden here. Of the completion callbacks,
 * only the image one acts: it stops the animation and restores a static icon.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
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
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVoiceReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 语音消息model
 */
public class VoiceReceiveItemViewModel extends ChatBaseItemViewModel implements VoicePlayClickListener.OnVoiceCompletionListener {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object data) {
        bindView(binding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_voice_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding binding, final BaseViewBean data) {
        ImChatMsgVoiceReceiveBinding receiveBinding = (ImChatMsgVoiceReceiveBinding) binding;
        updateView(data, receiveBinding.avatorBinding.avatarView, null, null, receiveBinding.timeBinding.timeText, receiveBinding.nameBinding.userIdText, receiveBinding.nameBinding.userPositionText, receiveBinding.rlContainer, receiveBinding.revokeBinding.revokeText, receiveBinding.checkImgView);

        VoiceViewBean voiceViewBean = (VoiceViewBean) data;
        final int time = voiceViewBean.getPlayTime();
        receiveBinding.tvLength.setText(time + "\"");
        // The tag still holds the id from this view's last bind. When it names another message the
        // icon is reset, because the check below leaves the icon untouched while some other
        // message plays.
        String messageId = (String) receiveBinding.ivVoice.getTag();
        if (!TextUtils.isEmpty(messageId) && !messageId.equals(voiceViewBean.getMessageId())) {
            receiveBinding.ivVoice.setImageResource(R.drawable.im_chatfrom_voice_playing);
        }
        // If this message is playing, the animated icon is set and started. If nothing plays, any
        // leftover animation is stopped and the static icon restored; a non-animated icon is left
        // as it is.
        if (VoicePlayClickListener.currentMessage != null) {
            if (VoicePlayClickListener.currentMessage.getMsgId().equals(voiceViewBean.getMessageId())) {
                receiveBinding.ivVoice.setImageResource(R.drawable.im_voice_from_icon);
                ((AnimationDrawable) receiveBinding.ivVoice.getDrawable()).start();
            }
        } else {
            if (receiveBinding.ivVoice.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) receiveBinding.ivVoice.getDrawable()).stop();
                receiveBinding.ivVoice.setImageResource(R.drawable.im_chatfrom_voice_playing);
            }
        }
        // 如果是未读状态，则显示小蓝点
        if (voiceViewBean.isRead()) {
            receiveBinding.ivNewMessage.setVisibility(View.GONE);
        } else {
            receiveBinding.ivNewMessage.setVisibility(View.VISIBLE);
        }
        // The shared layout's countdown belongs to burn-after-read rows, so it is hidden on every
        // bind.
        receiveBinding.tvCountDown.setVisibility(View.GONE);
        //获取屏幕像素
        int screenW = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
        int min = 0;
        //根据语音长度动态显示语音控件的宽度
        if (time > 90) {
            min = 90;
        } else {
            min = time;
        }
        LinearLayout.LayoutParams param_temp = (LinearLayout.LayoutParams) receiveBinding.ivVoice.getLayoutParams();
        param_temp.setMargins(0, 0, (screenW * min) / 200, 0);
        receiveBinding.ivVoice.setLayoutParams(param_temp);
        // Set after the check above, so the next bind of this view compares against this message.
        receiveBinding.ivVoice.setTag(voiceViewBean.getMessageId());
        // Unlike the send row, the bean's own XMessage is passed, and no completion listener
        // argument is given.
        VoicePlayClickListener voiceClickListener = new VoicePlayClickListener(voiceViewBean, voiceViewBean.getXMessage(), receiveBinding.ivVoice, getContext(), receiveBinding.ivNewMessage) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //判断听筒模式提示
                if (currentPlayListener != this && AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false)) {
                    getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                }
                // The bean ChatRecycleViewModel returns for this seqId is set before super.onClick
                // runs.
                setUnderVoiceViewBean(getViewModel(ChatRecycleViewModel.class).getUnderVoiceViewBean(voiceViewBean.getSeqId()));
                super.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        receiveBinding.llContent.setOnClickListener(voiceClickListener);
        receiveBinding.llContent.setTag(voiceClickListener);

        receiveBinding.llContent.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), data));
        // Checkbox mode disables tap and long press and switches to the plain received background.
        receiveBinding.llContent.setClickable(!data.isShowCheckBox());
        receiveBinding.llContent.setLongClickable(!data.isShowCheckBox());
        receiveBinding.llContent.setBackgroundResource(data.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    @Override
    public void onCompletionOrSuspend(TextView countdownTextView, BaseViewBean baseViewBean) {
    }

    /**
     * Only an animated icon is stopped and replaced with the static image; a null view or a static
     * icon is left alone.
     */
    @Override
    public void onCompletionOrSuspend(ImageView voiceContentView, BaseViewBean baseViewBean) {
        if (voiceContentView == null) {
            return;
        }
        if (voiceContentView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) voiceContentView.getDrawable()).stop();
            voiceContentView.clearAnimation();
            voiceContentView.setImageResource(R.drawable.im_chatto_voice_playing);
        }
    }

    @Override
    public void onReCountDown(TextView countDownTextView, BaseViewBean baseViewBean) {

    }
}
