/*
 * Creates the holder for the redeem-code input row from the view held by the base factory.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.coupon.holder.BaseHolderFactory;

/**
 * 兑换码输入框创建工厂类
 */
public class CouponInputAdapter extends BaseHolderFactory {
    public CouponInputAdapter(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder createHolder() {
        // When the base view is absent, no holder is made and null is returned.
        if (view == null) {
            return null;
        }
        return new CouponInputViewHolder(view);
    }
}
