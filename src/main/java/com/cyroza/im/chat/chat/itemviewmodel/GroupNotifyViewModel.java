/*
 * Renders a one-line notice row in a chat list. createViewDataBinding inflates the group-notify
 * layout at full width, and onUpdateView passes each item to bindViewBean. A StringViewBean shows
 * its content as given, unless it is the add-friend type. In that case the text becomes a prompt
 * whose trailing "发送好友验证" phrase is colored and tappable, and tapping it opens the add-friend
 * verification screen. A NotifyViewBean first shows its raw content, then an asynchronous user
 * lookup replaces it with a "became friends" line built from the remark name or the nickname.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.NotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.StringViewBean;
import com.cyroza.im.chat.widget.ColoredLinkSpan;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupNotifyReceiveBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.pelrivio.remark.RemarkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupNotifyViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object object) {
        // The cast throws ClassCastException for any item that is not a BaseViewBean.
        bindViewBean(binding, (BaseViewBean) object);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the layout params from the XML root, so width and
        // height are set by hand on the next line.
        View bodyView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_notify_receive, null, false);
        bodyView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // bindViewBean later casts this result to ImChatMsgGroupNotifyReceiveBinding, so the
        // layout must keep generating that binding class.
        return DataBindingUtil.bind(bodyView);
    }

    protected void bindViewBean(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImChatMsgGroupNotifyReceiveBinding groupBinding = (ImChatMsgGroupNotifyReceiveBinding) binding;
        if (baseViewBean instanceof StringViewBean) {
            final StringViewBean stringViewBean = (StringViewBean) baseViewBean;
            // LinkMovementMethod is what passes touches to the clickable span set below; without
            // it the "发送好友验证" link would not respond.
            groupBinding.groupNotifyText.setMovementMethod(LinkMovementMethod.getInstance());
            groupBinding.groupNotifyText.setText(stringViewBean.getContent());
            // Only the add-friend type replaces the content set just above; other string types
            // keep it.
            if (stringViewBean.getType() == StringViewBean.TYPE_ADD_FRIEND) {
                String agreedCenterResponseHint = "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证";
                SpannableString spanColorString = new SpannableString(agreedCenterResponseHint);
                // 前景色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
                // The span covers the last six characters, which is the suffix phrase: the hint is
                // 39 characters long, so the range is 39 - 6 = 33 up to 39.
                spanColorString.setSpan(colorSpan, (agreedCenterResponseHint.length())
                        - ("发送好友验证").length(), agreedCenterResponseHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The click span uses the same 33 to 39 range as the color span, so the colored
                // part and the tappable part are the same.
                spanColorString.setSpan(new ColoredLinkSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The id passed to the add-friend screen is the bean's group key after
                        // ChatUnreadHelper parses it into a long.
                        long friendId = ChatUnreadHelper.getInstance().parseGroupKey(stringViewBean.getGroupId());
                        // The long id is turned into its decimal string form before it is passed
                        // to the launcher.
                        FriendLauncher.openAddFriendVerifyById(getContext(), friendId+"");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, (agreedCenterResponseHint.length()) - ("发送好友验证").length(), agreedCenterResponseHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This spanned text replaces the plain content set earlier in this branch.
                groupBinding.groupNotifyText.setText(spanColorString);
            }
        } else if (baseViewBean instanceof NotifyViewBean) {
            final NotifyViewBean notifyViewBean = (NotifyViewBean) baseViewBean;
            // This raw content stays on screen if the user lookup below never succeeds, because
            // onError and onFailure do nothing.
            groupBinding.groupNotifyText.setText(notifyViewBean.getContent());

            UserInfoRepository.getInstance().loadUserRealm(notifyViewBean.getChatterId(),
                    new ResultSubscriber<UserRealm>() {
                        @Override
                        public void onSuccess(UserRealm result) {
                            // A non-empty remark wins over the nickname. A null or empty remark
                            // falls back to result.getNickname().
                            String remark = RemarkManager.getInstance().getRemarkAsync(notifyViewBean.getChatterId());
                            if (TextUtils.isEmpty(remark)) {
                                groupBinding.groupNotifyText.setText(result.getNickname() + "成为好友了,开始聊天吧");
                            } else {
                                groupBinding.groupNotifyText.setText(remark + "成为好友了,开始聊天吧");
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                        }

                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
        }
    }
}
