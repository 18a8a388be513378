/*
 * Builds the RecyclerView holder for a coupon row. The base constructor inflates the given layout,
 * and createViewHolder wraps that view. The holder looks up ten child views once, so binding code
 * can read them as public fields instead of searching the tree each time.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.creord.widget.SlantedTextView;

public class CouponItemViewHolderFactory extends ViewHolderFactory {

    public CouponItemViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // Returns null rather than a holder when itemView is null, so callers must check the
        // result.
        if (itemView == null) return null;
        return new CouponItemViewHolder(itemView);
    }

    public static class CouponItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * 金额，如50
         */
        public TextView discountAmountTv;
        /**
         * 金额边框
         */
        public FrameLayout couponFrame;
        /**
         * 金额后标注，如元
         */
        public TextView discountTipsTv;
        /**
         * 优惠券名称
         */
        public TextView couponDesTv;
        /**
         * 使用期限
         */
        public TextView timeLimitTv;
        public TextView couponType;

        /**
         * 优惠券标签
         */
        public TextView couponLabel;

        /**
         * bu端不可用原因
         */
        public CheckBox buCouponCb;
        /**
         * 不可使用原因
         */
        public TextView unusableMessage;
        public SlantedTextView slantedTextView;

        /**
         * Each lookup returns null when the layout lacks that id, so a layout passed to this
         * factory needs all ten ids. A view of another class under one of these ids fails with
         * ClassCastException here, because the generic result is cast on assignment.
         */
        public CouponItemViewHolder(View itemView) {
            super(itemView);
            discountAmountTv = itemView.findViewById(R.id.discount_amount_tv);
            couponFrame = itemView.findViewById(R.id.coupon_frame);
            discountTipsTv = itemView.findViewById(R.id.discount_tips_tv);
            couponDesTv = itemView.findViewById(R.id.coupon_des_tv);
            timeLimitTv = itemView.findViewById(R.id.time_limit_tv);
            couponType = itemView.findViewById(R.id.tv_usecoupon_item_type);
            couponLabel = itemView.findViewById(R.id.tv_coupon_label);
            buCouponCb = itemView.findViewById(R.id.bu_coupon_cb);
            unusableMessage = itemView.findViewById(R.id.coupon_unusable_message);
            slantedTextView = itemView.findViewById(R.id.coupnon_slantedtv);
        }
    }

}
