/*
 * A base list adapter that keeps its own copy of the items and leaves the row layout and binding
 * to subclasses. The constructor copies the given list. replaceData and clearData change that copy
 * and call notifyDataSetChanged. getView inflates the layout from getItemLayoutId() only when no
 * recycled row is passed in, then hands the row and its item to getItemView. ViewHolder.get saves
 * findViewById work by caching child views in a SparseArray kept in the row's tag.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UIBaseAdapter<T> extends BaseAdapter {
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> data;
    protected int layoutId;

    public UIBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // Keeping a separate list means later edits to the caller's list don't reach the adapter
        // until replaceData is called. A null list gives an empty adapter.
        this.data = new ArrayList<T>();
        if (data != null) {
            this.data.addAll(data);
        }

        this.inflater = LayoutInflater.from(context);
        // This calls a subclass method from the base constructor, before the subclass's own fields
        // are set, so an override must not rely on them.
        this.layoutId = getItemLayoutId();
    }

    /**
     * 覆盖数据源
     */
    public void replaceData(List<T> data) {
        // A null argument leaves the current items and sends no notification. To empty the list,
        // call clearData instead.
        if (data == null) {
            return;
        }

        this.data.clear();
        this.data.ensureCapacity(data.size());
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * 获得数据源列表长度
     */
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when items are inserted or removed and are
        // not stable across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The layout id is read again on each call, but a recycled convertView is reused as it is
        // and keeps whatever layout it was first inflated with.
        layoutId = getItemLayoutId();
        if (null == convertView) {
            // With a null parent, the layout parameters on the item XML's root are not applied to
            // the row.
            view = inflater.inflate(layoutId, null);
        } else {
            view = convertView;
        }

        T model = getItem(position);
        return getItemView(position, view, model);
    }

    public abstract int getItemLayoutId();

    public abstract View getItemView(int position, View convertView, T itemData);


    /**
     * 提供给子类提取ViewHolder的方法
     */
    public static class ViewHolder {
        /**
         * holder pattern方法提取，并转型
         *
         * @param view 条目根视图
         * @param id 控件id
         */
        public static <T extends View> T get(View view, int id) {
            // The row's tag must be either unset or a SparseArray put there by this method. A tag
            // of any other type makes this cast throw ClassCastException.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // If the id is not found, null is cached, and because of this null check the lookup is
            // tried again on the next call.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
