/*
 * Binds the goods' picture, name and price from the bean, and on a tap anywhere in the row hands
 * the bean's scheme to UrlDispatcher.dispatch.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicProductViewBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Goods in the topic or in a reply: picture, name and price; a tap opens the goods.
 */
public class TopicProductViewHolder extends TopicBaseViewHolder<TopicProductViewBean> {
    private SimpleDraweeView pictureView;
    private TextView nameView;
    private TextView priceView;

    public TopicProductViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        pictureView = rootView.findViewById(R.id.iv_product_pic);
        nameView = rootView.findViewById(R.id.tv_product_name);
        priceView = rootView.findViewById(R.id.tv_product_price);
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicProductViewBean data, int position) {
        // A null URL is still set, as null, so a recycled row drops the previous goods' picture.
        if (data.getProductPicUrl() != null) {
            pictureView.setImageURI(data.getProductPicUrl());
        } else {
            // The cast picks the String overload of setImageURI; SimpleDraweeView also has a Uri
            // overload, so a bare null would not compile.
            pictureView.setImageURI((String) null);
        }
        nameView.setText(data.getProductName());
        // No price gives empty text; otherwise a yuan sign is put in front, so "9.90" shows as
        // ¥9.90.
        priceView.setText(data.getProductPrice() == null ? "" : "¥" + data.getProductPrice());
    }

    @Override
    public void onClick(View v) {
        // Read at tap time from the bean last bound.
        UrlDispatcher.dispatch(context, viewBean.getScheme());
    }
}
