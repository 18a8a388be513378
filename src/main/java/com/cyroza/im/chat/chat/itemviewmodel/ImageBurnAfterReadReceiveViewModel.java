/*
 * Renders a received burn-after-read image message and runs its self-destruct countdown. bindView
 * fills the shared item views and tags the countdown label with the bound bean. It also resumes a
 * running timer kept in BurnAfterReadManager under the message id. A tap records the read, creates
 * a full-length timer without starting it, and opens the image viewer; onCompletion starts that
 * timer when the viewer reports back. When a timer finishes it deletes the message, hides the
 * label if it still belongs to that message, and closes the viewer if the viewer is showing that
 * message.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.common.utils.BurnAfterReadManager;
import com.cyroza.im.common.utils.MessageCountDownTimer;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgBurnAfterReadImageReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImageBurnAfterReadReceiveViewModel extends ChatBaseItemViewModel implements ChatWatchImageUtils.OnImageDownloadCompletionListener {

    /**
     * Countdown length in milliseconds (60000). A stored timer whose remaining time equals this
     * value counts as created but not yet started, both in bindView and in onCompletion.
     */
    private long countDownMillis = 60*1000;
    /**
     * Bean opened by the most recent tap; onCompletion acts only when the viewer reports this same
     * message.
     */
    private BaseViewBean currentBean;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object object) {
        bindView(binding, (BaseViewBean) object);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_burn_after_read_image_receive, null, false);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImChatMsgBurnAfterReadImageReceiveBinding binding = DataBindingUtil.bind(view);
        return binding;
    }

    /**
     * Replaces any stored timer for the message with a new one and registers it in
     * BurnAfterReadManager, but does not start it; callers must call start() themselves. The new
     * timer continues from the old timer's remaining time, or from countDownMillis when there is
     * no old timer or it reached zero. For example, an old timer at 42000 ms gives a new 42000 ms
     * timer that ticks every second.
     */
    private void startCountDown(final TextView view, final BaseViewBean baseViewBean) {

        MessageCountDownTimer oldTimer = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
        long startMillis = countDownMillis;
        if(oldTimer != null) {
            startMillis = oldTimer.getCurrentMillisUntilFinished();
            // The old timer is cancelled before the new one is put under the same id, so only one
            // timer counts down per message.
            BurnAfterReadManager.getInstance().cancelTimer(baseViewBean.getMessageId());
        }
        if(startMillis <= 0) {
            startMillis = countDownMillis;
        }

        MessageCountDownTimer timer = new MessageCountDownTimer(startMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // The tag is read on each tick because the label may have been recycled for
                // another message since the timer was created.
                BaseViewBean baseViewBeanDefault = (BaseViewBean) view.getTag();
                //仅当视图仍绑定同一条消息时更新倒计时
                MessageCountDownTimer timerCurrent = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
                // Both checks are needed: the timer must still be the one registered for the
                // message, not one replaced on a rebind, and the label must still be tagged with
                // this timer's message. Integer division shows whole seconds, so 59400 ms displays
                // "59".
                if (timerCurrent == this && getMessageId().equals(baseViewBeanDefault.getMessageId())) {
                    view.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
                    view.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                BaseViewBean baseViewBeanDefault = (BaseViewBean) view.getTag();
                // The message is deleted whether or not the label still shows it.
                getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                //仅当视图仍绑定同一条消息时隐藏倒计时
                if (getMessageId().equals(baseViewBeanDefault.getMessageId())) {
                    view.setVisibility(View.GONE);
                }
                BurnAfterReadManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                //如果当前正在显示这条消息
                if (watchImageUtils != null && watchImageUtils.getCurrentMessageId().equals(baseViewBean.getMessageId())) {
                    watchImageUtils.dismiss();
                }
                super.onFinish();
            }
        };
        timer.setMessageId(baseViewBean.getMessageId());
        BurnAfterReadManager.getInstance().putTimer(baseViewBean.getMessageId(), timer);
    }

    protected void bindView(ViewDataBinding binding, final BaseViewBean viewBean) {
        ImChatMsgBurnAfterReadImageReceiveBinding imageReceiveBinding = (ImChatMsgBurnAfterReadImageReceiveBinding) binding;
        TextView tvTime = imageReceiveBinding.timeBinding.timeText;
        TextView userNameLeft = imageReceiveBinding.nameBinding.userIdText;
        TextView userNameRight = imageReceiveBinding.nameBinding.userPositionText;


        // 消息预处理
        updateView( viewBean,
                imageReceiveBinding.avatarBinding.avatarView,
                null,
                null,//right
                tvTime, userNameLeft, userNameRight,//right
                imageReceiveBinding.contentLayout,
                imageReceiveBinding.revokeBinding.revokeText,
                imageReceiveBinding.checkImageView);



        // Resets the label to the static burn badge with no text, because the view may be recycled
        // from another message or from a running countdown.
        imageReceiveBinding.defaultBurnLayout.setBackgroundResource(R.drawable.im_message_received_normal);
        imageReceiveBinding.countDownText.setVisibility(View.VISIBLE);
        imageReceiveBinding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        imageReceiveBinding.countDownText.setText("");

        // The tag lets the timer callbacks check which message the label currently shows.
        imageReceiveBinding.countDownText.setTag(viewBean);


        MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());

        // A timer that exists, has time left and is not at the full length is already running. It
        // is rebuilt against this label from its remaining time and started. A timer still at
        // 60000 ms is waiting for onCompletion, so the badge stays.
        if(timer != null && timer.getCurrentMillisUntilFinished() > 0 && timer.getCurrentMillisUntilFinished() != countDownMillis) {
            startCountDown(imageReceiveBinding.countDownText,viewBean);
            BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId()).start();
        } else {
            imageReceiveBinding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
            imageReceiveBinding.countDownText.setText("");
        }

        imageReceiveBinding.sendPictureView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Ignores the tap while an image viewer dialog is already open.
                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Records that the message was read; chat type 1 also sends a read report for the
                // underlying message.
                BurnAfterReadManager.getInstance().saveMessageRecord(viewBean);
                if (viewBean.getChatType() == 1) {
                    sendReadReportMsg(viewBean.getXMessage(), null);
                }

                // The binding comes from the tag set on the picture view at the end of bindView.
                ImChatMsgBurnAfterReadImageReceiveBinding binding = (ImChatMsgBurnAfterReadImageReceiveBinding) v.getTag();
                MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());
                // On first open, a timer is created but not started. Its remaining time is set to
                // the full length so that onCompletion and bindView treat it as pending.
                if(timer == null) {
                    startCountDown(binding.countDownText,viewBean);
                    BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId()).setCurrentMillisUntilFinished(countDownMillis);
                }
                List<ImageViewBean> mPicUrls = new ArrayList<>();
                currentBean = viewBean;
                mPicUrls.add((ImageViewBean) viewBean);

                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The viewer is kept in watchImageUtils so the timer's onFinish can dismiss it. It
                // gets this object as its completion listener, along with the label and the bean.
                ChatWatchImageUtils chatWatchImageUtils = watchImageUtils = new ChatWatchImageUtils(getContext());
                chatWatchImageUtils.showWithCountDown(mPicUrls, 0,timer,ImageBurnAfterReadReceiveViewModel.this,binding.countDownText,viewBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        imageReceiveBinding.sendPictureView.setTag(binding);
        imageReceiveBinding.sendPictureView.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        // While the selection check box is shown, tap and long tap are turned off.
        imageReceiveBinding.sendPictureView.setClickable(!viewBean.isShowCheckBox());
        imageReceiveBinding.sendPictureView.setLongClickable(!viewBean.isShowCheckBox());
    }

    /**
     * 打开大图关闭时重启
     */
    @Override
    public void onCompletion(TextView countDownText, BaseViewBean viewBean) {
        // Called by the viewer. It starts the countdown only for the last-opened message, and only
        // while its timer is still pending at the full 60000 ms, so reopening an image that is
        // already counting does not restart it.
        if(currentBean.getMessageId() == viewBean.getMessageId()) {
            MessageCountDownTimer oldTimer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());
            if (oldTimer != null && oldTimer.getCurrentMillisUntilFinished() == countDownMillis) {
                startCountDown(countDownText,viewBean);
                MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(viewBean.getMessageId());
                if (timer != null) {
                    timer.start();
                }
            }
        }
    }

    /**
     * Viewer opened by the latest tap; null until the first tap.
     */
    ChatWatchImageUtils watchImageUtils;
}
