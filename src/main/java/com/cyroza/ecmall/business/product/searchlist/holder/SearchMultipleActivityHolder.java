/*
 * Binds one activity cell in the search waterfall list. The constructor looks up the cover image
 * and container views once and registers the holder as the whole item's click listener. Each
 * setData call then pushes the item's detail URL, cover size and cover image into those views and
 * reports an exposure. setData depends on the views found in the constructor, and a click only
 * forwards the tapped view to the Sensors Data auto-tracker.
 */
package com.cyroza.ecmall.business.product.searchlist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.cyroza.ecmall.business.product.searchlist.bean.response.SearchContentItem;
import com.cyroza.ecmall.business.product.searchlist.holder.base.MultipleBaseHolder;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @title 搜索列表瀑布流-聚合活动
 * @Description 搜索列表-瀑布流-cell-活动
 **/

public class SearchMultipleActivityHolder extends MultipleBaseHolder<SearchContentItem> implements View.OnClickListener {
    public FrescoDraweeView coverImage;
    public RelativeLayout container;

    public SearchMultipleActivityHolder(Context context, View item) {
        super(context, item);
        initHolderViews(item);
    }

    private void initHolderViews(View item) {
        coverImage = item.findViewById(R.id.holder_multiple_activity_img);
        container = item.findViewById(R.id.rl_container);
        // The holder itself is the item's listener, so every tap on the cell reaches onClick
        // below.
        item.setOnClickListener(this);
    }


    @Override
    public void setData(@Nullable SearchContentItem data) {
        super.setData(data);

        setItemClickUrl(data.detailUrl);
        // The cover width and height go to the base class's resizeItem before the image load on
        // the next statement.
        resizeItem(coverImage, data.getConverWidth(), data.getConverHeight());
        // A null or empty cover URL is passed as the empty string, so loadImage never receives
        // null here.
        ImageUtils.getInstance(context).
                loadImage(!TextUtils.isEmpty(data.coverImg) ? data.coverImg : "", coverImage);

        // Exposure is reported last, after every view has been filled, with the item view, the
        // base class's two text values, the list position and the item.
        ExposureTracker.getInstance().trackExposure(itemView, getFirstText(), getSecondText(), getItemPosition(), data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
