package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicImageViewBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

import cn.com.cyroza.dalmevan.utils.FriendWatchImageUtil;

/**
 * A picture of the topic, whole at its width and height; a tap opens the viewer over the topic's
 * pictures at this one.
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
    public void bindData(final TopicImageViewBean data, int position) {
        // The row's width, the height by the picture's own ratio (4:3 where the size is not known).
        imageView.setAspectRatio(data.getPicWidth() > 0 && data.getPicHeight() > 0
                ? (float) data.getPicWidth() / data.getPicHeight() : 4f / 3f);
        ImageLoader2.loadImage(context, imageView, data.getPicUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getPicList() != null) {
                    List<String> pictures = Arrays.asList(data.getPicList());
                    new FriendWatchImageUtil(context).injectPicsOverflow(pictures, null, Math.max(0, pictures.indexOf(data.getPicUrl())));
                }
            }
        });
    }
}
