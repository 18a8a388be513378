package com.mx.brivevel.viewmodel;

/** A row view model that shows one item; onItemChange is called when the row gets a new item. */
public abstract class RecyclerItemViewModel<T> extends AbsItemViewModel {
    private T item;

    public T getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindValue(Object value) {
        T old = item;
        item = (T) value;
        onItemChange(old, item);
        notifyChange();
    }

    protected abstract void onItemChange(T oldItem, T item);
}
