/*
 * Contract for one section of a merged list: it mirrors the view holder, attach and recycle
 * callbacks of a RecyclerView adapter and adds isFixed, isEmpty, a section-level view type and
 * release.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LocalAdapter.
 */
public interface LocalAdapter<VH extends RecyclerView.ViewHolder> {
  boolean isFixed();
  boolean isEmpty();
  int getViewType();
  int getItemCount();
  int getItemViewType(int position);
  VH onCreateViewHolder(ViewGroup parent, int viewType);
  void onBindViewHolder(VH holder, int position);
  void release();
  boolean onFailedToRecycleView(VH holder);
  void onViewAttachedToWindow(VH holder);
  void onViewDetachedFromWindow(VH holder);
  void onViewRecycled(VH holder);
  void onAttachedToRecyclerView(RecyclerView recyclerView);
  void onDetachedFromRecyclerView(RecyclerView recyclerView);
}
