/*
 * Keeps a section's items in one list that backs both the item count and per-position lookup.
 * Subclasses add view types, view holders and binding on top of that list.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemAdapter.
 * 一个存放item的adapter.
 */
public abstract class ItemAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseItemAdapter<T, VH> {

  /**
   * Each position of this section is an index into this list, so the list order is the display
   * order.
   */
  private final List<T> items = new ArrayList<T>();

  public ItemAdapter(@NonNull Context context) {
    super(context);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @NonNull
  @Override
  public T getItem(int position) {
    // A position outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
    return items.get(position);
  }

  @NonNull
  protected List<T> getItems() {
    // Returns the live list, not a copy; changing it raises no adapter notification by itself.
    return items;
  }
}
