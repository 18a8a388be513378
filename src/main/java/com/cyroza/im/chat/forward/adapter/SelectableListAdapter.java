/*
 * Base list adapter for the forward pickers: it owns the item list and a shared select-mode flag,
 * answers count, item and id from that list, and hands every getView call to the subclass's
 * getItemView.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<T> extends BaseAdapter {
    public boolean selectMode = false;
    public Context context;
    private List<T> items = new ArrayList<>();

    public SelectableListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws so every row re-reads selectMode and shows or hides its checkbox.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }


    /**
     * Replaces the contents only for a non-empty list; an empty or null list keeps the current
     * items and triggers no redraw.
     */
    public void setItems(List<T> datas) {
        if (!ListUtils.isEmpty(datas)) {
            items.clear();
            items.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
