/*
 * RecyclerView adapter that shows BVGiftListBean items, inflating one bv_gift_item per holder and
 * letting BVGiftHolder fill and handle each row.
 */
package com.cyroza.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVGiftListBean;

import java.util.ArrayList;
import java.util.List;

public class BVGiftAdapter extends RecyclerView.Adapter<BVGiftHolder> {

    private Context context;
    /**
     * An owned copy: setGifts copies into it, so later changes to the caller's list do not show
     * until setGifts runs again.
     */
    private final List<BVGiftListBean> gifts;

    public BVGiftAdapter(Context context) {
        this.context = context;
        this.gifts = new ArrayList<>();
    }

    @NonNull
    @Override
    public BVGiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BVGiftHolder(context,
                LayoutInflater.from(context).inflate(R.layout.bv_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BVGiftHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setGifts(List<BVGiftListBean> gifts) {
        // Null or empty input is ignored, so the shown list can be replaced but never cleared
        // through this method.
        if(gifts != null && gifts.size() > 0) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }
}
