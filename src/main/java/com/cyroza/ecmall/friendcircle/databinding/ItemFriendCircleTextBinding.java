/*
 * Binds a friend-circle text item's view model to three views: an expandable content view, an
 * action text and the root layout. setViewModel stores the view model, registers it for change
 * notifications and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings reads and
 * clears the flags under the object lock. When either bit is set, it pushes the view model's
 * proxy, click command and long-click command to the views. Property changes on the view model
 * come back through onFieldChange and set bit 1 again.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.cyroza.ecmall.friendcircle.view.adapter.ExpandTextViewBindingAdapter;
import com.cyroza.ecmall.friendcircle.view.adapter.LongCommandBindingAdapter;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleTextViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleExpandTextViewProxy;
import com.cyroza.ecmall.friendcircle.widget.ExpandableTextView;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleTextBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps the expand/collapse view's resource id to slot 3 of the array that mapBindings fills,
   * because that view is found by id rather than by a binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final TextView actionText;
  @NonNull
  public final ExpandableTextView contentText;
  @NonNull
  public final TextView expandCollapse;
  /**
   * Starts with every bit set, so hasPendingBindings is true before the first bind; the
   * constructor's invalidateAll then replaces it with 2.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mboundView0;
  @Nullable
  private FriendCircleTextViewModel mViewModel;

  static {
    ViewDataBinding.IncludedLayouts localIncludedLayouts = null;
    sIncludes = localIncludedLayouts;
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.expand_collapse, 3);
  }

  public ItemFriendCircleTextBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    super(paramDataBindingComponent, paramView, 1);
    // Slots 0 to 2 hold the tagged root, content and action views, and slot 3 holds the id-mapped
    // expand/collapse view, which is not bound and keeps its tag.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, sViewsWithIds);
    this.expandCollapse = ((TextView) arrayOfObject[3]);
    this.contentText = ((ExpandableTextView) arrayOfObject[1]);
    this.contentText.setTag(null);
    this.actionText = ((TextView) arrayOfObject[2]);
    this.actionText.setTag(null);
    this.mboundView0 = ((RelativeLayout) arrayOfObject[0]);
    this.mboundView0.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so a pending bit 1 is absorbed into the full rebind that bit
      // 2 requests.
      this.mDirtyFlags = 2L;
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
  protected void executeBindings() {
    long l;
    synchronized (this) {
      // Copying and clearing the flags inside the lock means a flag set while bindings run is kept
      // for the next pass instead of being lost.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    FriendCircleTextViewModel localFriendCircleTextViewModel = this.mViewModel;
    OnClickCommand localOnClickCommand = null;
    long l1 = l & 0x3L;
    FriendCircleExpandTextViewProxy localFriendCircleExpandTextViewProxy;
    OnLongCommandWithView localLongCommandWithView;
    // With a null view model the proxy and both commands stay null and are still passed to the
    // adapters when the flags are dirty.
    if (l1 != 0L && localFriendCircleTextViewModel != null) {
      localOnClickCommand = localFriendCircleTextViewModel.onItemClick();
      localFriendCircleExpandTextViewProxy = localFriendCircleTextViewModel.getProxy();
      localLongCommandWithView = localFriendCircleTextViewModel.longClickCommand();
    } else {
      localFriendCircleExpandTextViewProxy = null;
      localLongCommandWithView = null;
    }
    if (l1 != 0L) {
      ExpandTextViewBindingAdapter.bindExpandTextViewProxy(this.contentText, localFriendCircleExpandTextViewProxy);
      // The same item-click command serves both the action text and the root layout, so a tap on
      // either runs it.
      this.actionText.setOnClickListener(ViewDataBindingAdapters.click(localOnClickCommand));
      LongCommandBindingAdapter.bindLongCommand(this.actionText, localLongCommandWithView);
      this.mboundView0.setOnClickListener(ViewDataBindingAdapters.click(localOnClickCommand));
    }
  }

  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    // Only variable id 5 is accepted; any other id returns false so the caller knows this binding
    // does not hold that variable.
    if (5 == paramInt) {
      setViewModel((FriendCircleTextViewModel) paramObject);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable FriendCircleTextViewModel paramFriendCircleTextViewModel) {
    // Slot 0 matches the single observer count passed to the super constructor, and onFieldChange
    // checks for that same slot.
    updateRegistration(0, paramFriendCircleTextViewModel);
    this.mViewModel = paramFriendCircleTextViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    if (paramInt1 != 0) {
      return false;
    }
    return onViewModelFieldChanged((FriendCircleTextViewModel) paramObject, paramInt2);
  }

  private boolean onViewModelFieldChanged(FriendCircleTextViewModel paramFriendCircleTextViewModel, int paramInt) {
    // Only property id 0 marks the view model dirty; other property ids return false and cause no
    // rebind.
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
}
