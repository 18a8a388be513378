/*
 * Shows a member price tag, a row with a price and a description, filled only when both strings
 * are present. When either string is missing, the row is collapsed and the whole view takes a
 * hidden state the caller picks, so the view is never left visible with empty data.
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
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;

public class Product99MemberPriceTagView extends LinearLayout {
    private Context mContext;
    private LinearLayout ll99Memberprice;
    private TextView tv99MemberpriceDes;
    private TextView tv99Memberprice;

    public Product99MemberPriceTagView(Context context) {
        this(context, null);
    }

    public Product99MemberPriceTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.product_99member_price_tag_layout, this, true);
        ll99Memberprice = (LinearLayout) mView.findViewById(R.id.ll_99memberprice);
        tv99Memberprice = (TextView) mView.findViewById(R.id.tv_99memberprice);
        tv99MemberpriceDes = (TextView) mView.findViewById(R.id.tv_99memberpricedes);
    }


    /**
     * The caller's noDateVisibility is honored only when it is INVISIBLE or GONE. Any other value,
     * VISIBLE included, falls back to INVISIBLE, so an empty price passed with VISIBLE still hides
     * the view.
     */
    public void setTagData(String memberPrice99,String vipDesc, int noDateVisibility) {
        boolean isNoDate = TextUtils.isEmpty(memberPrice99)||TextUtils.isEmpty(vipDesc);
        if(isNoDate){
            if(noDateVisibility == View.INVISIBLE ||
                    noDateVisibility == View.GONE){
                setVisibility(noDateVisibility);
            }else{
                setVisibility(View.INVISIBLE);
            }
        }else{
            setVisibility(VISIBLE);
        }
        if (!isNoDate) {
            ll99Memberprice.setVisibility(VISIBLE);
            // The price text goes through the shared price formatter, with 10 as its size
            // argument, instead of a plain setText.
            RecPriceSetUtils.priceSetFontSize(tv99Memberprice, memberPrice99, 10);
            tv99MemberpriceDes.setText(vipDesc);

        } else {
            ll99Memberprice.setVisibility(GONE);
        }
    }

}
