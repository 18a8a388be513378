/*
 * Holder factory for the coupon list header, which binds nothing, so the base view is wrapped in a
 * plain SimpleViewHolder.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.coupon.holder.BaseHolderFactory;

public class CouponHeaderAdapter extends BaseHolderFactory {

    public CouponHeaderAdapter(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createHolder() {
        return new SimpleViewHolder(view);
    }

}
