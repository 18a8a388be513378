/*
 * Creates the notice row that tells the user a new coupon replaces an old one. Its holder exposes
 * the notice text and its container as public fields, so binding code sets them directly.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.coupon.holder.BaseHolderFactory;
import cn.cyroza.staff.buss.shoplist.R;

/**
 * 创建消息通知：用新优惠代替老优惠
 */

public class CouponNotifyAdapter extends BaseHolderFactory {
    public CouponNotifyAdapter(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createHolder() {
        // When the base view is absent, no holder is made and null is returned.
        if (view == null) {
            return null;
        }
        return new NotifyViewHolder(view);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the adapter that
     * created it.
     */
    public class NotifyViewHolder extends RecyclerView.ViewHolder {

        public TextView notifyText;
        public RelativeLayout oldForNewParent;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            notifyText = (TextView) itemView.findViewById(R.id.creord_notify_tv);
            oldForNewParent = (RelativeLayout) itemView.findViewById(R.id.creord_old_for_new_parent);

        }
    }
}
