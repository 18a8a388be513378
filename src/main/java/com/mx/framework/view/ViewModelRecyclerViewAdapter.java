/*
 * Keeps its own list of items and notifies the RecyclerView after every change made through clear,
 * putItems and addItems. For each view type the subclass supplies a row view model, which creates
 * the row's binding when a holder is made and fills that binding with the item at each bind.
 * BindingHolder only carries the binding between the two calls. Changes made directly to the list
 * from getItems show only after a notify call.
 */
package com.mx.framework.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items whose rows a RecyclerItemViewModel makes and fills; the owning view model
 * (getViewModel) finds that row view model for each view type.
 */
public abstract class ViewModelRecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewModelRecyclerViewAdapter.BindingHolder> {
    /**
     * The owning view model, held only so subclasses can reach it through getViewModel when
     * choosing row view models.
     */
    private final ViewModel viewModel;
    private final List<T> items = new ArrayList<>();

    public ViewModelRecyclerViewAdapter(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Called on every create and every bind, so it should return the row view model for a type
     * without building a new one each time.
     */
    protected abstract RecyclerItemViewModel<?, T> getViewModelType(int viewType);

    public void clear() {
        items.clear();
        // The whole list is redrawn, since single changes are not reported.
        notifyDataSetChanged();
    }

    /** Replaces the items. */
    public void putItems(List<T> newItems) {
        items.clear();
        // addItems adds the new items and notifies, so a null list leaves the adapter empty.
        addItems(newItems);
    }

    public void addItems(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        // The notify runs even when nothing was added.
        notifyDataSetChanged();
    }

    /** The adapter's own list of items: changes to it show after a notify call. */
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a slot in the list, not a particular item.
        return position;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is not used; the row view model creates the binding on its own.
        return new BindingHolder(getViewModelType(viewType).createViewDataBinding());
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // The view type comes from getItemViewType, which is 0 unless a subclass overrides it, so
        // every row then uses one row view model.
        getViewModelType(getItemViewType(position)).bindItem(holder.binding, items.get(position));
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that bind can fill the same binding that create made for this holder.
         */
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
