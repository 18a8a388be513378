/*
 * Base adapter for a flow layout. Subclasses create and bind view holders, and getView pairs each
 * item view with its holder through the view's tag, so a recycled view skips creation. Observers
 * registered here are called back whenever notifyDataSetChanged runs.
 */
package com.cyroza.mobile.widget.flow.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * flow layout base adapter
 */
public abstract class BaseFlowAdapter<VH extends FlowViewHolder> {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract int getItemCount();

    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        FlowViewHolder holder;
        View itemView;
        // A new holder is stored as the view's tag. A passed-in convertView must have come from
        // this method, because its holder is read back from that tag.
        if (convertView == null) {
            holder = createViewHolder(parent, viewType);
            itemView = holder.getItemView();
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (FlowViewHolder) itemView.getTag();
        }
        // The position is set before binding, so bindViewHolder can read it from the holder.
        holder.setPosition(position);
        //noinspection unchecked
        bindViewHolder((VH) holder, position);
        return itemView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
