/*
 * RecyclerView.ViewHolder base that memoizes child lookups by id, so repeated binds avoid
 * findViewById. Subclasses bind data in bindItem.
 */
package cn.cyroza.staff.buss.guidelist.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * @用途:抽象的holder
 */
public abstract class RecyclerHolder<T> extends RecyclerView.ViewHolder {
    private HashMap<Integer, View> viewCache;

    public RecyclerHolder(View view) {
        super(view);
        viewCache = new HashMap<>();
    }

    //find view
    public <V> V findView(Integer viewId) {

        View v = viewCache.get(viewId);
        // A lookup that finds nothing stores null, so that id is searched again on every later
        // call.
        if (v == null) {
            v = this.itemView.findViewById(viewId);
            viewCache.put(viewId, v);
        }

        return (V) v;
    }

    /**
     * 绑定好数据
     */
    public abstract void bindItem(T item, int position);
}
