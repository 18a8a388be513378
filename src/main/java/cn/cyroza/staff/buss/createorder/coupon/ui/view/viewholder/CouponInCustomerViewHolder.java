/*
 * Wraps the customer-coupon row view in a RecyclerView holder. It stores no child views as fields,
 * so binding code must look them up on itemView itself.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.createorder.R;

/**
 * Description :用户优惠券ViewHolder
 */
class CouponInCustomerViewHolder extends RecyclerView.ViewHolder {

    public CouponInCustomerViewHolder(View itemView) {
        super(itemView);
        TextView couponInCustomerTv = itemView.findViewById(R.id.creord_coupon_in_customer_tv);
    }
}
