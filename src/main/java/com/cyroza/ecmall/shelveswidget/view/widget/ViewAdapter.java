/*
 * Shows a fixed list of ready-made Views in a RecyclerView: each position gets its own view type,
 * so onCreateViewHolder uses the type as an index to wrap that exact View, and binding does
 * nothing.
 */
package com.cyroza.ecmall.shelveswidget.view.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled once by the constructor and never changed by this class, so the item count stays
     * fixed.
     */
    private final List<View> views = new ArrayList<>();

    public ViewAdapter(@NonNull List<View> views) {
        this.views.addAll(views);
    }

    public ViewAdapter() {
        this(Collections.<View>emptyList());
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(views.get(viewType)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
