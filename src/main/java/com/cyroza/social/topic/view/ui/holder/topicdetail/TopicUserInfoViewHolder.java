/*
 * Shows a topic author's avatar, name, a "subscribed" marker and an optional action button, and
 * turns taps on them into navigation. initView looks up the views once and makes this holder the
 * click listener for both the button and the whole user row. bindData then fills the views from
 * the bean. onClick tells the two tap targets apart by view id and reads the inherited viewBean to
 * choose what to open, so a tap acts on whichever bean was bound last.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicUserInfoViewBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicUserInfoViewHolder extends TopicBaseViewHolder<TopicUserInfoViewBean> {
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private TextView subscribedView;
    private TextView eventButton;

    public TopicUserInfoViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        userIconView = rootView.findViewById(R.id.iv_user_icon);
        userNameView = rootView.findViewById(R.id.tv_user_name);
        subscribedView = rootView.findViewById(R.id.tv_subscribed);
        eventButton = rootView.findViewById(R.id.tv_event_name);
        // The button and the rl_user_info row share this listener, so every new clickable id must
        // also get a branch in onClick.
        eventButton.setOnClickListener(this);
        rootView.findViewById(R.id.rl_user_info).setOnClickListener(this);
    }

    @Override
    public void bindData(TopicUserInfoViewBean data, int position) {
        // The avatar is loaded at a 1:1 ratio using the IMAGE_WIDTH_1_8 size constant.
        ImageLoader2.loadImageByRatio(context, userIconView, data.getUserIconUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        userNameView.setText(data.getUserName());
        // GONE rather than INVISIBLE, so a hidden button takes no layout space. The text is still
        // set on every bind, so a recycled holder never shows a previous bean's label.
        eventButton.setVisibility(data.isShowEventButton() ? View.VISIBLE : View.GONE);
        eventButton.setText(data.getEventText());
        subscribedView.setVisibility(data.isSubscribed() ? View.VISIBLE : View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_user_info) {
            // A tap on the row dispatches the bean's scheme without any login check.
            UrlDispatcher.dispatch(context, viewBean.getScheme());
        } else if (id == R.id.tv_event_name) {
            int eventType = viewBean.getEventType();
            // Types 12 and 10 both need a logged-in user. Otherwise they open login instead, and
            // the action is not repeated afterwards. Type 14 behaves like a row tap, and any other
            // type does nothing.
            if (eventType == 12) {//加好友
                if (CommonConfig.isLoggedIn()) {
                    // The numeric user id is passed as a decimal string, e.g. 1234 becomes "1234".
                    FriendLauncher.openAddFriendVerifyById(context, String.valueOf(viewBean.getUserId()));
                } else {
                    LoginBridge.login(context);
                }
            } else if (eventType == 10) { //私信
                if (CommonConfig.isLoggedIn()) {
                    ChatRoomLauncher.openChatRoom(context, String.valueOf(viewBean.getUserId()));
                } else {
                    LoginBridge.login(context);
                }
            } else if (eventType == 14) {
                UrlDispatcher.dispatch(context, viewBean.getScheme());
            }
        }
        // Tracking runs after every branch, including taps that matched no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
