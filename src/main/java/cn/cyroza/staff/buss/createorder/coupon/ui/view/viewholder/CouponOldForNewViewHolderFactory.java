/*
 * Builds the holder for the trade-in guide row. The holder keeps the message text view and its
 * parent layout as public fields, so an adapter can set the text and reach the container without
 * looking the views up again.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.createorder.R;

/**
 * Description : 换新引导信息的ViewHolder
 */
public class CouponOldForNewViewHolderFactory extends ViewHolderFactory {


    public CouponOldForNewViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // Returns null rather than building a holder over a null itemView.
        if (null == itemView) {
            return null;
        }
        return new CouponOldForNewViewHolder(itemView);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the factory that made it.
     */
    public class CouponOldForNewViewHolder extends RecyclerView.ViewHolder {

        //优惠券换新消息
        public TextView mOldForNewMessageTv;

        //换新消息的Parent
        public RelativeLayout mOldForNewParentRl;

        public CouponOldForNewViewHolder(View itemView) {
            super(itemView);
            mOldForNewMessageTv = itemView.findViewById(R.id.creord_notify_tv);
            mOldForNewParentRl = itemView.findViewById(R.id.creord_old_for_new_parent);
        }
    }
}
