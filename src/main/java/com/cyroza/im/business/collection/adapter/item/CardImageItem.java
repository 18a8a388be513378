/*
 * Shows a collected card as an image and a title. If there is no image URL it shows a grey default
 * drawable, and it uses empty text when the card data is missing.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class CardImageItem extends CollectionItem {
    public CardImageItem(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_card_image_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        // These defaults cover a missing card bean. The view then shows the placeholder image and
        // an empty title.
        String imageUrl = "";
        String title = "";
        ContentCollectionBean.CardBean cardBean = contentBean.getCardBean();
        if (cardBean != null) {
            imageUrl = TextUtils.isEmpty(cardBean.getImageUrl()) ? "" : cardBean.getImageUrl();
            title = TextUtils.isEmpty(cardBean.getTitle()) ? "" : cardBean.getTitle();
        }

        SimpleDraweeView iconImg = (SimpleDraweeView) holder.getView(R.id.iv_icon);
        // An empty URL shows the local placeholder instead of going to the image loader.
        if (TextUtils.isEmpty(imageUrl)) {
            iconImg.setImageResource(R.drawable.gt_default_grey_little);
        } else {
            ImageLoader2.loadImage(holder.getContext(), iconImg, imageUrl);
        }
        TextView titleTV = (TextView) holder.getView(R.id.tv_title);
        titleTV.setText(title);
    }

    @Override
    public int getItemType() {
        // Must equal the bean's item type for this delegate to be chosen, as checked in
        // CollectionItem.matchesItem.
        return 8;
    }
}
