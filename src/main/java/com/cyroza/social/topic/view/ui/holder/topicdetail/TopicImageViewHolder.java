package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicImageViewBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A picture of the topic.
 */
public class TopicImageViewHolder extends TopicBaseViewHolder<TopicImageViewBean> {
    private SimpleDraweeView imageView;

    public TopicImageViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        imageView = rootView.findViewById(R.id.iv_topic_detail_image);
    }

    @Override
    public void bindData(TopicImageViewBean data, int position) {
        ImageLoader2.loadImage(context, imageView, data.getPicUrl());
    }
}
