/*
 * Holder factory for the customer row of the coupon list; it wraps the view that BaseHolderFactory
 * holds for the given layout.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.coupon.holder.BaseHolderFactory;

public class CouponCustomerAdapter extends BaseHolderFactory {
    public CouponCustomerAdapter(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createHolder() {
        // When the base class holds no view, null is returned instead of a holder.
        if (view == null) {
            return null;
        }
        return new CouponCustomerViewHolder(view);
    }
}
