/*
 * Shows a collected image by passing its URL to the image loader. A missing image bean or URL
 * becomes an empty string.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class ImageItem2 extends CollectionItem {

    public ImageItem2(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_list_image_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        SimpleDraweeView iconImg = (SimpleDraweeView) holder.getView(R.id.iv_image);
        String imageUrl = "";
        if (contentBean.getImageBean() != null) {
            imageUrl = TextUtils.isEmpty(contentBean.getImageBean().getImageUrl()) ? "" : contentBean.getImageBean().getImageUrl();
        }
        // Unlike the card row, an empty URL is still passed to the loader, and no placeholder is
        // set here.
        ImageLoader2.loadImage(holder.getContext(), iconImg, imageUrl);
    }

    @Override
    public int getItemType() {
        // Code 2 marks image beans. matchesItem compares it with the bean type.
        return 2;
    }
}
