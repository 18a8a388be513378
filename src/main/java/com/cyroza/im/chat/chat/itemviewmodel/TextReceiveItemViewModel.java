/*
 * Shows a received burn-after-reading text message. The bubble first holds a grey prompt with an
 * icon; a tap or touch swaps in the converted, emoji-rendered, linkified content and starts a
 * per-message countdown that deletes the message when it ends. Timers are kept in
 * BurnAfterReadManager keyed by message id, not in the row. startCountdown only builds and stores
 * a timer, so every caller must fetch it back and call start(). On rebind, a timer with time left
 * is replaced by a fresh one seeded with the remaining millis, and timer callbacks check the row's
 * tag before touching views because rows are reused.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.common.utils.BurnAfterReadManager;
import com.cyroza.im.common.utils.MessageCountDownTimer;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgTextReceiveBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextReceiveItemViewModel extends ChatBaseItemViewModel {
    /**
     * Base reading time. computeCountdownMillis adds to it, and the click handler compares a
     * timer's remaining millis against it.
     */
    private long defaultCountdownMillis = 11000;
    /**
     * Span found under a short tap in the touch listener. It is held only until its onClick runs,
     * then cleared.
     */
    private ClickableSpan activeClickableSpan;
    /**
     * Bean and binding from the latest updateMessageView call. The touch listener passes these
     * fields, not the row it was installed on, to revealMessage.
     */
    private BaseViewBean boundViewBean;
    private ImChatMsgTextReceiveBinding boundBinding;
    /**
     * Placeholder shown while the message is unread. The click, touch and reveal code compare the
     * displayed text with it to tell a hidden message from a revealed one.
     */
    private String viewPromptText = "点击查看  ";

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        updateMessageView(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated without a parent, so fill-width, wrap-height layout params are set directly.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_text_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    /**
     * Returns 11000 for null, empty or up to ten characters. For example, 15 characters gives
     * 11000 + (15 - 10) × 1000 = 16000, and exactly 10 characters stays at 11000.
     */
    private long computeCountdownMillis(String messageContent) {
        long result = defaultCountdownMillis;
        if (TextUtils.isEmpty(messageContent)) {
            return result;
        }
        if (messageContent.length() > 10) {
            // 阅读时间=11s+（文本字数-10字）*1s
            result += (messageContent.length() - 10) * 1000;
        }
        return result;
    }

    /**
     * Builds a new, unstarted timer for the message and stores it under its id, replacing any
     * earlier one. An existing timer's remaining millis become the new length, so a rebuilt timer
     * resumes instead of restarting; zero or negative remaining time falls back to the full
     * computed length. Null arguments do nothing, and messageBean must be a TextViewBean.
     */
    private void startCountdown(final TextView countDownText, final BaseViewBean messageBean) {
        if (countDownText == null || messageBean == null) {
            return;
        }
        MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(messageBean.getMessageId());
        TextViewBean bean = (TextViewBean) messageBean;
        long countDownMillis = computeCountdownMillis(bean.getContent());
        if (timer != null) {
            countDownMillis = timer.getCurrentMillisUntilFinished();
        }
        if (countDownMillis <= 0) {
            countDownMillis = computeCountdownMillis(bean.getContent());
        }
        // Ticks every 1000 ms from the chosen length.
        timer = new MessageCountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // The tag is the bean last bound to this row. If the row now shows another
                // message, or the manager holds a newer timer, the tick leaves the view alone.
                BaseViewBean predicate = (BaseViewBean) countDownText.getTag();
                if (BurnAfterReadManager.getInstance().getTimer(messageBean.getMessageId()) == this && getMessageId().equals(predicate.getMessageId())) {
                    countDownText.setVisibility(View.VISIBLE);
                    // Whole seconds, truncated: 10999 ms shows 10.
                    countDownText.setText("" + millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                BaseViewBean predicate = (BaseViewBean) countDownText.getTag();
                // Only the stored timer deletes the message. The view is touched only while the
                // row still shows it.
                if (BurnAfterReadManager.getInstance().getTimer(messageBean.getMessageId()) == this) {
                    if (getMessageId().equals(predicate.getMessageId())) {
                        countDownText.setVisibility(View.GONE);
                    }
                    // Deletes through the chat view model even if the row has been recycled, then
                    // has the manager cancel the timer for this id.
                    getViewModel(ChatRecycleViewModel.class).deletteMessage(messageBean);
                    BurnAfterReadManager.getInstance().cancelTimer(messageBean.getMessageId());
                }
            }
        };
        // The id is set before storing so the callbacks' id comparison refers to this message.
        timer.setMessageId(messageBean.getMessageId());
        BurnAfterReadManager.getInstance().putTimer(messageBean.getMessageId(), timer);
    }

    /**
     * Binds the row. Shared parts go through updateView, and the bubble is reset to the prompt.
     * The row then either resumes a running countdown with the content shown, or stays hidden with
     * a fresh, unstarted timer stored. Tap, long-press and touch listeners are installed on every
     * bind, replacing those from the previous bind.
     */
    protected void updateMessageView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        final ImChatMsgTextReceiveBinding binding = (ImChatMsgTextReceiveBinding) viewDataBinding;
        updateView(baseViewBean, binding.avatorItem.avatarView, null, null, binding.timeItem.timeText, binding.nameItem.userIdText, binding.nameItem.userPositionText,
                binding.contentLayout, binding.revokeItem.revokeText, binding.checkImgView);
        this.boundViewBean = baseViewBean;
        this.boundBinding = binding;
        final TextViewBean viewBean = (TextViewBean) baseViewBean;
        applyTextAppearance(binding);
        String viewHintStr = viewPromptText;
        binding.chatContentText.setText(viewHintStr);
        // The content view is tagged with its binding and the countdown view with the bean, which
        // the timer callbacks read.
        binding.chatContentText.setTag(binding);
        binding.countDownText.setVisibility(View.VISIBLE);
        binding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        binding.countDownText.setText("");
        binding.countDownText.setTag(baseViewBean);
        MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
        //倒计时已在进行中，直接显示内容
        if (timer != null && timer.getCurrentMillisUntilFinished() > 0) {
            // Converted content gets emoji spans at size 20 and is shown in black without the
            // prompt icon.
            String content = TextConverter.getInstance().convert(viewBean.getContent());
            CharSequence span = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), content, 20);
            binding.chatContentText.setText(span, TextView.BufferType.SPANNABLE);
            binding.chatContentText.setTextColor(Color.parseColor("#000000"));
            binding.chatContentText.setCompoundDrawables(null, null, null, null);
            binding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
            // The old timer is stopped, and a replacement seeded from its remaining millis is
            // started so its callbacks target this row's countdown view. The label shows the old
            // timer's remaining seconds until the first tick.
            timer.cancel();
            startCountdown(binding.countDownText, baseViewBean);
            BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId()).start();
            binding.countDownText.setText("" + timer.getCurrentMillisUntilFinished() / 1000);
        } else {
            binding.chatContentText.setTag(binding);
            // Stores an unstarted, full-length timer, so a later tap finds a non-null timer and
            // takes the else branch of the click handler.
            startCountdown(binding.countDownText, baseViewBean);
            binding.chatContentText.setTextColor(Color.parseColor("#999999"));
            // setCompoundDrawables needs bounds, so they are taken from the icon's minimum size
            // before it is placed at the end of the text.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.im_icon_im_textview_big_t);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.chatContentText.setCompoundDrawables(null, null, drawable, null);
            binding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
            binding.countDownText.setText("");
        }
        binding.chatContentText.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                TextView v = (TextView) view;
                // Any text other than the prompt means the content is already visible, so the tap
                // is only tracked.
                if (!v.getText().toString().equals(viewPromptText)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A read report is sent only for chat type 1.
                if (baseViewBean.getChatType() == 1) {
                    sendReadReportMsg(baseViewBean.getXMessage(), null);
                }
                BurnAfterReadManager.getInstance().saveMessageRecord(baseViewBean);
                String content = ((TextViewBean) baseViewBean).getContent();
                content = TextConverter.getInstance().convert(content);
                CharSequence span = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), content, 20);
                binding.chatContentText.setText(span, TextView.BufferType.SPANNABLE);
                binding.chatContentText.setTextColor(Color.parseColor("#000000"));
                binding.chatContentText.setCompoundDrawables(null, null, null, null);
                // Replaces the text set just above with the same converted content plus link
                // spans, and installs the touch listener.
                setLinkedText(((TextViewBean) baseViewBean).getContent(), binding.chatContentText);
                //启动阅后即焚倒计时
                if (BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId()) == null) {
                    startCountdown(binding.countDownText, baseViewBean);
                    BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId()).start();
                    binding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
                } else {
                    MessageCountDownTimer timer = BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId());
                    // The stored timer is rebuilt and started only when its remaining time differs
                    // from the default and is zero or less. Otherwise it is left as it is.
                    if (timer.getCurrentMillisUntilFinished() != defaultCountdownMillis && timer.getCurrentMillisUntilFinished() <= 0) {
                        timer.cancel();
                        startCountdown(binding.countDownText, baseViewBean);
                        BurnAfterReadManager.getInstance().getTimer(baseViewBean.getMessageId()).start();
                        binding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Long press goes to OnViewLongClickListener with this class and the bean.
        binding.chatContentText.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));

        // Runs on whichever text is shown, prompt or content, so the touch listener exists in both
        // states.
        setLinkedText(binding.chatContentText.getText().toString(), binding.chatContentText);

        // While the selection checkbox is shown, the bubble ignores taps and long presses and uses
        // the plain received background.
        binding.chatContentText.setLongClickable(!viewBean.isShowCheckBox());
        binding.chatContentText.setClickable(!viewBean.isShowCheckBox());
        binding.chatContentText.setBackgroundResource(!viewBean.isShowCheckBox() ? R.drawable.im_received_msg_bg : R.drawable.im_message_received_normal);
    }

    /**
     * Chooses the enlarged or normal style from the EnlargeFontSet preference, which defaults to
     * false. The setTextAppearance(int) overload exists only from API 23, so older devices use the
     * Context form.
     */
    private void applyTextAppearance(ImChatMsgTextReceiveBinding binding) {
        if (AppConfig3.getPreference("EnlargeFontSet", Boolean.valueOf(false))) {
            if (Build.VERSION.SDK_INT < 23) {
                binding.chatContentText.setTextAppearance(getContext(), R.style.plus_chat_send_content_enlarge_style);
            } else {
                binding.chatContentText.setTextAppearance(R.style.plus_chat_send_content_enlarge_style);
            }
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                binding.chatContentText.setTextAppearance(getContext(), R.style.plus_chat_send_content_style);
            } else {
                binding.chatContentText.setTextAppearance(R.style.plus_chat_send_content_style);
            }
        }
    }

    /**
     * Same reveal steps as the tap handler, minus the read report. Any stored timer is always
     * cancelled, rebuilt from its remaining millis (or full length if none remain) and started. It
     * returns early unless the shown text equals the prompt.
     */
    private void revealMessage(
            BaseViewBean currentMessageBean,
            ImChatMsgTextReceiveBinding currentMessageBinding
    ) {
        TextView v = currentMessageBinding.chatContentText;
        if (!v.getText().equals(viewPromptText)) {
            return;
        }
        BurnAfterReadManager.getInstance().saveMessageRecord(currentMessageBean);
        String content = ((TextViewBean) currentMessageBean).getContent();
        content = TextConverter.getInstance().convert(content);
        CharSequence span = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), content, 20);
        currentMessageBinding.chatContentText.setText(span, TextView.BufferType.SPANNABLE);
        currentMessageBinding.chatContentText.setTextColor(Color.parseColor("#000000"));
        currentMessageBinding.chatContentText.setCompoundDrawables(null, null, null, null);
        setLinkedText(((TextViewBean) currentMessageBean).getContent(), currentMessageBinding.chatContentText);
        //启动阅后即焚倒计时
        if (BurnAfterReadManager.getInstance().getTimer(currentMessageBean.getMessageId()) == null) {
            startCountdown(currentMessageBinding.countDownText, currentMessageBean);
            BurnAfterReadManager.getInstance().getTimer(currentMessageBean.getMessageId()).start();
            currentMessageBinding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
        } else {
            BurnAfterReadManager.getInstance().getTimer(currentMessageBean.getMessageId()).cancel();
            startCountdown(currentMessageBinding.countDownText, currentMessageBean);
            BurnAfterReadManager.getInstance().getTimer(currentMessageBean.getMessageId()).start();
            currentMessageBinding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
        }
    }

    /**
     * Shows str converted and emoji-rendered, then adds links for every pattern Linkify.ALL covers
     * and colours each URLSpan. It then installs a touch listener that reveals a hidden message
     * and sends short taps to the span under the finger.
     */
    private void setLinkedText(String str, final TextView textView) {
        str = TextConverter.getInstance().convert(str);
        CharSequence info = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), str, 20);
        textView.setText(info, TextView.BufferType.SPANNABLE);

        Linkify.addLinks(textView, Linkify.ALL);
        // The cast holds because the text was just set with BufferType.SPANNABLE and Linkify keeps
        // it spannable.
        Spannable spans = (Spannable) textView.getText();
        URLSpan[] urlSpans = spans.getSpans(0, spans.length(), URLSpan.class);
        if (urlSpans.length != 0) {
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan span = urlSpans[i];
                // The colour span covers exactly the URL's range, and being exclusive at both ends
                // it does not grow when text is inserted at its edges.
                spans.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#51CEA0")),
                        spans.getSpanStart(span),
                        spans.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        textView.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener timing: when the last ACTION_DOWN happened and the gap until the
            // following ACTION_UP.
            long downTime = 0;
            long upTime = 0;
            long touchTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView view = (TextView) v;
                // While the prompt is shown, any touch reveals the message and is consumed, so the
                // click listener does not receive it.
                if (textView.getText().equals(viewPromptText)) {
                    revealMessage(boundViewBean, boundBinding);
                    return true;
                }
                boolean ret;
                CharSequence text = view.getText();
                int pointerNum = event.getPointerCount();
                // Only single-finger touches on spanned text are handled. Anything else returns
                // false to the default TextView handling.
                if (text instanceof Spannable && pointerNum <= 1) {
                    int action = event.getAction();
                    Spannable span = ((Spannable) text);
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            // revealMessage itself returns early unless the prompt is showing, so
                            // this is harmless once the content is visible.
                            revealMessage(boundViewBean, boundBinding);
                            break;
                        case MotionEvent.ACTION_UP:
                            upTime = System.currentTimeMillis();
                            touchTime = upTime - downTime;
                            // 短按时触发所点位置的链接
                            if (touchTime < 200) {
                                // Timings are cleared so the next press is measured from scratch.
                                upTime = 0;
                                downTime = 0;
                                touchTime = 0;
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Converts the touch point to layout coordinates by removing
                                // padding and adding scroll. For example, x 120 with 20 px total
                                // left padding and no scroll gives 100; the line at y and the
                                // character offset at x on that line are then looked up.
                                x -= view.getTotalPaddingLeft();
                                y -= view.getTotalPaddingTop();

                                x += view.getScrollX();
                                y += view.getScrollY();
                                Layout layout = view.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                // Spans covering that offset; only the first one is used.
                                ClickableSpan[] links = span.getSpans(off, off, ClickableSpan.class);
                                if (links.length != 0) {
                                    ClickableSpan clickableSpan = links[0];
                                    activeClickableSpan = clickableSpan;
                                }

                                // Returns true only when a span handled the tap, otherwise false
                                // so the view's own click handling runs.
                                if (activeClickableSpan != null) {
                                    activeClickableSpan.onClick(textView);
                                    activeClickableSpan = null;
                                    ret = true;
                                } else {
                                    ret = false;
                                }
                                return ret;
                            }
                            // Presses of 200 ms or longer fall through to return false.
                            break;
                        // Other actions, such as moves and cancels, are not consumed.
                        default:
                            ret = false;
                            return ret;
                    }
                }
                ret = false;
                return ret;
            }
        });
    }
}
