/*
 * Helpers for the merged adapter: a null check that throws NullPointerException, and resolution of
 * an entry down to the section adapter that finally owns it.
 */
package com.cyroza.mobile.widget.recyclmergedapter.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.mobile.widget.recyclmergedapter.AdapterEntry;
import com.cyroza.mobile.widget.recyclmergedapter.CompositeRecyclerAdapter;
import com.cyroza.mobile.widget.recyclmergedapter.LocalAdapter;

/**
 * AdapterUtils.
 */
public final class AdapterUtils {
  public static void checkNotNull(@Nullable Object object) {
    if (object == null) {
      throw new NullPointerException("object is null.");
    }
  }

  /**
   * Resolves the innermost adapter of an entry, descending through nested composite adapters.
   */
  @NonNull
  public static LocalAdapter getAdapter(AdapterEntry entry) {
    // Recursion stops at the first adapter that is not a composite; a null entry at any level
    // throws NullPointerException here.
    LocalAdapter localAdapter = entry.getAdapter();
    if (localAdapter instanceof CompositeRecyclerAdapter) {
      return getAdapter(((CompositeRecyclerAdapter) localAdapter).getEntry(entry.getPosition()));
    }
    return localAdapter;
  }
}
