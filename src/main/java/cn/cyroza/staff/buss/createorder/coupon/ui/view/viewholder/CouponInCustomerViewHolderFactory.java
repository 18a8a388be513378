/*
 * Turns the itemView held by the ViewHolderFactory superclass into a CouponInCustomerViewHolder.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

/**
 * Description :用户优惠券ViewHolder的工厂
 */
public class CouponInCustomerViewHolderFactory extends ViewHolderFactory {


    public CouponInCustomerViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // A null itemView gives a null result, so the caller must handle the case of no holder.
        if (null == itemView) {
            return null;
        }
        return new CouponInCustomerViewHolder(itemView);
    }
}
