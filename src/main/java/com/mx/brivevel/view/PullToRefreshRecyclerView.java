package com.mx.brivevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A data-bound list: each item becomes a row whose view model and binding the named
 * ItemViewFactory makes. The rows sit in a DataBindingRecyclerView (getRefreshableView), which
 * also holds the screen's header and footer views.
 */
public class PullToRefreshRecyclerView extends FrameLayout {
    private final DataBindingRecyclerView recyclerView;
    private final ItemAdapter adapter = new ItemAdapter();
    private ItemViewFactory itemViewFactory;
    private PTRRecyclerViewProxy proxy;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new DataBindingRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setAdapter(adapter);
    }

    public DataBindingRecyclerView getRefreshableView() {
        return recyclerView;
    }

    /** The factory under this key (its class name) makes the rows. */
    public void setItemViewFactory(String key) {
        itemViewFactory = key == null ? null : ItemViewFactory.forKey(key, getContext());
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<?> items) {
        adapter.items = items == null ? new ArrayList<>() : items;
        adapter.notifyDataSetChanged();
    }

    public void setProxy(PTRRecyclerViewProxy proxy) {
        this.proxy = proxy;
        if (proxy != null) {
            proxy.attach(this);
        }
    }

    public PTRRecyclerViewProxy getProxy() {
        return proxy;
    }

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
            return itemViewFactory == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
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
                viewModel = (AbsItemViewModel) viewTypes.get(viewType).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            viewModel.attachTo(getContext());
            return new RowHolder(itemViewFactory.createBinding(viewModel), viewModel);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.viewModel.bindValue(items.get(position));
            holder.binding.executePendingBindings();
        }
    }
}
