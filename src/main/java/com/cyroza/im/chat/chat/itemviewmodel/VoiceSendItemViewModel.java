/*
 * Binds a sent voice message row with its sending status, duration and a speaker icon that
 * animates while VoicePlayClickListener.currentMessage is this message. Burn-after-read messages
 * also show a countdown view brought in front of its siblings. Taps go to a VoicePlayClickListener
 * built on the message looked up from the SDK conversation, with this row as completion listener.
 * On completion or suspension, the image callback stops the animation and the text callback
 * redraws the whole list through the ChatRecycleViewModel adapter.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVoiceSendBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

/**
 * 发送的语音消息
 */
public class VoiceSendItemViewModel extends ChatBaseItemViewModel implements VoicePlayClickListener.OnVoiceCompletionListener {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object data) {
        bindView(binding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_voice_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding binding, final BaseViewBean data) {
        ImChatMsgVoiceSendBinding sendBinding = (ImChatMsgVoiceSendBinding) binding;
        // Sending progress and status icon are bound for this row; the name slots are null.
        updateView(data, sendBinding.avatorBinding.avatarView, sendBinding.statusBinding.sendingProgress, sendBinding.statusBinding.statusIcon, sendBinding.timeBinding.timeText, null, null, sendBinding.rlContainer, sendBinding.revokeBinding.revokeText, sendBinding.checkImgView);
        VoiceViewBean voiceViewBean = (VoiceViewBean) data;
        // Only messages tagged burnAfterRead show the countdown view; bringToFront draws it above
        // the other children of its parent.
        if (data.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            sendBinding.tvCountDown.setVisibility(View.VISIBLE);
            sendBinding.tvCountDown.bringToFront();
        } else {
            sendBinding.tvCountDown.setVisibility(View.GONE);
        }
        final int time = voiceViewBean.getPlayTime();
        sendBinding.tvLength.setText(time + "\"");

        // There are three cases. If this message is playing, the animated icon is started only
        // when one is not already set, so rebinding mid-playback does not restart it. If another
        // message is playing, the static icon is set. If nothing plays, any animation is stopped
        // before the static icon is restored.
        if (VoicePlayClickListener.currentMessage != null) {
            if (VoicePlayClickListener.currentMessage.getMsgId().equals(voiceViewBean.getMessageId())) {
                if (!(sendBinding.ivVoice.getDrawable() instanceof AnimationDrawable)) {
                    sendBinding.ivVoice.clearAnimation();
                    sendBinding.ivVoice.setImageResource(R.drawable.im_voice_to_icon);
                    ((AnimationDrawable) sendBinding.ivVoice.getDrawable()).start();
                }
            } else {
                sendBinding.ivVoice.setImageResource(R.drawable.im_chatto_voice_playing);
            }
        } else {
            if (sendBinding.ivVoice.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) sendBinding.ivVoice.getDrawable()).stop();
                sendBinding.ivVoice.clearAnimation();
                sendBinding.ivVoice.setImageResource(R.drawable.im_chatto_voice_playing);
            } else {
                sendBinding.ivVoice.setImageResource(R.drawable.im_chatto_voice_playing);
            }
        }

        int screenW = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
        int min = 0;
        // The length, capped at 90 seconds, sets the left margin screenW*min/200, mirroring the
        // receive row's right margin; e.g. 1080 px and 45 s gives 243 px.
        if (time > 90) {
            min = 90;
        } else {
            min = time;
        }
        LinearLayout.LayoutParams param_temp = (LinearLayout.LayoutParams) sendBinding.ivVoice.getLayoutParams();
        param_temp.setMargins((screenW * min) / 200, 0, 0, 0);
        sendBinding.ivVoice.setLayoutParams(param_temp);
        //根据消息id获取实时的消息对象
        XMessage xMessage_temp = IMSDKManager.getInstance().getMessageFromConversation(voiceViewBean.getGroupId(), voiceViewBean.getMessageId());
        sendBinding.ivVoice.setTag(voiceViewBean.getMessageId());
        // Passing this routes completion and suspension to the callbacks below.
        VoicePlayClickListener voiceClickListener = new VoicePlayClickListener(voiceViewBean, xMessage_temp, sendBinding.ivVoice, getContext(), this) {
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
        sendBinding.llContent.setOnClickListener(voiceClickListener);
        sendBinding.llContent.setTag(voiceClickListener);

        sendBinding.llContent.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), data));
        // Checkbox mode disables tap and long press and switches to the plain sent background.
        sendBinding.llContent.setClickable(!data.isShowCheckBox());
        sendBinding.llContent.setLongClickable(!data.isShowCheckBox());
        sendBinding.llContent.setBackgroundResource(data.isShowCheckBox() ? R.drawable.im_message_send_normal : R.drawable.im_send_msg_bg);
    }


    /**
     * Redraws every row, so each visible row is bound again and re-checks currentMessage for its
     * icon.
     */
    @Override
    public void onCompletionOrSuspend(TextView countdownTextView, BaseViewBean baseViewBean) {
        getViewModel(ChatRecycleViewModel.class).getAdapter().notifyDataSetChanged();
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
