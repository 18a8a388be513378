/*
 * Coupon card row that copies the coupon's amount, description, limit, label, type and usage time
 * straight into matching text views.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;

public class CouponHolder extends ZbBaseHolder<CouponBean> {

    private LinearLayout couponLayout;
    private TextView nameView;
    private TextView ruleView;
    private TextView cutdownView;
    private TextView useTypeView;
    private TextView typeView;
    private TextView timeView;

    public CouponHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.zb_card_coupon_item);
    }

    @Override
    protected void initViews(View view) {
        couponLayout = (LinearLayout) view.findViewById(R.id.zb_ll_card_coupon);
        nameView = (TextView) view.findViewById(R.id.zb_coupon_name);
        ruleView = (TextView) view.findViewById(R.id.zb_coupon_rule);
        cutdownView = (TextView) view.findViewById(R.id.zb_coupon_cutdown);
        useTypeView = (TextView) view.findViewById(R.id.zb_coupon_use_type);
        typeView = (TextView) view.findViewById(R.id.zb_coupon_type);
        timeView = (TextView) view.findViewById(R.id.zb_coupon_time);
    }

    @Override
    public void bind(CouponBean item, int position) {
        // Each field is set as given, with no formatting or empty-value handling in this holder.
        // The amount goes into the view named for the coupon name.
        nameView.setText(item.couponAmount);
        ruleView.setText(item.couponDesc);
        cutdownView.setText(item.limitDesc);
        useTypeView.setText(item.couponLabelDetail);
        typeView.setText(item.couponTypeDesc);
        timeView.setText(item.couponUseTime);
    }
}
