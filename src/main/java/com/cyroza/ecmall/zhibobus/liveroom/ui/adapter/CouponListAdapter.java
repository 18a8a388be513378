/*
 * Shows a list of coupons in a RecyclerView; each row is built by CouponHolder and filled by
 * passing its CouponBean and position to the holder's bind.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.CouponHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout coupon list in which every row uses CouponHolder.
 */
public class CouponListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<CouponBean> coupons;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ZbBaseHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The list starts empty and belongs to the adapter; setData copies entries into it rather than
     * keeping the caller's list.
     */
    public CouponListAdapter(Context context) {
        this.context = context;
        coupons = new ArrayList<>();
    }

    public ZbBaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(context, parent);
    }

    public void bindItem(final ZbBaseHolder holder, final int position) {
        final CouponBean coupon = coupons.get(position);
        holder.bind(coupon, position);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type, so any row can be recycled into any other; createItemHolder ignores
        // viewType.
        return 1;
    }

    /**
     * Null or empty input clears the list; in both cases the whole list is redrawn.
     */
    public void setData(List<CouponBean> data) {
        if (data != null && data.size() > 0) {
            coupons.clear();
            coupons.addAll(data);
            notifyDataSetChanged();
        }else{
            coupons.clear();
            notifyDataSetChanged();
        }
}

}
