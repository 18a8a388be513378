package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

/**
 * Binds the image-and-text hint layout. It holds view references only and has no variables to
 * bind.
 */
public class IncludeCommonImgtvHintBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  /**
   * All bits are set, so a fresh instance reports pending bindings even before the constructor
   * runs invalidateAll.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final ImageView imgImgtvHint;
  
  @NonNull
  public final LinearLayout rootLayout;
  
  @NonNull
  public final TextView tvImgtvHint;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    // The value is the slot in the array that mapBindings returns. Slot 0 is kept for the root.
    viewIndexMap.put(R.id.img_imgtv_hint, 1);
    viewIndexMap.put(R.id.tv_imgtv_hint, 2);
  }
  
  public IncludeCommonImgtvHintBinding(@NonNull DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // Size 3 covers slot 0 plus the two mapped ids at 1 and 2.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 3, includedLayouts, viewIndexMap);
    this.imgImgtvHint = (ImageView)arrayOfObject[1];
    this.rootLayout = (LinearLayout)arrayOfObject[0];
    this.rootLayout.setTag((Object)null);
    this.tvImgtvHint = (TextView)arrayOfObject[2];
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
