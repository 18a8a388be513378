/*
 * Generic RecyclerView adapter over a List with one or more layout resources. onCreateViewHolder
 * inflates layoutIds[viewType] into an ItemViewHolder, and onBindViewHolder passes the holder, the
 * item at that position and the position to the subclass's bindViewHolder.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class LayoutAdapter<T> extends RecyclerView.Adapter {

    Context context;
    List<T> items;
    int[] layoutIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LayoutAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        layoutIds = new int[]{layoutId};
    }

    public LayoutAdapter(Context context, List<T> items, int[] layoutIds) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * The second argument is the view type, not an adapter position; with RecyclerView's default
     * type 0, the single-layout constructor's layout is used.
     */
    public ItemViewHolder createHolder(ViewGroup parent, int position) {
        ItemViewHolder holder = ItemViewHolder.create(context, parent, layoutIds[position]);
        return holder;
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        bindViewHolder(holder, items.get(position), position);
    }

    public abstract void bindViewHolder(ItemViewHolder holder, T item, final int position);

}
