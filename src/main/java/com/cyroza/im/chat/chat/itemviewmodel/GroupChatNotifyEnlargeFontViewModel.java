/*
 * Renders a group notification message in the enlarged-font layout. onUpdateView hands the bean to
 * updateContent, which fills the shared time text and parses the bean's JSON extra with Gson into
 * a GroupNoticeBean. The reminder type then chooses the notice text: a clickable list of users for
 * 102, a clickable invitation link for 109, the raw message body for 106 and 107, and text built
 * by ConversationManager otherwise. An exception or an empty result after that choice falls back
 * to the message body. GroupNotifyClickableSpan gives the clickable parts their blue,
 * non-underlined look.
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
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding;
import com.google.gson.Gson;
import com.mx.pelrivio.remark.RemarkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group notification message item shown with an enlarged font.
 */
public class GroupChatNotifyEnlargeFontViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        // The cast assumes callers pass a BaseViewBean; updateContent narrows it further.
        updateContent(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The layout is inflated with no parent, so the root's XML layout params are lost; the
        // next line sets full width and wrapped height explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_custom_message_group_chat_notify_receive_enlarge_font, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void updateContent(ViewDataBinding dataBinding, BaseViewBean baseViewBean) {
        ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding binding = (ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding) dataBinding;

        // This runs before the try, so the time text is set even when the notice is left empty.
        updateView(baseViewBean, null, null, null, binding.includeTime.timeText, null, null);
        // This cast is outside the try, so it throws ClassCastException if the bean is not a
        // GroupChatNotifyViewBean.
        GroupChatNotifyViewBean viewBean = (GroupChatNotifyViewBean) baseViewBean;
        CharSequence notice = null;
        // Clears text left from an earlier bean, because the early returns below skip the final
        // setText.
        binding.tvGroupnotify.setText(null);
        try {
            // An empty extra, a null parse result, a null actionUser or reminder type 0 returns
            // from the method with tvGroupNotify left empty.
            if (TextUtils.isEmpty(viewBean.getExtra())) {
                return;
            }
            Gson gson = new Gson();

            // A malformed extra throws here and is caught below, which falls back to the message
            // body.
            GroupNoticeBean groupNotice = gson.fromJson(viewBean.getExtra(), GroupNoticeBean.class);
            if (groupNotice == null)
                return;
            int reminderType = groupNotice.getReminderType();
            if (groupNotice.actionUser == null || reminderType == 0) {
                return;
            }

            if (102 == reminderType) {
                // The extra is parsed a second time as raw JSON to read the users array by key; a
                // missing "users" key throws and ends in the catch.
                JSONObject extraJson = new JSONObject(viewBean.getExtra());
                StringBuilder builder = new StringBuilder();
                JSONArray userArray = extraJson.getJSONArray("users");
                if (userArray.length() > 0) {
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject userJson = (JSONObject) userArray.get(i);
                        long userId = userJson.optLong("userId");
                        // A remark name wins over the userName field, and an empty remark falls
                        // back to that field.
                        String usrName = RemarkManager.getInstance().getRemarkAsync(userId);
                        if (TextUtils.isEmpty(usrName)) {
                            usrName = userJson.optString("userName");
                        }
                        // Each name is quoted and followed by the 、 separator; with users A and B
                        // the builder holds "A"、"B"、 until its last character is removed.
                        builder.append("\"" + usrName + "\"、");
                    }
                    // drop the trailing separator
                    builder.deleteCharAt(builder.length() - 1);
                }
                // The prompt asks the user to send friend verification to the listed users before
                // inviting them. With no users, the builder stays empty and nothing sits between
                // the fixed parts.
                String postPrompt = "请先发送好友验证给" + builder.toString() + "，对方将你加为好友后，你才能邀请其加入群聊";
                SpannableString spannableString = new SpannableString(postPrompt);

                for (int i = 0; i < userArray.length(); i++) {
                    JSONObject userJson = userArray.getJSONObject(i);
                    final long userId = userJson.optLong("userId");
                    // The name lookup is repeated so each span locates exactly the text that was
                    // written into the prompt.
                    String usrName = RemarkManager.getInstance().getRemarkAsync(userId);
                    if (TextUtils.isEmpty(usrName)) {
                        usrName = userJson.optString("userName");
                    }
                    // Both spans cover the first occurrence of the name in the prompt, so the
                    // colour span and the clickable span share that range.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#308ef6")), postPrompt.indexOf(usrName), postPrompt.indexOf(usrName) + usrName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens friend verification for this user; userId is final so the
                            // anonymous span can capture it.
                            FriendLauncher.openAddFriendVerifyById(getContext(), "" + userId);
                        }
                    }, postPrompt.indexOf(usrName), postPrompt.indexOf(usrName) + usrName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                notice = spannableString;
            } else if (106 == reminderType) {
                notice = viewBean.getMsgBody();
            } else if (109 == reminderType) {
                notice = ConversationManager.getInstance().getNoticeText(CommonRealmProvider.getRealm(), viewBean.getGroupId(), viewBean.getExtra());
                // A null text makes this constructor throw, and a text shorter than three
                // characters makes setSpan throw; both end in the catch, which shows the message
                // body.
                SpannableString spannableString = new SpannableString(notice);
                // the last three characters open the invitation details
                spannableString.setSpan(new GroupNotifyClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), GroupInvitationDetailsActivity.class);
                        intent.putExtra("groupId", viewBean.getGroupId());
                        intent.putExtra("inviter", groupNotice.inviterId);
                        intent.putExtra("createTime", groupNotice.createTime);
                        intent.putExtra("invitation_succeed", groupNotice.isConfirmed);
                        intent.putExtra("messageID", baseViewBean.getMessageId());
                        // The result returns to the host activity under request code 14.
                        getActivity().startActivityForResult(intent, 14);
                    }
                }, notice.length() - 3, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                notice = spannableString;
            } else if (107 == reminderType) {
                notice = viewBean.getMsgBody();
            } else if(108==reminderType){
                // 108 uses the ConversationManager text without a body fallback here, so an empty
                // result is caught only by the check after the try.
                notice = ConversationManager.getInstance().getNoticeText(CommonRealmProvider.getRealm(), viewBean.getGroupId(), viewBean.getExtra());
            }  else {
                // Any other reminder type uses the ConversationManager text and falls back to the
                // body when that text is empty.
                notice = ConversationManager.getInstance().getNoticeText(CommonRealmProvider.getRealm(), viewBean.getGroupId(), viewBean.getExtra());
                if (TextUtils.isEmpty(notice)){
                    notice = viewBean.getMsgBody();
                }
            }

        } catch (Exception e) {
            // Covers Gson, JSON and span errors raised in every branch.
            notice = viewBean.getMsgBody();
            e.printStackTrace();
        }
        // Final guard: an empty notice from any branch shows the message body instead.
        if (TextUtils.isEmpty(notice)) {
            binding.tvGroupnotify.setText(viewBean.getMsgBody());

        } else {
            binding.tvGroupnotify.setText(notice);
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // render but do nothing.
        binding.tvGroupnotify.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The class is non-static so the anonymous spans can reach the view model's context and
     * activity; subclasses supply only onClick.
     */
    abstract class GroupNotifyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Matches the colour span used on names in the 102 case and removes the default link
            // underline.
            ds.setColor(Color.parseColor("#308ef6"));
            ds.setUnderlineText(false);
        }
    }
}
