/*
 * Binds one item of type T to a holder at a position.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolderBinder.
 */
public interface ViewHolderBinder<T> {
  void bind(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull T item);
}
