/*
 * Relays a section adapter's change notifications to the composite that contains it, shifting each
 * position by the section's current start position in the composite. Both adapters are held weakly
 * so the observer keeps neither alive; once either is collected, notifications stop being
 * forwarded. The start position is read at each notification, so it follows sections added or
 * removed earlier in the list.
 */
package com.cyroza.mobile.widget.recyclmergedapter.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.widget.recyclmergedapter.CompositeRecyclerAdapter;
import com.cyroza.mobile.widget.recyclmergedapter.LocalAdapter;

import java.lang.ref.WeakReference;

/**
 * LocalAdapterDataObserver.
 */
public class LocalAdapterDataObserver extends RecyclerView.AdapterDataObserver {
  /**
   * Weak references so a registered observer does not keep the composite or its section in memory.
   */
  private WeakReference<CompositeRecyclerAdapter> adapterRef;
  private WeakReference<LocalAdapter<?>> localAdapterRef;

  public LocalAdapterDataObserver(
      @NonNull CompositeRecyclerAdapter adapter, @NonNull LocalAdapter<?> localAdapter) {
    this.adapterRef = new WeakReference<>(adapter);
    this.localAdapterRef = new WeakReference<>(localAdapter);
  }

  @Override
  public void onChanged() {
    super.onChanged();
    CompositeRecyclerAdapter compositeRecyclerAdapter = adapterRef.get();
    if (compositeRecyclerAdapter == null) {
      return;
    }
    // A whole-section change has no range to offset, so the entire composite is refreshed; it
    // needs only the composite reference.
    compositeRecyclerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    super.onItemRangeChanged(positionStart, itemCount);
    CompositeRecyclerAdapter compositeRecyclerAdapter = adapterRef.get();
    LocalAdapter localAdapter = localAdapterRef.get();
    if (compositeRecyclerAdapter == null || localAdapter == null) {
      return;
    }
    // Section-local positions become composite positions by adding the section's start.
    compositeRecyclerAdapter.notifyItemRangeChanged(
        compositeRecyclerAdapter.getAdapterStartPosition(localAdapter) + positionStart, itemCount);
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    super.onItemRangeChanged(positionStart, itemCount, payload);
    CompositeRecyclerAdapter compositeRecyclerAdapter = adapterRef.get();
    LocalAdapter localAdapter = localAdapterRef.get();
    if (compositeRecyclerAdapter == null || localAdapter == null) {
      return;
    }
    // Same offset as the range change above, with the payload passed through unchanged.
    compositeRecyclerAdapter.notifyItemRangeChanged(
        compositeRecyclerAdapter.getAdapterStartPosition(localAdapter) + positionStart, itemCount, payload);
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    super.onItemRangeInserted(positionStart, itemCount);
    CompositeRecyclerAdapter compositeRecyclerAdapter = adapterRef.get();
    LocalAdapter localAdapter = localAdapterRef.get();
    if (compositeRecyclerAdapter == null || localAdapter == null) {
      return;
    }
    // Example: a section starting at 5 inserting 3 items at 2 becomes an insert of 3 at 7.
    compositeRecyclerAdapter.notifyItemRangeInserted(
        compositeRecyclerAdapter.getAdapterStartPosition(localAdapter) + positionStart, itemCount);
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    super.onItemRangeRemoved(positionStart, itemCount);
    CompositeRecyclerAdapter compositeRecyclerAdapter = adapterRef.get();
    LocalAdapter localAdapter = localAdapterRef.get();
    if (compositeRecyclerAdapter == null || localAdapter == null) {
      return;
    }
    // Uses the start position as of now, after the section has already shrunk.
    compositeRecyclerAdapter.notifyItemRangeRemoved(
        compositeRecyclerAdapter.getAdapterStartPosition(localAdapter) + positionStart, itemCount);
  }

  @Override
  public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
    CompositeRecyclerAdapter compositeRecyclerAdapter = adapterRef.get();
    LocalAdapter localAdapter = localAdapterRef.get();
    if (compositeRecyclerAdapter == null || localAdapter == null) {
      return;
    }

    int position = compositeRecyclerAdapter.getAdapterStartPosition(localAdapter);
    // Example: with the section starting at 10, a move from 0 to 3 is reported as a move from 10
    // to 13.
    compositeRecyclerAdapter.notifyItemMoved(position + fromPosition, position + toPosition);
  }
}
