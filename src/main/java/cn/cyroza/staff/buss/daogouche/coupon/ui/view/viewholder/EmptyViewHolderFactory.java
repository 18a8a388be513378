/*
 * Produces EmptyViewHolder2 holders around the item view inflated by ViewHolderFactory.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

public class EmptyViewHolderFactory extends ViewHolderFactory {

    public EmptyViewHolderFactory(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // A null item view makes the RecyclerView.ViewHolder constructor throw
        // IllegalArgumentException.
        return new EmptyViewHolder2(itemView);
    }
}
