/*
 * Shows a "name joined the group chat" notice in which the joiner's name is coloured and tappable.
 * createViewDataBinding inflates the layout once. Each update casts the item to a
 * JoinGroupViewBean and rebuilds the whole SpannableString, so nothing from a recycled row carries
 * over.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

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

import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.JoinGroupViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupNotifyReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
* @Description : 加入群聊文字提醒
*/
public class GroupNotifyReceiveViewModel extends ChatBaseItemViewModel {

	@Override
	protected void onUpdateView(ViewDataBinding binding, Object item) {
		// The item must be a JoinGroupViewBean, because bindJoinGroup casts to it.
		bindJoinGroup(binding, (BaseViewBean) item);
	}

	@Override
	public ViewDataBinding createViewDataBinding() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_notify_receive, null, false);
		view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
		ImChatMsgGroupNotifyReceiveBinding imChatMsgGroupNotifyReceiveBinding = DataBindingUtil.bind(view);
		return imChatMsgGroupNotifyReceiveBinding;
	}

	/**
	 * Blue, non-underlined style for the clickable name. The subclass below supplies the click
	 * action.
	 */
	abstract class GroupNotifyClickableSpan extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint paint) {
			super.updateDrawState(paint);
			paint.setColor(Color.parseColor("#308ef6"));
			paint.setUnderlineText(false);
		}
	}

	protected void bindJoinGroup(ViewDataBinding binding, BaseViewBean baseViewBean) {
		ImChatMsgGroupNotifyReceiveBinding imChatMsgGroupNotifyReceiveBinding = (ImChatMsgGroupNotifyReceiveBinding) binding;
		updateView(baseViewBean, null, null, null, imChatMsgGroupNotifyReceiveBinding.timeBinding.timeText, null, null);
		final JoinGroupViewBean joinGroupViewBean = (JoinGroupViewBean) baseViewBean;
		// String concatenation turns a null name into the literal "null" at the start of the
		// sentence.
		SpannableString spannableString = new SpannableString(joinGroupViewBean.getName() + "加入了群聊");
		// Both branches colour from index 0. When the name is null, String.valueOf gives "null"
		// with length 4, so that literal gets coloured. An empty name gives length 0, a zero-width
		// span.
		if (!TextUtils.isEmpty(joinGroupViewBean.getName())) {
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7F8")), 0,
				joinGroupViewBean.getName().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7F8")), 0 ,String.valueOf(joinGroupViewBean.getName()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The click span covers the same range as the colour span, so the tappable area is exactly
		// the coloured name.
		spannableString.setSpan(new GroupNotifyClickableSpan() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// userType equal to 1 is passed as the boolean flag, and the user id is passed as
				// a string.
				ChatNavigator.openUserCenter(getContext(),joinGroupViewBean.getUserType() == 1, "" + joinGroupViewBean.getUserId());
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		}, 0, String.valueOf(joinGroupViewBean.getName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		imChatMsgGroupNotifyReceiveBinding.groupNotifyText.setText(spannableString);
		// Needed so the ClickableSpan actually receives taps.
		imChatMsgGroupNotifyReceiveBinding.groupNotifyText.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
