/*
 * Supplies the rows of PromDesAdapter: createViewHolder wraps the base factory's itemView in a
 * GiftDesViewHolder, which keeps the row's creord_gift_tips_tv text view for binding.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.coupon.factory.ViewHolderFactory;
import cn.cyroza.staff.buss.createorder.R;

public class GiftDesViewHolderFactory extends ViewHolderFactory {
    public GiftDesViewHolderFactory(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return new GiftDesViewHolder(itemView);
    }

    public static class GiftDesViewHolder extends RecyclerView.ViewHolder {
        TextView giftDesTv;

        GiftDesViewHolder(View itemView) {
            super(itemView);
            // Row layouts need a view with this id, or the field stays null and binding fails.
            giftDesTv = itemView.findViewById(R.id.creord_gift_tips_tv);
        }

    }
}
