/*
 * Shows a topic row's author name, avatar and topic title, and hides the content text view that
 * shares the layout. The holder listens for clicks on the whole row and also on the avatar and the
 * name. onClick branches on the clicked view's id: those two views open the author's home page
 * through Router, and any other view opens the topic detail.
 */
package com.cyroza.social.circle.legacy.view.holder.topiclist;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.mobile.widget.view.simplifyspan.SimplifySpanBuilder;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListUserViewBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.mx.fendarel.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicListUserViewHolder extends TopicListBaseViewHolder<TopicListUserViewBean> {
    private TextView titleView;
    private TextView userNameView;
    private SimpleDraweeView avatarView;

    public TopicListUserViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_circle_item_title);
        userNameView = (TextView) view.findViewById(R.id.tv_circle_item_user_name);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_circle_item_user_avatar);

        // This row type never shows the content view, so it is hidden once here and bindData does
        // not touch it again.
        view.findViewById(R.id.tv_circle_item_content).setVisibility(View.GONE);
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicListUserViewBean o) {
        this.bean = o;
        userNameView.setText(o.getUserName());
        // An empty or null topic name hides the title. The text is still built, so a null name
        // becomes "null" inside the hidden view.
        titleView.setVisibility(TextUtils.isEmpty(o.getTopicName()) ? View.GONE : View.VISIBLE);
        SimplifySpanBuilder builder = new SimplifySpanBuilder(context, titleView);
        builder.append("" + o.getTopicName());
        SpannableStringBuilder stringBuilder = builder.build();
        // Smiley codes in the built title are turned into spans, and the result is set as a
        // spannable buffer.
        Spannable spannable = SmileUtils.getSmiledText(context, stringBuilder);
        titleView.setText(spannable, TextView.BufferType.SPANNABLE);
        // The avatar is requested square at the one-eighth width size.
        ImageUrlBuilder.loadImage(context, avatarView, o.getUserAvatar(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.tv_circle_item_user_name && id != R.id.iv_circle_item_user_avatar) {
            TopicDetailActivity.gotoTopicDetailActivity(context, bean.getTopicId());
        } else {
            // An empty user id routes with 0. A non-numeric id makes Long.parseLong throw
            // NumberFormatException.
            long userid = TextUtils.isEmpty(bean.getUserId()) ? 0L : Long.parseLong(bean.getUserId());
            Router.getDefault().newRoute().from(context).uri("user/userHomePagerOpen").appendParameter("userId", userid).buildAndRoute();
        }
        // This override does not call super.onClick, so the click reaches the analytics helper
        // only here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
