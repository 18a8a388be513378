package com.cyroza.ecmall.core.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses build each row in getExView, and refresh
 * replaces the items and redraws.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();

    public List<T> getList() {
        return mList;
    }

    public void refresh(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** Shows no items. */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /** Adds the items after those shown and redraws. */
    public void appendToList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);
}
