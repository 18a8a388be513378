/*
 * A section holding exactly one view inflated from a layout resource. Its layout id doubles as its
 * view type, which lets ViewItemAdapter route creation to the right item. Binding only installs a
 * click handler that calls the optional listener and then reports the click to the tracking
 * helper.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * ViewItem.
 */
public class ViewItem extends BaseLocalAdapter<RecyclerView.ViewHolder> implements Cloneable {
  private int layoutResId;
  private View.OnClickListener clickListener;

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, so a clone starts with no inflated view or holder.
    return copy();
  }

  private View view;
  private RecyclerView.ViewHolder viewHolder;

  public ViewItem(@NonNull Context context, @NonNull int layoutResId) {
    this(context, layoutResId, null);
  }

  public ViewItem(
      @NonNull Context context, @NonNull int layoutResId, @Nullable View.OnClickListener clickListener) {
    super(context);
    this.layoutResId = layoutResId;
    this.clickListener = clickListener;
  }

  @Override
  public int getViewType() {
    // Using the layout id as view type gives two ViewItems with the same layout the same type.
    return layoutResId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Each call overwrites view and viewHolder, so these fields hold only the most recently
    // created holder.
    view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
    viewHolder = new RecyclerView.ViewHolder(view) {
    };
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The handler is set on every bind; a null listener still lets the click be tracked.
    holder.itemView.setOnClickListener(view -> {
      if (clickListener != null) {
        clickListener.onClick(view);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    });
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  public ViewItem copy() {
    // Copies context, layout and listener only.
    return new ViewItem(getContext(), layoutResId, clickListener);
  }
}
