/*
 * Shows a group-buy tag with a price and a participant count, visible only when both strings are
 * present. The two-argument setter hides the tag with GONE when data is missing, while the
 * three-argument form lets the caller choose that hidden state.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

public class ProductUniteTagView extends LinearLayout {
    private Context mContext;
    private TextView mPrice;
    private TextView mPartakeNum;

    public ProductUniteTagView(Context context) {
        this(context, null);
    }

    public ProductUniteTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.product_unite_tag_layout, this, true);
        mPrice = (TextView) mView.findViewById(R.id.product_unite_tag_price);
        mPartakeNum = (TextView) mView.findViewById(R.id.product_unite_tag_partake_num);
    }

    public void setTagData(String price, String partakeNum) {
        setTagData(price, partakeNum, GONE);
    }

    public void setTagData(String price, String partakeNum, int noDateVisibility) {
        boolean isNoDate = TextUtils.isEmpty(price)||TextUtils.isEmpty(partakeNum);
        if(isNoDate){
            // noDateVisibility is applied as given, and the texts from an earlier call are left in
            // place.
            setVisibility(noDateVisibility);
        }else{
            setVisibility(VISIBLE);

            mPrice.setText(TextUtils.isEmpty(price) ? "" : price);
            mPartakeNum.setText(TextUtils.isEmpty(partakeNum) ? "" : partakeNum);
        }
    }

    /**
     * Both sizes are applied with COMPLEX_UNIT_DIP, so the values are density-independent pixels
     * and are not scaled by the font size setting.
     */
    public void setTagTextSize(int priceSizeSp, int partakeNumSizeSp){
        mPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,priceSizeSp);
        mPartakeNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, partakeNumSizeSp);
    }
}
