/*
 * Passes counts, view types, holder creation and binding straight to the wrapped adapter, so the
 * wrapper shows the same rows. The observer registered in the constructor turns each change the
 * wrapped adapter reports, whatever its kind or range, into a full refresh of the wrapper.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.wrapadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that hands each call on to the adapter it wraps, and the wrapped adapter's changes on
 * as a whole change of its own (the subclass shifts positions around its header).
 */
public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter wrapped;

    public RecyclerViewAdapterWrapper(@NonNull RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        // Ranges arrive in the wrapped adapter's positions, which need not match the wrapper's; a
        // full refresh needs no mapping, at the cost of item animations and a rebind of every
        // visible row.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwarded so the wrapped adapter learns which RecyclerView it is shown in.
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return wrapped.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The raw Adapter type makes this call unchecked; the holder must come from the wrapped
        // adapter's onCreateViewHolder.
        wrapped.onBindViewHolder(viewHolder, position);
    }
}
