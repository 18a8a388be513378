/*
 * Maps each added row kind to an int view type and dispatches to it. getItemViewType picks a type
 * for an item, getItemViewDelegate returns that type's delegate (for its layout), and convert
 * binds the row through a delegate. Both getItemViewType and convert scan the delegates in the
 * order they were added, so an item that several delegates accept goes to the earliest one.
 */
package com.cyroza.im.base.view.rvadapter.base;

import androidx.collection.SparseArrayCompat;

/** The row kinds of an adapter: each delegate gets the next view type, in the order added. */
public class ItemViewDelegateManager<T> {
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // The key is the current size, so view types run 0, 1, 2 in the order added; the third
            // delegate gets type 2. A null delegate is skipped and takes no type.
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    /** The view type of the first delegate that shows this item. */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Reached when no delegate accepts the item; with no delegates added, every item ends
        // here.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    /**
     * Returns null for a view type that no delegate was given.
     */
    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    /**
     * The match is run again instead of reading the holder's view type, so isForViewType must give
     * the same answer here as in getItemViewType. Otherwise the row is bound by a delegate whose
     * layout it was not inflated from.
     */
    public void convert(ViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }
}
