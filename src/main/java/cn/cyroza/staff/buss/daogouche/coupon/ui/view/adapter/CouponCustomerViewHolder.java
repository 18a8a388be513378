/*
 * Package-private holder for the customer row, created by CouponCustomerAdapter around the row
 * view it is given.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.shoplist.R;

class CouponCustomerViewHolder extends RecyclerView.ViewHolder {

    public CouponCustomerViewHolder(View itemView) {
        super(itemView);

        TextView customerTextView = (TextView) itemView.findViewById(R.id.creord_coupon_in_customer_tv);
    }

}
