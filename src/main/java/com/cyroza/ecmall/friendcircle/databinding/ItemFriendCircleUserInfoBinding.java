/*
 * Binds a friend-circle item's user header: avatar, nickname, post time and a label shown for ad
 * items, with click handlers on the avatar frame, the nickname and the root. setViewModel stores
 * and observes the view model and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings
 * clears the flags under the lock and applies every value when either bit is set. The view model's
 * ad flag chooses the visibility of the label and the time. The header click command is shared by
 * the avatar frame and the nickname.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleUserInfoViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleUserInfoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final FrameLayout avatarLayout;
  @NonNull
  public final SimpleDraweeView avatarView;
  @NonNull
  public final TextView deleteText;
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mboundView0;
  @Nullable
  private FriendCircleUserInfoViewModel mViewModel;
  @NonNull
  public final TextView nickNameView;
  @NonNull
  public final View replyLine;
  @NonNull
  public final TextView showTime;
  @NonNull
  public final FrameLayout timeLayout;

  static {
    ViewDataBinding.IncludedLayouts localIncludedLayouts = null;
    sIncludes = localIncludedLayouts;
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // The time frame and the reply line are looked up by id into slots 6 and 7 rather than by
    // binding tag, so their tags are left untouched.
    localSparseIntArray.put(R.id.layout_time, 6);
    sViewsWithIds.put(R.id.replay_line, 7);
  }

  public ItemFriendCircleUserInfoBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    super(paramDataBindingComponent, paramView, 1);
    // Eight slots: 0 to 5 are the tagged views bound below, and 6 and 7 are the id-mapped views
    // that receive no data.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 8, sIncludes, sViewsWithIds);
    this.avatarLayout = ((FrameLayout) arrayOfObject[1]);
    this.avatarLayout.setTag(null);
    this.avatarView = ((SimpleDraweeView) arrayOfObject[2]);
    this.avatarView.setTag(null);
    this.timeLayout = ((FrameLayout) arrayOfObject[6]);
    this.mboundView0 = ((RelativeLayout) arrayOfObject[0]);
    this.mboundView0.setTag(null);
    this.replyLine = ((View) arrayOfObject[7]);
    this.deleteText = ((TextView) arrayOfObject[5]);
    this.deleteText.setTag(null);
    this.nickNameView = ((TextView) arrayOfObject[3]);
    this.nickNameView.setTag(null);
    this.showTime = ((TextView) arrayOfObject[4]);
    this.showTime.setTag(null);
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
      // True from construction until the first executeBindings, because the flags start non-zero
      // and invalidateAll leaves them at 2.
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
    FriendCircleUserInfoViewModel localFriendCircleUserInfoViewModel = this.mViewModel;
    // Defaults to 0 (visible); only an ad item changes it to gone.
    int showTimeVisibility = 0;
    GomeDrawee localGomeDrawee = null;
    OnClickCommand headerClickCommand = null;
    long l1 = l & 0x3L;
    OnClickCommand itemClickCommand;
    String showTimeText;
    int deleteTextVisibility;
    String nickName;
    // Bit 1 means the view model was replaced or changed, and bit 2 means a full invalidate;
    // either one triggers the whole rebind.
    if (l1 != 0L) {
      boolean adData;
      if (localFriendCircleUserInfoViewModel != null) {
        localGomeDrawee = localFriendCircleUserInfoViewModel.getDrawee();
        nickName = localFriendCircleUserInfoViewModel.getNickName();
        headerClickCommand = localFriendCircleUserInfoViewModel.onHeaderClick();
        adData = localFriendCircleUserInfoViewModel.isAdData();
        itemClickCommand = localFriendCircleUserInfoViewModel.onItemClick();
        showTimeText = localFriendCircleUserInfoViewModel.getShowTime();
      } else {
        nickName = null;
        showTimeText = null;
        headerClickCommand = null;
        itemClickCommand = null;
        adData = false;
      }
      if (l1 != 0L) {
        if (adData) {
          l = l | 0x8L | 0x20L;
        } else {
          l = l | 0x4L | 0x10L;
        }
      }
      // ad items show the extra label and hide the time
      deleteTextVisibility = adData ? 0 : 8;
      // For example, adData true gives the label 0 (View.VISIBLE) and the time 8 (View.GONE);
      // adData false gives the label 8 and leaves the time at 0.
      if (adData) {
        showTimeVisibility = 8;
      }
    } else {
      localGomeDrawee = null;
      nickName = null;
      showTimeText = null;
      itemClickCommand = null;
      // This branch runs only when bits 1 and 2 are clear, and the check below then skips every
      // view, so this value is never applied.
      deleteTextVisibility = 0;
    }
    // This is the same test as l1, so the views are written only when bit 1 or 2 was set.
    if ((l & 0x3L) != 0L) {
      this.avatarLayout.setOnClickListener(ViewDataBindingAdapters.click(headerClickCommand));
      // The avatar source is the view model's drawee value, or null when no view model is set.
      GomeDrawee.adaptSrcToDrawee(this.avatarView, localGomeDrawee);
      this.mboundView0.setOnClickListener(ViewDataBindingAdapters.click(itemClickCommand));
      this.deleteText.setVisibility(deleteTextVisibility);
      // Tapping the nickname runs the same header command as tapping the avatar frame.
      this.nickNameView.setOnClickListener(ViewDataBindingAdapters.click(headerClickCommand));
      TextViewBindingAdapter.setText(this.nickNameView, nickName);
      TextViewBindingAdapter.setText(this.showTime, showTimeText);
      this.showTime.setVisibility(showTimeVisibility);
    }
  }

  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    // Only variable id 5 is accepted; other ids return false.
    if (5 == paramInt) {
      setViewModel((FriendCircleUserInfoViewModel) paramObject);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable FriendCircleUserInfoViewModel paramFriendCircleUserInfoViewModel) {
    // Registers the view model in observer slot 0, the one slot declared in the super constructor
    // call.
    updateRegistration(0, paramFriendCircleUserInfoViewModel);
    this.mViewModel = paramFriendCircleUserInfoViewModel;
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
    return onViewModelFieldChanged((FriendCircleUserInfoViewModel) paramObject, paramInt2);
  }

  private boolean onViewModelFieldChanged(FriendCircleUserInfoViewModel paramFriendCircleUserInfoViewModel, int paramInt) {
    // Only property id 0 sets bit 1; any other property id is ignored and returns false.
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
}
