/*
 * Rebuilds a horizontal strip of square picture views on every bind, one view per picture in the
 * bean's list, each loaded from its URL.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentImageViewBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A reply's pictures, side by side.
 */
public class TopicCommentImageViewHolder extends TopicBaseViewHolder<TopicCommentImageViewBean> {
    private LinearLayout imagesLayout;

    public TopicCommentImageViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        imagesLayout = rootView.findViewById(R.id.ll_comment_images);
    }

    @Override
    public void bindData(TopicCommentImageViewBean data, int position) {
        // A recycled row still holds the previous reply's pictures, so they are removed first or
        // they would pile up.
        imagesLayout.removeAllViews();
        // 80 dp in pixels, cut to an int: at density 3.0 that is 240 px, at 2.625 it is 210.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        // An empty list leaves the strip empty.
        for (PictureEntity picture : data.getCommentPicUrlList()) {
            // A new view for each picture; none is reused across binds.
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setImageURI(picture.getUrl());
            imagesLayout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
    }
}
