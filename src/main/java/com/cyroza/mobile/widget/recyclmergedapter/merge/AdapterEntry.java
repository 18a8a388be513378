/*
 * Holds one child adapter together with its order and a visibility flag, which the registry
 * checks.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterEntry {
    /**
     * 一个Adapter中的数据加入
     *
     */
    boolean visible = true;
    int order = -1;
    RecyclerView.Adapter adapter;

    public AdapterEntry(RecyclerView.Adapter adapter, int order, boolean visible) {
        this.adapter = adapter;
        this.visible = visible;
        this.order = order;
    }
}
