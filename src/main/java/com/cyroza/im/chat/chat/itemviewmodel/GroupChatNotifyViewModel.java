/*
 * Renders a group system notice as a single line of text in the chat list. createViewDataBinding
 * inflates the layout once, and each update runs bindGroupNotify. bindGroupNotify casts the item
 * to a GroupChatNotifyViewBean, parses its JSON extra into a GroupNoticeBean and picks the text by
 * reminder type. Some types show the message body as is. Others have ConversationManager build the
 * notice from the Realm given by CommonRealmProvider and the extra. Types 102 and 109 add tappable
 * blue spans, and a parse failure anywhere falls back to the raw message body.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.im.business.group.view.activity.GroupInvitationDetailsActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupChatNotifyReceiveBinding;
import com.google.gson.Gson;
import com.mx.pelrivio.remark.RemarkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description : 群组各种通知
 */
public class GroupChatNotifyViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object item) {
        // The adapter must hand this model a GroupChatNotifyViewBean, because bindGroupNotify
        // casts to it and any other bean type throws ClassCastException.
        bindGroupNotify(viewDataBinding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // full width and wrap-content height explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_chat_notify_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ImChatMsgGroupChatNotifyReceiveBinding imChatMsgGroupChatNotifyReceiveBinding = DataBindingUtil.bind(view);
        return imChatMsgGroupChatNotifyReceiveBinding;
    }

    /**
     * Shared look for every tappable span in this view: blue text without underline. Each
     * anonymous subclass only supplies onClick.
     */
    abstract class GroupNotifyClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(Color.parseColor("#308ef6"));
            paint.setUnderlineText(false);
        }
    }

    protected void bindGroupNotify(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImChatMsgGroupChatNotifyReceiveBinding imChatMsgGroupChatNotifyReceiveBinding = (ImChatMsgGroupChatNotifyReceiveBinding) binding;
        // Only the time slot is filled, because this layout has no avatar, name or other
        // per-sender views.
        updateView(baseViewBean, null, null, null, imChatMsgGroupChatNotifyReceiveBinding.timeBinding.timeText, null, null);
        final GroupChatNotifyViewBean groupChatNotifyViewBean = (GroupChatNotifyViewBean) baseViewBean;
        SpannableString spannableString = null;
        CharSequence msgBody = "";
        // The raw body is set first so that every early return inside the try still leaves
        // readable text on screen.
        imChatMsgGroupChatNotifyReceiveBinding.groupNotifyText.setText(groupChatNotifyViewBean.getMsgBody());
        try {
            // These early returns skip the setText below, so the text view keeps the raw body
            // set above.
            if (TextUtils.isEmpty(groupChatNotifyViewBean.getExtra())) return;
            final GroupNoticeBean groupNoticeBean = new Gson().fromJson(groupChatNotifyViewBean.getExtra(), GroupNoticeBean.class);
            if (groupNoticeBean == null) return;

            int reminderType = groupNoticeBean.getReminderType();
            GroupNoticeBean.ActionUser actionUser = groupNoticeBean.actionUser;
            if (reminderType == 0) return;
            // Type 301 is the only type rendered without an actionUser. Any other type lacking one
            // keeps the raw body.
            if (actionUser == null && 301 != reminderType) {
                return;
            }

            if (102 == reminderType) {
                // Type 102 re-reads the extra with org.json to get the "users" array. getJSONArray
                // throws when the key is missing, and the outer catch then clears msgBody so the
                // raw body shows.
                JSONObject jsonObject = new JSONObject(groupChatNotifyViewBean.getExtra());
                StringBuilder builder = new StringBuilder();
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        long userId = jsonObject1.optLong("userId");
                        // The display name prefers the user's remark and falls back to "userName".
                        // The second loop repeats the same lookup so the names it searches for
                        // match those written into msg.
                        String name = RemarkManager.getInstance().getRemarkAsync(userId);
                        if (TextUtils.isEmpty(name)) name = jsonObject1.optString("userName");
                        // Each name is quoted and followed by "、", and the trailing separator is
                        // deleted afterwards. For users A and B this gives "\"A\"、\"B\"".
                        builder.append("\"" + name + "\"" + "、");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                }
                String msg = "请先发送好友验证给" + builder.toString() + "，对方将你加为好友后，你才能邀请其加入群聊";
                spannableString = new SpannableString(msg);
                msgBody = spannableString;
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    final long userId = jsonObject1.optLong("userId");
                    String name = RemarkManager.getInstance().getRemarkAsync(userId);
                    if (TextUtils.isEmpty(name)) name = jsonObject1.optString("userName");
                    // Spans are placed at msg.indexOf(name), the first match. Two users with the
                    // same name, or a name that also occurs in the fixed sentence, both end up on
                    // that first match.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#308ef6")), msg.indexOf(name), msg.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new GroupNotifyClickableSpan() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    // Tapping a name opens friend verification for that user,
                                    // passing the id as a string.
                                    FriendLauncher.openAddFriendVerifyById(getContext(), "" + userId);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }, msg.indexOf(name), msg.indexOf(name) + name.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (106 == reminderType) {
                msgBody = groupChatNotifyViewBean.getMsgBody();
            } else if (reminderType == 301) {
                msgBody = groupChatNotifyViewBean.getMsgBody();
            } else if (109 == reminderType) {
                msgBody = ConversationManager.getInstance().getNoticeText(CommonRealmProvider.getRealm(),
                        groupChatNotifyViewBean.getGroupId(), groupChatNotifyViewBean.getExtra());
                // the last three characters open the invitation details
                try {
                    // If the notice text is shorter than three characters, the span start is
                    // negative and setSpan throws. The inner catch then leaves msgBody as the
                    // plain text without a link.
                    spannableString = new SpannableString(msgBody);
                    spannableString.setSpan(new GroupNotifyClickableSpan() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    // The details screen gets the group id, inviter, creation
                                    // time, confirmation flag and message id. It is started with
                                    // request code 14 so the hosting activity's onActivityResult
                                    // sees its result.
                                    Intent intent = new Intent(getContext(), GroupInvitationDetailsActivity.class);
                                    intent.putExtra("groupId", groupChatNotifyViewBean.getGroupId());
                                    intent.putExtra("inviter", groupNoticeBean.inviterId);
                                    intent.putExtra("createTime", groupNoticeBean.createTime);
                                    intent.putExtra("invitation_succeed", groupNoticeBean.isConfirmed);
                                    intent.putExtra("messageID", baseViewBean.getMessageId());
                                    getActivity().startActivityForResult(intent, 14);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }, spannableString.length() - 3, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgBody = spannableString;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (107 == reminderType) {
                msgBody = groupChatNotifyViewBean.getMsgBody();
            } else if (108 == reminderType) {
                msgBody = ConversationManager.getInstance().getNoticeText(CommonRealmProvider.getRealm(),
                        groupChatNotifyViewBean.getGroupId(), groupChatNotifyViewBean.getExtra());
            } else if (100 == reminderType && Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType() == mGroupChatType) {
                msgBody = groupChatNotifyViewBean.getMsgBody();
            } else {
                // Default branch: text is built from the Realm data and the extra, and an empty
                // result falls back to the raw body.
                msgBody = ConversationManager.getInstance().getNoticeText(CommonRealmProvider.getRealm(),
                        groupChatNotifyViewBean.getGroupId(), groupChatNotifyViewBean.getExtra());
                if (TextUtils.isEmpty(msgBody)) {
                    msgBody = groupChatNotifyViewBean.getMsgBody();
                }
            }
        } catch (Exception e) {
            // Clearing msgBody on any exception makes the check below show the raw body instead of
            // half-built text.
            msgBody = "";
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(msgBody)) {
            imChatMsgGroupChatNotifyReceiveBinding.groupNotifyText.setText(msgBody);
        } else {
            imChatMsgGroupChatNotifyReceiveBinding.groupNotifyText.setText(groupChatNotifyViewBean.getMsgBody());
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the names and
        // the invitation link would not respond.
        imChatMsgGroupChatNotifyReceiveBinding.groupNotifyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
