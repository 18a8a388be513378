/*
 * Supplies the content layout and the cover-image binding for collected videos in the collection
 * list, and reports item type 4.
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

public class VideoImageItem extends CollectionItem {
    public VideoImageItem(ContentCollectionAdapter adapter){
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_video_image_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View view, ContentCollectionBean bean,int position) {
        SimpleDraweeView sdvImage = (SimpleDraweeView)holder.getView(R.id.iv_image);
        // A missing video bean and an empty cover url both give an empty url, and that empty
        // string is what is stored in the tag.
        String imageUrl = "";
        if (bean.getVideoBean() != null){
            imageUrl = TextUtils.isEmpty(bean.getVideoBean().getImageUrl()) ? "" : bean.getVideoBean().getImageUrl();
        }
        // The tag remembers the loaded url so the image is only reloaded when it changes
        if (sdvImage.getTag() == null){
            ImageLoader2.loadImage(holder.getContext(), sdvImage,imageUrl);
            sdvImage.setTag(imageUrl);
        }else {
            // A recycled view tagged "a.jpg" and bound again to "a.jpg" skips the load; a
            // different url reloads the image and retags the view.
            if (!sdvImage.getTag().equals(imageUrl)){
                ImageLoader2.loadImage(holder.getContext(), sdvImage,imageUrl);
                sdvImage.setTag(imageUrl);
            }
        }
    }

    @Override
    public int getItemType() {
        // Type 4 matches the video case in the detail screen's item type switch.
        return 4;
    }
}
