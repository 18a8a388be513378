/*
 * Base adapter that inflates rows from layout ids into BaseHolder instances and passes each item,
 * with its position, to the subclass's bindItem. The single-layout constructor wraps its id in a
 * one-element array, so view type 0 selects that layout.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 的 adapter
 * T: item的数据类型 例如User
 */
public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * Held by reference; this class neither copies nor changes it.
     */
    List<T> items;

    Context context;
    /**
     * Indexed by view type in createHolder, so a type at or past its length throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] layoutIds;

    public RecycleBaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutIds =new int[] {layoutId};
    }

    public RecycleBaseAdapter(Context context, List<T> items, int[] layoutIds) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
    }

    public abstract void bindItem(BaseHolder holder, T entity, int position);

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return BaseHolder.create(this.context, parent, this.layoutIds[viewType]);
    }

    public void bindHolder(BaseHolder holder, int position) {
        bindItem(holder, this.items.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs every holder to be a BaseHolder, which createHolder provides unless a
        // subclass overrides it with something else.
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
