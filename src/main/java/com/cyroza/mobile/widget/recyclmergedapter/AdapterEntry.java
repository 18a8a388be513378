/*
 * Pairs a section adapter with a position; AdapterUtils reads that position as an index inside the
 * paired adapter when descending through nested composites.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.annotation.NonNull;

/**
 * AdapterEntry.
 */
public class AdapterEntry {
  private LocalAdapter adapter;
  private int position;

  public AdapterEntry(int position, @NonNull LocalAdapter adapter) {
    this.position = position;
    this.adapter = adapter;
  }

  /**
   * 获取当前position位置.
   */
  public int getPosition() {
    return position;
  }

  /**
   * 获取当前entry对应的adapter.
   */
  @NonNull
  public LocalAdapter getAdapter() {
    return adapter;
  }
}
