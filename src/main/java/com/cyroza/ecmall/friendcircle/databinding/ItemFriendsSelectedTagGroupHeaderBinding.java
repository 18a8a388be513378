/*
 * Holds the views of a tag group header row (root layout, header text and name text) without
 * binding any data to them. It registers no observers and accepts any variable without storing it.
 * Its executeBindings only clears the dirty flags, so nothing here writes to the views.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;

public class ItemFriendsSelectedTagGroupHeaderBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView userHeader;
  @NonNull
  public final TextView userName;

  static {
    ViewDataBinding.IncludedLayouts localIncludedLayouts = null;
    sIncludes = localIncludedLayouts;
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // The header and name texts are found by id into slots 1 and 2 and keep their tags; only the
    // root is tagged and cleared.
    localSparseIntArray.put(R.id.user_header, 1);
    sViewsWithIds.put(R.id.user_name, 2);
  }

  public ItemFriendsSelectedTagGroupHeaderBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // Zero observer slots, which matches onFieldChange always returning false.
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds);
    this.rootLayout = ((LinearLayout) arrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.userHeader = ((TextView) arrayOfObject[1]);
    this.userName = ((TextView) arrayOfObject[2]);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 1 is used here, since the binding has no variable to mark dirty.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    // Returns true for every id even though nothing is stored, so a caller setting any variable
    // sees success.
    return true;
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The value read here is discarded; clearing the flags is enough for hasPendingBindings to
      // report false afterwards.
      long l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
  }
}
