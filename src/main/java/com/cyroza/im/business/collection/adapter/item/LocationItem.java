/*
 * Shows a collected location as a fixed location icon, a title and a description. Text missing
 * from the location data becomes empty.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class LocationItem extends CollectionItem {
    public LocationItem(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_location_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        String title = "";
        String desc = "";
        ContentCollectionBean.LocationBean locationBean = contentBean.getLocationBean();
        if (locationBean != null) {
            // Null or empty values become "", so a reused row does not keep text from a previous
            // location.
            title = TextUtils.isEmpty(locationBean.getLocationTitle()) ? "" : locationBean.getLocationTitle();
            desc = TextUtils.isEmpty(locationBean.getLocationDescribe()) ? "" : locationBean.getLocationDescribe();
        }

        ImageView iconImg = (ImageView) holder.getView(R.id.iv_location);
        TextView titleTV = (TextView) holder.getView(R.id.tv_title);
        TextView descTV = (TextView) holder.getView(R.id.tv_desc);

        // The icon is always the same local drawable; no map image is loaded here.
        iconImg.setImageResource(R.drawable.im_collect_location_icon);
        titleTV.setText(title);
        descTV.setText(desc);
    }

    @Override
    public int getItemType() {
        // Code 6 selects this delegate for location beans through matchesItem.
        return 6;
    }
}
