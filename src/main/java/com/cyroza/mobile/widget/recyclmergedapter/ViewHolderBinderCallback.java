/*
 * Single-method callback that binds an item of type T at a position.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolderBinderCallback.
 */
public interface ViewHolderBinderCallback<T> {
  void bind(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull T item);
}
