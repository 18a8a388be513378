/*
 * Binds one match cell in the search waterfall list: a sized cover, a title label with an optional
 * match-name tag, counts, the initiator's name, a time range and a hot-sale view. The constructor
 * looks up the views once and makes the holder the item's click listener. setData fills each view
 * from the item, chooses the text colours from isTransparent(), passes the detail URL to the base
 * class and reports an exposure last. The private setMatchLabel builds the tag from the item for
 * the label view.
 */
package com.cyroza.ecmall.business.product.searchlist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.cyroza.ecmall.business.product.searchlist.bean.response.SearchContentItem;
import com.cyroza.ecmall.business.product.searchlist.holder.base.MultipleBaseHolder;
import com.cyroza.ecmall.business.product.widget.ProductHotSaleView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @title 搜索列表瀑布流- 赛事
 **/
public class SearchMultipleMatchHolder extends MultipleBaseHolder<SearchContentItem> implements View.OnClickListener {
    public FrescoDraweeView coverImage;
    public LabelTextView matchNameLabel;
    /**
     * matchCountText is filled from matchCount, agreeCountText from heartNumber, nickNameText from
     * nickName, and joinTimeText from the start and end times.
     */
    public TextView matchCountText, nickNameText, joinTimeText, agreeCountText;
    public ProductHotSaleView hotSaleView;
    public SearchMultipleMatchHolder(Context context, View item) {
        super(context, item);
        initHolderViews(item);
    }

    private void initHolderViews(View item) {
        coverImage = item.findViewById(R.id.holder_multiple_match_img);
        matchNameLabel = item.findViewById(R.id.ly_falls_double_match_name);
        matchCountText = item.findViewById(R.id.holder_multiple_match_count);
        agreeCountText = item.findViewById(R.id.holder_multiple_match_agree_count);
        nickNameText = item.findViewById(R.id.holder_multiple_match_user_name);
        joinTimeText = item.findViewById(R.id.holder_multiple_join_match_time);
        hotSaleView=item.findViewById(R.id.holder_multiple_match_hot_sale_view);
        item.setOnClickListener(this);
    }


    @Override
    public void setData(@Nullable SearchContentItem data) {
        super.setData(data);


        resizeItem(coverImage, data.getConverWidth(), data.getConverHeight());
        ImageUtils.getInstance(context).
                loadImage(!TextUtils.isEmpty(data.coverImg) ? data.coverImg : "", coverImage);
        // A null or empty count is written as the empty string, so recycled cells are cleared.
        matchCountText.setText(!TextUtils.isEmpty(data.matchCount) ? data.matchCount : "");
        agreeCountText.setText(!TextUtils.isEmpty(data.heartNumber) ? data.heartNumber : "");
        // The nickname is shown after a fixed prefix, and the view is set to GONE when the
        // nickname is null or empty, so that line collapses.
        nickNameText.setText(!TextUtils.isEmpty(data.nickName) ? String.format("发起人: %s", data.nickName) : "");
        nickNameText.setVisibility(!TextUtils.isEmpty(data.nickName) ? View.VISIBLE : View.GONE);

        // The two times are joined with a hyphen after a fixed prefix, with no emptiness check;
        // String.format prints a null argument as the text null, so a null start and "12:00" give
        // a time text of null-12:00.
        joinTimeText.setText(String.format("时\u2000间: %s-%s",data.matchStartTime,data.matchEndTime));

        // The label is set before the colour block below, which then applies its text colour to
        // the label view.
        setMatchLabel(matchNameLabel,data);

        boolean isTranslucent = isTransparent();
        matchNameLabel.setTextColor(context.getResources()
                .getColor(isTranslucent ? R.color.bprd_color_FFFFFF : R.color.bprd_color_262C32));
        nickNameText.setTextColor(context.getResources()
                .getColor(isTranslucent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));
        matchCountText.setTextColor(context.getResources()
                .getColor(isTranslucent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));
        agreeCountText.setTextColor(context.getResources()
                .getColor(isTranslucent ? R.color.bprd_color_60_transparent_white : R.color.bprd_color_A2A2A2));

        setItemClickUrl(data.detailUrl);

        // The rank label, URL and text are handed over together with View.GONE; ProductHotSaleView
        // decides how to show them.
        hotSaleView.setHotSaleData(data.rankLabel, data.rankUrl, data.rankText, View.GONE);

        ExposureTracker.getInstance().trackExposure(itemView, getFirstText(), getSecondText(), getItemPosition(), data);
    }

    /**
     * Builds the optional tag in front of the title. When matchName is null or empty, labelBean
     * stays null and only the title is passed. Otherwise the tag uses the bprd_tag_goods_shape
     * background, the text colour #ffffff and the match name as its text; for example, matchName
     * "Cup" with title "Final" gives a "Cup" tag before "Final".
     */
    private void setMatchLabel(LabelTextView labelTextView, SearchContentItem data) {
        TextLabelBean labelBean = null;

        if (!TextUtils.isEmpty(data.matchName)) {
            labelBean = new TextLabelBean();
            labelBean.labelBackgroudResource = R.drawable.bprd_tag_goods_shape;
            labelBean.txColor = "#ffffff";
            labelBean.labelTitle=data.matchName;
        }

        labelTextView.setLabelContentText(labelBean, data.title);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the cell only reaches the analytics helper here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
