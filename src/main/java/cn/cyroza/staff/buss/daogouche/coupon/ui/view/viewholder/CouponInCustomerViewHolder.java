/*
 * Row holder for the coupon-in-customer layout, created by CouponInCustomerViewHolderFactory; the
 * class is package-private, so only code in this package can build it.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.shoplist.R;

class CouponInCustomerViewHolder extends RecyclerView.ViewHolder {

    public CouponInCustomerViewHolder(View rootView) {
        super(rootView);
        TextView couponInCustomerText = rootView.findViewById(R.id.creord_coupon_in_customer_tv);
    }
}
