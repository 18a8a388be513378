/*
 * Binds a friend-circle video item: a cover image sized from the view model, the frame around it
 * and the root layout. setViewModel stores and observes the view model and sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings reads and clears those flags under the lock. When
 * either bit was set, it writes the image source, the size and the click and long-click handlers.
 * The cover and its frame run onClickCommand, while the root runs the separate onItemClick
 * command.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.view.adapter.LongCommandBindingAdapter;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleVideoViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.mx.velrivex.model.DatabindingAdapters;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleVideoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  public final SimpleDraweeView coverImage;
  /**
   * All bits set at first, so a bind is pending until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout mboundView1;
  @NonNull
  private final RelativeLayout mboundView0;
  @Nullable
  private FriendCircleVideoViewModel mViewModel;

  public ItemFriendCircleVideoBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    super(paramDataBindingComponent, paramView, 1);
    // Slot 0 is the root, slot 1 the frame around the cover, and slot 2 the cover image.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds);
    this.coverImage = ((SimpleDraweeView) arrayOfObject[2]);
    this.coverImage.setTag(null);
    this.mboundView0 = ((RelativeLayout) arrayOfObject[0]);
    this.mboundView0.setTag(null);
    this.mboundView1 = ((FrameLayout) arrayOfObject[1]);
    this.mboundView1.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    FriendCircleVideoViewModel localFriendCircleVideoViewModel = this.mViewModel;
    // Width and height stay 0 when the view model is null, and those zeros are still passed to the
    // size adapters on a dirty pass.
    int width = 0;
    GomeDrawee localGomeDrawee = null;
    long l1 = l & 0x3L;
    int height;
    OnClickCommand itemClickCommand;
    OnClickCommand clickCommand;
    OnLongCommandWithView localLongCommandWithView;
    // The view model's values are read only when bit 1 or 2 is set and a view model exists.
    if (l1 != 0L && localFriendCircleVideoViewModel != null) {
      localGomeDrawee = localFriendCircleVideoViewModel.getDrawee();
      width = localFriendCircleVideoViewModel.getWidth();
      height = localFriendCircleVideoViewModel.getHeight();
      itemClickCommand = localFriendCircleVideoViewModel.onItemClick();
      clickCommand = localFriendCircleVideoViewModel.onClickCommand();
      localLongCommandWithView = localFriendCircleVideoViewModel.longClickCommand();
    } else {
      itemClickCommand = null;
      clickCommand = null;
      localLongCommandWithView = null;
      height = 0;
    }
    if (l1 != 0L) {
      // The cover takes the same click command that its frame receives below, so a tap on either
      // runs it.
      this.coverImage.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
      GomeDrawee.adaptSrcToDrawee(this.coverImage, localGomeDrawee);
      // The long-click command is attached only to the cover image and not to the frame or root.
      LongCommandBindingAdapter.bindLongCommand(this.coverImage, localLongCommandWithView);
      // Height is set before width, and both values come straight from the view model with no
      // scaling here.
      DatabindingAdapters.setHeight(this.coverImage, height);
      DatabindingAdapters.setWidth(this.coverImage, width);
      this.mboundView0.setOnClickListener(ViewDataBindingAdapters.click(itemClickCommand));
      this.mboundView1.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
    }
  }

  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    // Only variable id 5 is accepted; other ids return false.
    if (5 == paramInt) {
      setViewModel((FriendCircleVideoViewModel) paramObject);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable FriendCircleVideoViewModel paramFriendCircleVideoViewModel) {
    // Observer slot 0 is the only one declared, matching the check in onFieldChange.
    updateRegistration(0, paramFriendCircleVideoViewModel);
    this.mViewModel = paramFriendCircleVideoViewModel;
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
    return onViewModelFieldChanged((FriendCircleVideoViewModel) paramObject, paramInt2);
  }

  private boolean onViewModelFieldChanged(FriendCircleVideoViewModel paramFriendCircleVideoViewModel, int paramInt) {
    // Only property id 0 sets bit 1; other property ids return false and cause no rebind.
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
}
