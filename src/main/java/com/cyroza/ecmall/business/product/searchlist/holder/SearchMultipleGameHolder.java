/*
 * Binds one game cell in the search waterfall list: a cover image, a name and an online-count
 * text. The constructor keeps the context and looks up the views once, and setData fills them in.
 * setData sizes and loads the cover, passes the detail URL to the base class, sets both texts and
 * picks their colours from isTransparent(), then reports an exposure. Item clicks are routed to
 * onClick, which only notifies the Sensors Data auto-tracker.
 */
package com.cyroza.ecmall.business.product.searchlist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * @title 搜索列表 聚合 游戏
 **/
public class SearchMultipleGameHolder extends MultipleBaseHolder<SearchContentItem> implements View.OnClickListener {
    public FrescoDraweeView coverImage;
    public RelativeLayout container;
    public TextView nameText;
    public TextView agreeCountText;
    /**
     * A copy of the constructor's context, used in setData for the image loader and colour
     * lookups; the base class receives the same context.
     */
    public Context holderContext;

    public SearchMultipleGameHolder(Context context, View item) {
        super(context, item);
        this.holderContext = context;
        initHolderViews(item);

    }

    private void initHolderViews(View item) {
        coverImage = item.findViewById(R.id.holder_multiple_game_img);
        nameText = item.findViewById(R.id.holder_multiple_game_name);
        container = item.findViewById(R.id.rl_container);
        agreeCountText = item.findViewById(R.id.holder_multiple_game_agree_count);
        item.setOnClickListener(this);
    }


    @Override
    public void setData(@Nullable SearchContentItem data) {
        super.setData(data);

        // The cover is sized from the item's cover dimensions before its URL is loaded, and an
        // empty URL is replaced by the empty string.
        resizeItem(coverImage, data.getConverWidth(), data.getConverHeight());
        ImageUtils.getInstance(holderContext).
                loadImage(!TextUtils.isEmpty(data.coverImg) ? data.coverImg : "", coverImage);

        setItemClickUrl(data.detailUrl);

        // A null or empty title or online count is written as the empty string, so a recycled
        // holder does not keep the previous item's text.
        nameText.setText(!TextUtils.isEmpty(data.title) ? data.title : "");
        agreeCountText.setText(!TextUtils.isEmpty(data.onlineNum) ? data.onlineNum : "");

        // Colours are chosen again on every bind from isTransparent(): the name uses
        // bprd_color_FFFFFF or bprd_color_262C32, and the count uses
        // bprd_color_60_transparent_white or bprd_color_A2A2A2.
        nameText.setTextColor(isTransparent() ? holderContext.getResources().getColor(R.color.bprd_color_FFFFFF) :
                holderContext.getResources().getColor(R.color.bprd_color_262C32));
        agreeCountText.setTextColor(isTransparent() ? holderContext.getResources().getColor(R.color.bprd_color_60_transparent_white) :
                holderContext.getResources().getColor(R.color.bprd_color_A2A2A2));

        ExposureTracker.getInstance().trackExposure(itemView, getFirstText(), getSecondText(), getItemPosition(), data);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only hands the clicked view to the analytics helper; the holder adds no other click
        // handling here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
