/*
 * Wraps the item view inflated by ViewHolderFactory in a CouponInCustomerViewHolder.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

public class CouponInCustomerViewHolderFactory extends ViewHolderFactory {

    public CouponInCustomerViewHolderFactory(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // Returns null instead of a holder when the base class produced no item view, so callers
        // must check the result.
        if (itemView == null)
            return null;
        return new CouponInCustomerViewHolder(itemView);
    }
}
