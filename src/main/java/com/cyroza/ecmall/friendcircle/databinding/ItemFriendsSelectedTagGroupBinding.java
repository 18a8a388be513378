/*
 * Binds a selectable friend row inside a tag group: first-letter heading, avatar, name and a touch
 * listener, all inside a swipe layout. setViewModel stores and observes the row view model and
 * sets dirty bit 1, and invalidateAll sets bit 2. executeBindings clears the flags under the lock
 * and pushes every row value to the views when either bit is set. This binding takes variable id
 * 17, not id 5.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendSelectedTagGroupItemViewModel;
import com.cyroza.mim.R;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.im.model.IMDataBindingAdapter;
import com.mx.zalrefen.swipe.SwipeLayout;

public class ItemFriendsSelectedTagGroupBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final SimpleDraweeView avatar;
  @NonNull
  public final TextView firstLetterText;
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private FriendSelectedTagGroupItemViewModel mViewModel;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView nameTextView;
  @NonNull
  public final SwipeLayout swipeLayout;

  static {
    ViewDataBinding.IncludedLayouts localIncludedLayouts = null;
    sIncludes = localIncludedLayouts;
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // The swipe layout is found by id into slot 5, so its tag is not cleared in the constructor.
    localSparseIntArray.put(R.id.swipe_layout, 5);
  }

  public ItemFriendsSelectedTagGroupBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    super(paramDataBindingComponent, paramView, 1);
    // Slot 0 is the root, 1 the letter heading, 2 the view that gets the touch listener, 3 the
    // avatar and 4 the name text.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 6, sIncludes, sViewsWithIds);
    this.mboundView0 = ((LinearLayout) arrayOfObject[0]);
    this.mboundView0.setTag(null);
    this.swipeLayout = ((SwipeLayout) arrayOfObject[5]);
    this.nameTextView = ((TextView) arrayOfObject[2]);
    this.nameTextView.setTag(null);
    this.firstLetterText = ((TextView) arrayOfObject[1]);
    this.firstLetterText.setTag(null);
    this.avatar = ((SimpleDraweeView) arrayOfObject[3]);
    this.avatar.setTag(null);
    this.nameText = ((TextView) arrayOfObject[4]);
    this.nameText.setTag(null);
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
    // This stays false for a null view model, so the letter heading then receives false for its
    // visibility.
    boolean showLetter = false;
    FriendSelectedTagGroupItemViewModel localViewModel = this.mViewModel;
    GomeDrawee localDrawee = null;
    long l1 = l & 0x3L;
    View.OnTouchListener touchListener;
    String firstLetter;
    String name;
    // Every value is read only on a dirty pass with a non-null view model; otherwise the texts,
    // listener and drawee stay null.
    if (l1 != 0L && localViewModel != null) {
      localDrawee = localViewModel.getAvataDrawee();
      showLetter = localViewModel.isShowLetter();
      touchListener = localViewModel.getTouchListener();
      firstLetter = localViewModel.getFirstLetter();
      name = localViewModel.getName();
    } else {
      touchListener = null;
      firstLetter = null;
      name = null;
    }
    if (l1 != 0L) {
      // The touch listener goes on nameTextView while the name string goes on nameText; these are
      // separate views from slots 2 and 4.
      IMDataBindingAdapter.msgTouchListener(this.nameTextView, touchListener);
      TextViewBindingAdapter.setText(this.firstLetterText, firstLetter);
      // The text is set before the visibility, so the letter keeps its text even while hidden.
      ViewDataBindingAdapters.adaptVisibility(this.firstLetterText, showLetter);
      GomeDrawee.adaptSrcToDrawee(this.avatar, localDrawee);
      TextViewBindingAdapter.setText(this.nameText, name);
    }
  }

  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    // Only variable id 17 is accepted; other ids return false.
    if (17 == paramInt) {
      setViewModel((FriendSelectedTagGroupItemViewModel) paramObject);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable FriendSelectedTagGroupItemViewModel paramFriendSelectedTagGroupItemViewModel) {
    // Observer slot 0 is the single slot declared in the super constructor call.
    updateRegistration(0, paramFriendSelectedTagGroupItemViewModel);
    this.mViewModel = paramFriendSelectedTagGroupItemViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    if (paramInt1 != 0) {
      return false;
    }
    return onViewModelFieldChanged((FriendSelectedTagGroupItemViewModel) paramObject, paramInt2);
  }

  private boolean onViewModelFieldChanged(FriendSelectedTagGroupItemViewModel paramFriendSelectedTagGroupItemViewModel, int paramInt) {
    // Only property id 0 sets bit 1; other property ids are ignored.
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
}
