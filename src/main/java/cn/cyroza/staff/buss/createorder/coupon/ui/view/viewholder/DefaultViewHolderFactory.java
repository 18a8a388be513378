/*
 * Wraps the superclass's itemView in a DefaultViewHolder for rows that need no view lookups.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

/**
 * Description :默认ViewHolder的工厂
 */
public class DefaultViewHolderFactory extends ViewHolderFactory {


    public DefaultViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // There is no null check here; the RecyclerView.ViewHolder constructor throws
        // IllegalArgumentException when itemView is null.
        return new DefaultViewHolder(itemView);
    }
}
