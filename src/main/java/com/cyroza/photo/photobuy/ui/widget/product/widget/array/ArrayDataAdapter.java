/*
 * Contract between a BaseArrayLayout and its data: the layout is attached, reads the item count,
 * and asks for one view per position.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget.array;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.photo.photobuy.ui.widget.product.widget.array.widget.base.BaseArrayLayout;

public interface ArrayDataAdapter {

    void setArrayLayout(BaseArrayLayout arrayLayout);
    /**
     * 获取数据集大小
     */
    int getPosition();

    /** The layouts count the items by this name. */
    default int getCount() {
        return getPosition();
    }

    /**
     * 获取每个Item的View
     */
    View getView(ViewGroup parent, View convertView, int position);
}
