/*
 * Builds the RecyclerView holder for the row that adds a coupon, keeping only the add-coupon
 * layout and the checkbox. It uses the same null guard as the coupon row factory.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;

/**
 * 可使用优惠券ViewHolder
 *
 */
public class CouponNewItemViewHolderFactory extends ViewHolderFactory {

    public CouponNewItemViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        if (itemView == null) return null;
        return new CouponItemViewHolder(itemView);
    }

    /**
     * Shares its simple name with the holder in CouponItemViewHolderFactory, so refer to it
     * through its outer class wherever both are imported.
     */
    public static class CouponItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 新增优惠券布局
         */
        public LinearLayout addCoupll;

        /**
         * BU端原因展示CB
         */
        public CheckBox buCouponCb;

        public CouponItemViewHolder(View itemView) {
            super(itemView);
            addCoupll = itemView.findViewById(R.id.coupon_add);
            buCouponCb = itemView.findViewById(R.id.bu_coupon_cb);
        }
    }
}
