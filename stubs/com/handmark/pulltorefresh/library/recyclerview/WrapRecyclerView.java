/*
 * Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh.library), which no
 * registry serves: a RecyclerView whose adapter stands under one header row, the pull header's place
 * (empty here: the header shows above the list), while pulling down refreshes. The adapter's own
 * notices reach the list as it gives them, so an adapter hosted here names a row at its index plus
 * one while the header row stands, as the topic comments' and the topic detail's adapters do.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WrapRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private boolean headerRow = true;

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    void setHeaderRow(boolean shown) {
        if (headerRow != shown) {
            headerRow = shown;
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @SuppressWarnings("rawtypes")
        private final Adapter inner;

        @SuppressWarnings("rawtypes")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        private int headers() {
            return headerRow ? 1 : 0;
        }

        @Override
        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headers() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers() ? TYPE_HEADER : inner.getItemViewType(position - headers());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_HEADER ? new ViewHolder(new Space(parent.getContext())) {
            } : inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position >= headers()) {
                inner.onBindViewHolder(holder, position - headers(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_HEADER) {
                inner.onViewAttachedToWindow(holder);
            }
        }
    }
}
