/*
 * Wraps the inflated item view in a StafferViewHolder for the coupon code entry row.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;

public class StafferViewHolderFactory extends ViewHolderFactory {

    public StafferViewHolderFactory(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // Yields null rather than a holder when no item view was inflated, so callers must check
        // for it.
        if (itemView == null)
            return null;
        return new StafferViewHolder(itemView);
    }
}
