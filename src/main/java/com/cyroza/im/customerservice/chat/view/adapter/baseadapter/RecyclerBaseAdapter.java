/*
 * Base RecyclerView adapter that keeps its own list of items and reports their count, while
 * creating and binding holders is left to subclasses. setItems replaces the whole list and redraws
 * every row.
 */
package com.cyroza.im.customerservice.chat.view.adapter.baseadapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter<D, H extends RecyclerBaseHolder<D>> extends RecyclerView.Adapter<H> {
    private List<D> items;


    public void setItems(List<D> data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (null == data) {
            notifyDataSetChanged();
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        // Before the first setItems call the list is null, so the count is 0 rather than an
        // exception.
        return items == null ? 0 : items.size();
    }

    public List<D> getItems() {
        return items;
    }
}
