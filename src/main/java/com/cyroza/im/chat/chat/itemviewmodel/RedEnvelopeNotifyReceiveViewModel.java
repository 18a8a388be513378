/*
 * Renders the system notice shown when a red envelope is claimed. bindRedEnvelopeView reads the
 * claimer's and giver's IDs and nicknames from the message's JSON extra and compares them with the
 * current user ID. It then picks one of three sentences: you claimed your own envelope, you
 * claimed someone else's, or someone claimed yours. For your own envelope, and for someone
 * claiming yours, it adds a used-up note when whetherEnd is 1 and the chat type is not 1. A
 * clickable orange span, placed at a fixed offset from the end of the text, opens the envelope
 * detail page.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.ImRedEnvelopeNavigator;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeNotifyReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RedEnvelopeNotifyReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object item) {
        bindRedEnvelopeView(binding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_red_envelope_notify_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ImChatMsgRedEnvelopeNotifyReceiveBinding binding = DataBindingUtil.bind(view);
        return binding;
    }

    protected void bindRedEnvelopeView(ViewDataBinding b, BaseViewBean item) {
        ImChatMsgRedEnvelopeNotifyReceiveBinding binding = (ImChatMsgRedEnvelopeNotifyReceiveBinding) b;
        // Only the timestamp view is passed; the notice has no avatar, status or content views.
        updateView(item, null, null, null, binding.timeBinding.timeText, null, null);

        String text;
        String consumNickName;
        final long provideUserId;
        long consumUserId;
        String provideNickName;
        // Stays null when the extra is empty, so the later setText(null) clears any text left over
        // from a recycled view.
        SpannableString spannableString = null;

        RedEnvelopeNoticeViewBean redEnvelopeNoticeViewBean = (RedEnvelopeNoticeViewBean) item;
        String extra = redEnvelopeNoticeViewBean.getExtra();
        final int whetherEnd = redEnvelopeNoticeViewBean.getWhetherEnd();

        if (!TextUtils.isEmpty(extra)) {
            JSONObject json = JSON.parseObject(extra);
            // Both ID keys must be present, because the Long values from getLong are unboxed into
            // primitive longs here.
            consumUserId = json.getLong("consumUserId");
            provideUserId = json.getLong("provideUserId");
            consumNickName = json.getString("consumNickName");
            provideNickName = json.getString("provideNickName");
            // The IDs are compared as decimal strings with the logged-in user ID; if both match,
            // the user claimed an envelope they sent.
            if (CommonConfig.getUserId().equals(String.valueOf(consumUserId))) {
                if (CommonConfig.getUserId().equals(String.valueOf(provideUserId))) {
                    text = "你领取了自己发的红包";
                    if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                        text = text + "，" + "你的红包已被领完";
                    }
                    spannableString = new SpannableString(text);
                    // The suffix "，你的红包已被领完" is 9 characters long, so the range from length-11 to
                    // length-9 selects the "红包" just before the comma. Without the suffix, the
                    // last 2 characters are that same word.
                    if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                        spannableString.setSpan(new GroupNotifyClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View widget) {
                                ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        }, text.length() - 11, text.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new GroupNotifyClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View widget) {
                                ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        }, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // The group display name for the giver is preferred; the nickname from the
                    // JSON is used only when DataUtil returns an empty name.
                    text = DataUtil.getUserName(getContext(), redEnvelopeNoticeViewBean.getGroupId(), provideUserId);

                    if (TextUtils.isEmpty(text)) {
                        text = "你领取了" + provideNickName + "发的红包";
                    } else {
                        text = "你领取了" + text + "发的红包";
                    }

                    spannableString = new SpannableString(text);
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Someone else claimed the current user's envelope. The claimer's name is resolved
                // with the same group-name-first fallback, while the link still opens the detail
                // page using provideUserId.
                text = DataUtil.getUserName(getContext(), redEnvelopeNoticeViewBean.getGroupId(), consumUserId);
                if (TextUtils.isEmpty(text)) {
                    text = consumNickName + "领取了你的红包";
                } else {
                    text = text + "领取了你的红包";
                }

                if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                    text = text + "，" + "你的红包已被领完";
                }

                spannableString = new SpannableString(text);

                // The offsets work as in the own-envelope branch: the sentence ends in "红包", so
                // either range lands on that word.
                if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }, text.length() - 11, text.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        binding.groupNotifyText.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would be drawn but would never receive
        // taps.
        binding.groupNotifyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    //红包通知中可点击文字的样式：橙色、无下划线
    abstract class GroupNotifyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link colour and underline, and the two lines
            // after it override both.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#EF8200"));
            ds.setUnderlineText(false);
        }

        /**
         * Declared abstract again so that every anonymous span above must supply its own click
         * action.
         */
        @Override
        public abstract void onClick(View widget);
    }
}
