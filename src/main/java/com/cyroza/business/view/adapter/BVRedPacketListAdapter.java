/*
 * Adapter for BVRedPacketListInfo rows. Each BVRedPacketListItemHolder is made from the context
 * and parent alone, and bindItem receives each item with its position.
 */
package com.cyroza.business.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.bean.BVRedPacketListInfo;
import com.cyroza.business.view.holder.BVRedPacketListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class BVRedPacketListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * An owned list: setItems copies into it, and null or empty input leaves the current rows
     * unchanged.
     */
    private List<BVRedPacketListInfo> items;

    public BVRedPacketListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder makes every holder, whatever viewType is.
        bindHolder((BVRedPacketListItemHolder) holder, position);
    }

    public BVRedPacketListItemHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; combined with getItemViewType not being overridden, this means all
        // rows share one type.
        return new BVRedPacketListItemHolder(context, parent);
    }

    public void bindHolder(BVRedPacketListItemHolder holder, int position) {
        holder.bindItem(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BVRedPacketListInfo> items) {
        if(items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
