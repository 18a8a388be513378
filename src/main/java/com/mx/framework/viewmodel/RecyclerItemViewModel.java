package com.mx.framework.viewmodel;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.WeakHashMap;

/**
 * Makes and fills the rows of a list for a ViewModelRecyclerViewAdapter: one instance serves every
 * row, creating a row's binding (createViewDataBinding) and showing an item in it (onUpdateView).
 */
public abstract class RecyclerItemViewModel<B extends ViewDataBinding, T> extends ViewModel {
    private final WeakHashMap<View, T> itemsByRow = new WeakHashMap<>();

    public abstract B createViewDataBinding();

    protected abstract void onUpdateView(B binding, T item);

    @SuppressWarnings("unchecked")
    public void bindItem(ViewDataBinding binding, T item) {
        itemsByRow.put(binding.getRoot(), item);
        onUpdateView((B) binding, item);
        binding.executePendingBindings();
    }

    /** The item of the row that holds this view, or null. */
    public T getItemByView(View view) {
        View current = view;
        while (current != null) {
            T item = itemsByRow.get(current);
            if (item != null) {
                return item;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return null;
    }
}
