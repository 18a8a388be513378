/*
 * Creates a StafferViewHolder over the itemView held by the ViewHolderFactory superclass.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

/**
 * Description : 用于员工码与换新的ViewHolder工厂
 */
public class StafferViewHolderFactory extends ViewHolderFactory {


    public StafferViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // Returns null, not a holder, when that itemView is null.
        if (null == itemView) {
            return null;
        }
        return new StafferViewHolder(itemView);
    }
}
