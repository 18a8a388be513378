/*
 * Binds one coupon row from a CouponBean. The state string picks the badge and colour scheme: "3"
 * gets the empty badge and inactive styling, "4" gets the got badge with active styling, and any
 * other value hides the badge and uses active styling. A tap posts GetCouponEvent with the
 * coupon's parameter on the default EventBus for every state except "3", where it is only tracked.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GetCouponEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class ShoppingbagCouponHolder extends ZbBaseHolder<CouponBean> {
    private RelativeLayout couponLayout;
    private ImageView stateIcon;
    private TextView unitText;
    private TextView nameText;
    private TextView ruleText;
    private TextView cutdownText;
    /**
     * activeColor is used for every coupon except state "3", which uses inactiveColor.
     */
    private int activeColor = Color.parseColor("#F6572D");
    private int inactiveColor = Color.parseColor("#CDCFD1");

    public ShoppingbagCouponHolder(Context ctx, ViewGroup parent) {
        super(ctx, parent, R.layout.zb_coupon_list_item);
    }

    @Override
    protected void initViews(View root) {
        couponLayout = root.findViewById(R.id.zb_shoppingbag_ll_coupon);
        stateIcon  = root.findViewById(R.id.zb_coupon_state);
        unitText = root.findViewById(R.id.zb_coupon_unit);
        nameText = root.findViewById(R.id.zb_coupon_name);
        ruleText = root.findViewById(R.id.zb_coupon_rule);
        cutdownText = root.findViewById(R.id.zb_coupon_cutdown);
    }

    @Override
    public void bind(CouponBean item, int position) {
        // Calling equals on the literal means a null state falls through to the else branch
        // instead of throwing.
        if("3".equals(item.state)) {
            stateIcon.setImageResource(R.drawable.zb_coupon_item_state_empty);
            stateIcon.setVisibility(View.VISIBLE);
            applyStyle(false);
        } else if("4".equals(item.state)) {
            stateIcon.setImageResource(R.drawable.zb_coupon_item_state_got);
            stateIcon.setVisibility(View.VISIBLE);
            applyStyle(true);
        } else {
            stateIcon.setVisibility(View.GONE);
            applyStyle(true);
        }

        nameText.setText(item.couponAmount);
        ruleText.setText(item.couponDesc);
        cutdownText.setText(item.limitDesc);

        // The listener reads item.state when the tap happens, not when the row is bound.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A state "3" tap is still recorded for analytics, but it posts no event.
                if("3".equals(item.state)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EventBus.getDefault().post(new GetCouponEvent(item.couponParam));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * With good true, the row gets the normal background and activeColor on all four texts; with
     * false, it gets the empty background and inactiveColor. Setting every view here lets a
     * recycled row switch cleanly between the two looks.
     */
    private void applyStyle(boolean good) {
        couponLayout.setBackgroundResource(good ? R.drawable.zb_coupon_item_bg : R.drawable.zb_coupon_item_empty_bg);
        unitText.setTextColor(good ? activeColor : inactiveColor);
        nameText.setTextColor(good ? activeColor : inactiveColor);
        ruleText.setTextColor(good ? activeColor : inactiveColor);
        cutdownText.setTextColor(good ? activeColor : inactiveColor);
    }
}
