/*
 * Immutable pairing of an AsymmetricItem with the integer position given at construction, with no
 * behavior beyond the two getters.
 */
package com.cyroza.ecmall.business.widget;

import com.cyroza.ecmall.business.product.bean.AsymmetricItem;

public class PositionedItem<T extends AsymmetricItem> {
    private final T item;
    private final int position;

    public PositionedItem(int position, T item) {
        this.item = item;
        this.position = position;
    }

    public T getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
