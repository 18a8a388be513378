package com.cyroza.ecmall.friendcircle.viewmodel;

import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

/**
 * A row of a dynamic in the friend circle's lists: a new item hands its data to onDataChange.
 */
public abstract class FriendCircleBaseItemViewModel<T> extends RecyclerItemViewModel<T> {

    @Override
    protected void onItemChange(T oldItem, T newItem) {
        onDataChange(oldItem, newItem);
    }

    protected abstract void onDataChange(T oldItem, T newItem);
}
