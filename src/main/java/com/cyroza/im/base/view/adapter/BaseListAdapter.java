/*
 * The items list is kept by reference: setItems stores the given list, not a copy, and getItems
 * hands back that same list, so changes made through it show only after notifyDataSetChanged. A
 * delegate's index in the order of addItemDelegate is its view type, so delegates should all be
 * added before the adapter is given to a ListView, which reads getViewTypeCount when the adapter
 * is set.
 */
package com.cyroza.im.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.base.view.adapter.item.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter whose rows are drawn by delegates: each item gets the first added delegate that
 * matches it, which is also its view type.
 */
public class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items = new ArrayList<>();
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter<T> addItemDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Null is replaced by an empty list, so getCount never fails.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, since a ListView needs a positive number of view types.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).matchesItem(item, position)) {
                return i;
            }
        }
        // An item no delegate matches is drawn by the first delegate.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDelegate<T> delegate = delegates.get(getItemViewType(position));
        BaseViewHolder2 holder;
        if (convertView == null) {
            // The constructor's context wins; otherwise the parent's is used.
            Context c = context != null ? context : parent.getContext();
            convertView = LayoutInflater.from(c).inflate(delegate.getLayoutId(), parent, false);
            holder = new BaseViewHolder2(c, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view comes from the same view type, so its holder matches this delegate's
            // layout.
            holder = (BaseViewHolder2) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike.
        delegate.bindView(holder, items.get(position), position);
        return convertView;
    }
}
