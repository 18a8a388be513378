/*
 * Shows a hot-sale slogan with an optional rank, and a click anywhere on the view routes to a
 * stored link. setHotSaleData fills the texts and saves the link that onClick later reads, so a
 * click does nothing until data with a link has been set. The slogan's width is capped once, at
 * construction, from the shorter screen side.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**商品详情-热销标语*/
public class ProductHotSaleView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mHotSaleContent;
    private TextView mHotSaleRank;
    private String jumpUrl;

    public ProductHotSaleView(Context context) {
        this(context, null);
    }

    public ProductHotSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.product_hot_sale_layout, this, true);
        mHotSaleContent = (TextView) mView.findViewById(R.id.product_hot_sale_content);
        mHotSaleRank = (TextView) mView.findViewById(R.id.product_hot_sale_rank);
        
        setOnClickListener(this);

        // The shorter screen side is used, so the cap is the same in portrait and landscape.
        // Example: if that side is 1080px and dipToPx returns 21 for 7dp and 30 for 10dp,
        // itemWidth is (1080-63)/3 = 339 and the slogan's max width is 309px.
        int screenWidth = DensityUtils2.getScreenWidth(mContext) > DensityUtils2.getScreenHeight(mContext) ? DensityUtils2.getScreenHeight(mContext) :DensityUtils2.getScreenWidth(mContext);
        int mSpace = DensityUtils2.dipToPx(mContext, 7);
        int itemWidth  = (screenWidth -  mSpace * 3)/3;
        int mCapWidth = DensityUtils2.dipToPx(mContext, 10);
        mHotSaleContent.setMaxWidth(itemWidth - mCapWidth);
    }

    public void setHotSaleData(String saleText, String jumpUrl, String rankText, int noDateVisibility){
        // The link is stored even when the data is judged empty, and onClick checks it again for
        // emptiness before routing.
        this.jumpUrl = jumpUrl;
        boolean isNoDate = TextUtils.isEmpty(saleText)||TextUtils.isEmpty(jumpUrl);
        if(isNoDate){
            // noDateVisibility is applied unchanged here, without the INVISIBLE/GONE clamp the
            // price tags use. Passing VISIBLE would show the texts from an earlier call, or blank
            // ones.
            setVisibility(noDateVisibility);
        }else{
            setVisibility(VISIBLE);

            mHotSaleContent.setText(saleText);
            mHotSaleRank.setText(TextUtils.isEmpty(rankText) ? "" : rankText);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routing happens only with a non-empty link, but the click is reported to the tracking
        // helper either way.
        if (!TextUtils.isEmpty(jumpUrl)) {

            SchemeRouter.open(getContext(), jumpUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
