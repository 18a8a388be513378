/*
 * Builds holders for the old-for-new notice row. Each holder exposes the row's message text and
 * parent layout as public fields, which binding code fills or toggles directly.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.shoplist.R;

public class CouponOldForNewViewHolderFactory extends ViewHolderFactory {

    public CouponOldForNewViewHolderFactory(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // With no inflated item view there is nothing to wrap, so null is returned and callers
        // must handle it.
        if (itemView == null)
            return null;
        return new CouponOldForNewViewHolder(itemView);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the factory that
     * created it.
     */
    public class CouponOldForNewViewHolder extends RecyclerView.ViewHolder{
        public TextView mOldForNewMessageTv;
        public RelativeLayout mOldForNewParentRl;

        public CouponOldForNewViewHolder(View layoutView) {
            super(layoutView);
            mOldForNewMessageTv = layoutView.findViewById(R.id.creord_notify_tv);
            mOldForNewParentRl = layoutView.findViewById(R.id.creord_old_for_new_parent);

        }
    }
}
