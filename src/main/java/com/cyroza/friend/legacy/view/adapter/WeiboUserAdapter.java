/*
 * Adapts a list of users found through Weibo into rows showing the third-party name, the Weibo
 * nickname, an avatar and an action button. The button's text and style follow the friendship
 * state. Friends get a message action that opens a chat room, pending requests get a waiting
 * label, and everyone else gets an add-friend action. That add-friend action passes the user id to
 * the callback set through setFriendActionListener.
 */
package com.cyroza.friend.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.friend.R;
import com.cyroza.friend.contact.FriendAddCallback;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.im.user.bean.UserBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 微博好友列表数据适配器
 *
 */
public class WeiboUserAdapter extends UIBaseAdapter<UserBean> {

    private FriendAddCallback friendActionListener;

    public void setFriendActionListener(FriendAddCallback l) {
        friendActionListener = l;
    }

    public WeiboUserAdapter(Context context, List<UserBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_weibo_user_list;
    }

    @Override
    public View getItemView(int position, View convertView, UserBean weiboUser) {
        // A null item produces no view at all, rather than the recycled row.
        if (weiboUser == null) {
            return null;
        }

        SimpleDraweeView imageView = ViewHolder.get(convertView, R.id.user_icon);
        TextView userName = ViewHolder.get(convertView, R.id.user_name);
        TextView nickname = ViewHolder.get(convertView, R.id.weibo_nick_name);
        TextView addAttentionTv = ViewHolder.get(convertView, R.id.add_attention_tv);

        String text = "";
        // A missing friendship counts as not a friend. The value is computed once, so the label
        // and the click handler always agree.
        boolean isFriend = weiboUser.getFriendship() != null && weiboUser.getFriendship().isIsFriend();
        if (!TextUtils.isEmpty(weiboUser.getThirdPartyUserName())) {
            userName.setText(weiboUser.getThirdPartyUserName());
        } else {
            // Empty text is set explicitly so a recycled row does not keep another user's name.
            userName.setText("");
        }
        if (isFriend) {
            addAttentionTv.setTextColor(context.getResources().getColor(R.color.nearby_text_dark_gray));
            addAttentionTv.setBackgroundDrawable(null);
            text = "发消息";
        } else if (weiboUser.isWaitVerify()) {
            addAttentionTv.setTextColor(context.getResources().getColor(R.color.nearby_text_dark_gray));
            addAttentionTv.setBackgroundDrawable(null);
            text = "等待验证";
        } else {
            addAttentionTv.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
            addAttentionTv.setBackgroundResource(R.drawable.selector_common_yellow_btn);
            text = "加好友";
        }
        addAttentionTv.setText(text);
        ImageUrlBuilder.loadImage(context, imageView, weiboUser.getFacePicUrl(),
                ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);  // 加载头像

        nickname.setText(weiboUser.getNickname());  // 微博昵称
        // A new listener is set on every bind. It captures this row's user and friendship state.
        addAttentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isFriend) {
                    ChatRoomLauncher.openChatRoom(context, weiboUser.getUserId());
                } else if (!weiboUser.isWaitVerify() && null != friendActionListener) {
                    friendActionListener.addFriends(Long.parseLong(weiboUser.getUserId()), "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

}
