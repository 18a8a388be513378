/*
 * Base RecyclerView holder that leaves binding to subclasses through bindItem. It caches view
 * lookups by resource ID, so repeated findCachedView calls search the item view only once.
 */
package cn.cyroza.staff.buss.guidelist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * RecyclerView.ViewHolder的抽象类
 */

public abstract class AbstractRecycleBaseHolder<T> extends RecyclerView.ViewHolder {
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public AbstractRecycleBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据方法
     */
    public abstract void bindItem(T t, int index);

    public <V> V findCachedView(Integer resId) {
        V v = (V) viewCache.get(resId);
        // A null result is also stored, so a missing ID is searched again on every call.
        if (v == null) {
            v = (V) itemView.findViewById(resId);
            viewCache.put(resId, (View) v);
        }
        return v;
    }
}
