/*
 * A ListView adapter that keeps its own copy of the items and builds each row from a
 * GBaseViewHolder of one class. The holder is made through that class's Context constructor.
 * getView reuses a recycled row's holder when the row's tag is of that class; otherwise it makes a
 * new holder and view. In both cases it binds the item for the position. The many data methods all
 * come down to replacing the list, appending to it or clearing it, and each then notifies
 * observers.
 */
package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are GBaseViewHolders of one class, made by its (Context) constructor;
 * a recycled row keeps its holder.
 */
public class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final Class<? extends GBaseViewHolder<T>> holderClass;
    /**
     * Owned by the adapter; getItems hands out this live list, so changes made through it need
     * notifyDataSetChanged.
     */
    protected final List<T> items = new ArrayList<>();

    public CommonAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
    }

    public List<T> getItems() {
        return items;
    }

    /** Shows these items in place of the ones shown. */
    public void setItems(List<T> list) {
        // The identity check keeps setItems(getItems()) from clearing the list before copying from
        // it; observers are notified in that case too.
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void replaceData(List<T> list) {
        setItems(list);
    }

    public void refresh(List<T> list) {
        setItems(list);
    }

    /**
     * A null list adds nothing, but observers are still notified.
     */
    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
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
        // The id is the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        GBaseViewHolder<T> holder;
        // A recycled view is reused only if its tag is a holder of this adapter's class; any other
        // view is ignored and a new row is made.
        if (convertView != null && holderClass.isInstance(convertView.getTag())) {
            holder = (GBaseViewHolder<T>) convertView.getTag();
        } else {
            holder = newHolder();
            // createView keeps the holder as the view's tag, which is what makes the reuse check
            // above work next time.
            convertView = holder.createView(parent, position);
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    private GBaseViewHolder<T> newHolder() {
        try {
            // getConstructor finds only a public (Context) constructor, so the holder class needs
            // one; a non-static inner class has no such constructor.
            return holderClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no (Context) constructor in " + holderClass.getName(), e);
        }
    }
}
