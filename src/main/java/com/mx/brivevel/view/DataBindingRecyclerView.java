/*
 * Shows items as rows, with fixed header views above them and footer views below. Any adapter set
 * here is wrapped in WrapAdapter. WrapAdapter gives headers the first positions and footers the
 * last, each with reserved view types, and passes the rest to the inner adapter minus the header
 * count. setItems and setItemViewFactory drive the internal ItemAdapter: the factory picks a view
 * model class for each item, and the adapter makes one view model and binding per row holder.
 */
package com.mx.brivevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views above and footer views below the adapter's rows. The adapter
 * set on it is wrapped, so positions given to it are those of its own rows.
 */
public class DataBindingRecyclerView extends RecyclerView {
    /**
     * Headers use TYPE_HEADER plus an even offset and footers use TYPE_FOOTER plus the same, so
     * the offset's parity tells them apart. For example, header 1 is MIN_VALUE + 2 and footer 0 is
     * MIN_VALUE + 1. Inner adapter types must stay out of this low range; ItemAdapter's types are
     * indices counted from 0.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private ItemAdapter itemAdapter;
    private ItemViewFactory itemViewFactory;

    public DataBindingRecyclerView(Context context) {
        super(context);
    }

    public DataBindingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        // Before any adapter is set, this only records the view; it is counted once setAdapter
        // wraps one.
        headers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The factory under this key (its class name) makes the rows of the items set. */
    public void setItemViewFactory(String key) {
        // Re-applies the current items so the rows are rebuilt by the new factory. A null key
        // leaves no factory, and then no rows show.
        itemViewFactory = key == null ? null : ItemViewFactory.forKey(key, getContext());
        setItems(itemAdapter == null ? null : itemAdapter.items);
    }

    /** Shows these items, each in a row that the item view factory makes. */
    public void setItems(List<?> items) {
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter();
            setAdapter(itemAdapter);
        }
        // Null becomes an empty list, so the adapter never reads a null list.
        itemAdapter.items = items == null ? new ArrayList<>() : items;
        itemAdapter.notifyDataSetChanged();
    }

    public void setLayoutManager(LayoutManagers.LayoutManagerFactory factory) {
        setLayoutManager(factory.create(this));
    }

    /**
     * This view's adapter positions include the headers; subtract this count to get a position in
     * the inner adapter.
     */
    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter, the internal ItemAdapter included, is wrapped here, so header and footer
        // rows always come from WrapAdapter.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @SuppressWarnings("rawtypes")
        private final Adapter inner;

        @SuppressWarnings("rawtypes")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Inner change events are forwarded with positions shifted by the header count, so an
            // insert at 0 with two headers is reported at 2.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Example: 2 headers, 5 rows and 1 footer give 8 positions: 0–1 are headers, 2–6 are
            // rows and 7 is the footer.
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + 2 * position;
            }
            int innerPosition = position - headers.size();
            if (innerPosition < inner.getItemCount()) {
                return inner.getItemViewType(innerPosition);
            }
            // The footer index counts past the inner rows. With the numbers above, position 7
            // gives index 0 and type MIN_VALUE + 1.
            return TYPE_FOOTER + 2 * (innerPosition - inner.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Offsets from 0 to 2·(headers + footers) − 1 are header or footer types; any other
            // type goes to the inner adapter.
            int offset = viewType - TYPE_HEADER;
            if (offset >= 0 && offset < 2 * (headers.size() + footers.size())) {
                // Even offsets are headers and odd ones are footers, with offset / 2 as the index,
                // so offset 3 is footer 1.
                View view = offset % 2 == 0 ? headers.get(offset / 2) : footers.get(offset / 2);
                // A view can have only one parent, so it is detached before being wrapped in a new
                // frame.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                FrameLayout holder = new FrameLayout(parent.getContext());
                holder.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.addView(view);
                return new ViewHolder(holder) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPosition = position - headers.size();
            // Header and footer holders are fixed views and need no binding.
            if (position >= headers.size() && innerPosition < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPosition);
            }
        }
    }

    /**
     * Pairs a row's binding with the view model created for it, so each rebind reuses that model.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        final AbsItemViewModel viewModel;

        RowHolder(ViewDataBinding binding, AbsItemViewModel viewModel) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewModel = viewModel;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RowHolder> {
        List<?> items = new ArrayList<>();
        private final List<Class<?>> viewTypes = new ArrayList<>();

        @Override
        public int getItemCount() {
            // No rows show until a factory is set, because the factory decides each row's view
            // model.
            return itemViewFactory == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the index of the item's view model class, added the first time it
            // is seen: classes X, Y, X give types 0, 1, 0. The list only grows, so a type keeps
            // its meaning for holders already made.
            Class<?> type = itemViewFactory.viewModelTypeOf(items.get(position));
            int index = viewTypes.indexOf(type);
            if (index < 0) {
                viewTypes.add(type);
                index = viewTypes.size() - 1;
            }
            return index;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AbsItemViewModel viewModel;
            try {
                // Needs a no-argument constructor; reflection failures surface as
                // IllegalStateException.
                viewModel = (AbsItemViewModel) viewTypes.get(viewType).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            viewModel.attachTo(DataBindingRecyclerView.this.getContext());
            return new RowHolder(itemViewFactory.createBinding(viewModel), viewModel);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.viewModel.bindValue(items.get(position));
            // Applies the new values now instead of on the next frame, so the row is measured with
            // its data.
            holder.binding.executePendingBindings();
        }
    }
}
