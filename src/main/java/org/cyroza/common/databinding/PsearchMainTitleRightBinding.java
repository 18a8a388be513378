package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

/**
 * Binds the right side of the search title bar: the share and message icons, the unread count
 * text, and an unread marker without a number.
 */
public class PsearchMainTitleRightBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final ImageView ivMineMsgIcon;
  
  @NonNull
  public final ImageView ivMshopShare;
  
  @NonNull
  public final RelativeLayout rootLayout;
  
  @NonNull
  public final TextView tvMainMsgNum;
  
  @NonNull
  public final ImageView unreadMsgNoNumber;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    // Indices 1 to 4 are array slots read by the constructor. Changing one here needs the matching
    // cast changed too.
    viewIndexMap.put(R.id.iv_mshop_share, 1);
    viewIndexMap.put(R.id.iv_mine_msg_icon, 2);
    viewIndexMap.put(R.id.tv_main_msg_num, 3);
    viewIndexMap.put(R.id.unread_msg_no_number, 4);
  }
  
  public PsearchMainTitleRightBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // Five slots: the root at 0 plus four ids, so the highest index, 4, is one less than the
    // count.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 5, includedLayouts, viewIndexMap);
    this.ivMineMsgIcon = (ImageView)arrayOfObject[2];
    this.ivMshopShare = (ImageView)arrayOfObject[1];
    this.rootLayout = (RelativeLayout)arrayOfObject[0];
    this.rootLayout.setTag((Object)null);
    this.tvMainMsgNum = (TextView)arrayOfObject[3];
    this.unreadMsgNoNumber = (ImageView)arrayOfObject[4];
    setRootTag(paramView);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean b;
      if (this.dirtyFlags != 0L) {
        b = true;
      } else {
        b = false;
      } 
      return b;
    } 
  }
  
  /**
   * Clears pending state only. No expression writes to the count text or the icons.
   */
  protected void executeBindings() {
    synchronized (this) {
      long l = this.dirtyFlags;
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    boolean bool = false;
    return bool;
  }
  
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    return true;
  }
}
