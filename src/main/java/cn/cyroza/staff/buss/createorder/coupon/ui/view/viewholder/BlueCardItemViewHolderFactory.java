/*
 * Builds the holder for one blue-card row. The holder looks up the amount, type, card number,
 * background frame and check box views once, so an adapter can bind them through public fields
 * without repeating the lookups.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.createorder.R;

/**
 * Description : 这是蓝卡Item的ViewHolder
 */
public class BlueCardItemViewHolderFactory extends ViewHolderFactory {


    public BlueCardItemViewHolderFactory(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        // A null itemView yields a null holder rather than passing null into the holder
        // constructor.
        if (null == itemView) {
            return null;
        }
        return new BlueCardItemViewHolder(itemView);
    }

    /**
     * Static nested class, so a holder keeps no reference to the factory that created it.
     */
    public static class BlueCardItemViewHolder extends RecyclerView.ViewHolder {

        //蓝卡金额
        public TextView discountAmountTv;
        //背景图片布局
        public FrameLayout couponFrame;
        //表示蓝卡的类型
        public TextView cardType;
        //卡号
        public TextView cardNum;
        //蓝卡是否被选中
        public CheckBox buCouponCb;

        public BlueCardItemViewHolder(View itemView) {
            super(itemView);
            // Each findViewById returns null if the inflated layout lacks that id, and the
            // matching public field is then null for the binding code.
            discountAmountTv = itemView.findViewById(R.id.discount_amount_tv);
            couponFrame = itemView.findViewById(R.id.coupon_frame);
            cardType = itemView.findViewById(R.id.coupon_des_tv);
            cardNum = itemView.findViewById(R.id.creord_card_num);
            buCouponCb = itemView.findViewById(R.id.bu_coupon_cb);
        }
    }
}
