/*
 * RecyclerView holder base for a two-column grid. The constructor derives one column width from
 * the shorter screen side, plus fixed-ratio height bounds that resizeItem clamps to. It also holds
 * label texts and sets the background on each setData. It loads GIF resources and adds click
 * listeners that open a URL through HybridNavigator and report the click to Sensors tracking.
 */
package com.cyroza.ecmall.business.product.searchlist.holder.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.product.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MultipleBaseHolder<T> extends RecyclerView.ViewHolder {
    private int maxHeight;
    private int minHeight;
    private int screenMinSize;
    private int spacing;
    private int columnWidth;

    private T data;
    public Context context;

    private boolean transparent;
    public boolean isTransparent() {
        return transparent;
    }

    private String firstText;
    private String secondText;

    public MultipleBaseHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The shorter side is used so the column width is the same in portrait and landscape.
        screenMinSize = DensityUtils2.getScreenWidth(context) > DensityUtils2.getScreenHeight(context) ? DensityUtils2.getScreenHeight(context) : DensityUtils2.getScreenWidth(context);
        // Three 7dp gaps across two columns, matching the outer and middle gaps
        // StaggeredDecoration adds.
        spacing = DensityUtils2.dip2px(this.context, 7) * 3;
        // If the short side is 1080px and 7dp is 21px, spacing is 63 and the column is (1080 - 63)
        // / 2 = 508 after integer division.
        columnWidth = (screenMinSize - spacing) / 2;
        // Heights for 356:580 and 356:270 ratios bound resizeItem; a 508px column gives 827 and
        // 385.
        maxHeight = computeSize(356, 580, columnWidth);
        minHeight = computeSize(356, 270, columnWidth);
    }

    public void setData(T data) {
        this.data = data;
        // Subclasses that override isTransparent get the transparent white background instead.
        itemView.setBackgroundResource(isTransparent() ? R.drawable.bprd_transparent_white_bg : R.drawable.bprd_search_holder_item_bg);
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public int getItemPosition() {
        return getLayoutPosition();
    }

    /**
     * Example: a 400x1000 source in a 508px column scales to 1270 and is clamped to 827. A zero
     * width or height gives a square of the column width, whatever computeSize returned.
     */
    public void resizeItem(View v, int width, int height) {
        int size = computeSize(width, height, columnWidth);
        if (width == 0 || height == 0) {
            size = columnWidth;
        } else if (size > maxHeight) {
            size = maxHeight;
        } else if (size < minHeight) {
            size = minHeight;
        }

        // The layout params are changed in place, so requestLayout is needed for the new size to
        // apply.
        v.getLayoutParams().height = size;
        v.getLayoutParams().width = columnWidth;
        v.requestLayout();
    }

    public void loadImage(ImageView imageView, int img){
        Glide.with(context)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .set(GifOptions.DECODE_FORMAT,DecodeFormat.PREFER_ARGB_8888))
                .asGif()
                .load(img)
                .into(imageView);
    }

    /**
     * With an empty URL no listener is set, so a recycled holder keeps any earlier listener.
     */
    protected void setItemClickUrl(final String detailUrl) {
        if (null != itemView && !TextUtils.isEmpty(detailUrl))
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    HybridNavigator.openWapSales(context,detailUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
    }


    protected void setClickUrl(View view, final String userPagerUrl) {
        if (null != view && !TextUtils.isEmpty(userPagerUrl))
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    HybridNavigator.openWapSales(context, userPagerUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
    }

    /**
     * A non-positive originHeight gives 0; otherwise the result is truncated, e.g. (356, 580, 508)
     * gives 827.
     */
    public int computeSize(float originWidth, float originHeight, float resultWidth) {
        return (int) (originHeight > 0 ? resultWidth * originHeight / originWidth : 0);
    }

}
