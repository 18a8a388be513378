/*
 * Holds the four child views of a RelativeLayout root, three ImageViews and a TextView, found once
 * by mapBindings and kept in public final fields. The static map fixes each id's slot. The
 * constructor reads the slots into the fields and then marks the binding dirty so that a rebind is
 * requested. No variables are declared, so a rebind only clears the dirty flag.
 */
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
    // Slots are numbered in a different order from the field declarations. For example,
    // R.id.iv_mine_msg_icon is 2, so ivMineMsgIcon reads bindings[2] even though it is declared
    // first.
    viewIndexMap.put(R.id.iv_mshop_share, 1);
    viewIndexMap.put(R.id.iv_mine_msg_icon, 2);
    viewIndexMap.put(R.id.tv_main_msg_num, 3);
    viewIndexMap.put(R.id.unread_msg_no_number, 4);
  }
  
  public PsearchMainTitleRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root at 0 plus the four mapped ids.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap);
    this.ivMineMsgIcon = (ImageView)bindings[2];
    this.ivMshopShare = (ImageView)bindings[1];
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.tvMainMsgNum = (TextView)bindings[3];
    this.unreadMsgNoNumber = (ImageView)bindings[4];
    setRootTag(root);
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
   * Resets the flag under the lock so hasPendingBindings returns false after this pass; nothing is
   * written to any view.
   */
  protected void executeBindings() {
    synchronized (this) {
      long l = this.dirtyFlags;
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
