/*
 * Lists many ViewItems as one section. Each position's view type is its item's layout id; creation
 * finds an item with that layout and lets it inflate, and binding is handed to the item at the
 * position.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewItemAdapter.
 */
public class ViewItemAdapter extends ItemAdapter<ViewItem, RecyclerView.ViewHolder> {

  public ViewItemAdapter(@NonNull Context context) {
    super(context);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position).getViewType();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The first item with a matching layout inflates the view, so items sharing a layout are all
    // created through that first item.
    for (ViewItem item : getItems()) {
      if (item.getViewType() == viewType) {
        return item.onCreateViewHolder(parent, viewType);
      }
    }
    // Reached only when no listed item uses this view type.
    throw new IllegalStateException("ViewItem not found.");
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The section-local position is passed on; ViewItem does not use it.
    getItem(position).onBindViewHolder(holder, position);
  }

  @Override
  public boolean isFixed() {
    return false;
  }
}
