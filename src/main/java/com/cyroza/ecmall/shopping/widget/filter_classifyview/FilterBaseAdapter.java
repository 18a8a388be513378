/*
 * Base list adapter that holds the item list and answers count, item and id lookups, leaving
 * getView to subclasses.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterBaseAdapter<E> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Starts empty so a null list passed to the constructor gives a count of zero instead of
     * failing.
     */
    private List<E> items=new ArrayList<>();

    public FilterBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public FilterBaseAdapter(Context context,List<E> items) {
        this(context);
        if(items!=null){
            // Keeps the caller's list itself, so changes to it or its elements show up after
            // notifyDataSetChanged.
            this.items=items;
        }
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public List<E> getItems() {
        return items;
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }
}
