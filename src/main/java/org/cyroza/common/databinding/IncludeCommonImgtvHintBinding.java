/*
 * Wraps an inflated layout whose LinearLayout root holds an ImageView and a TextView, and exposes
 * them as public final fields. The constructor fills the fields from the array that mapBindings
 * builds with the static id-to-slot map, then tags the root and marks the binding dirty. No
 * variables or observed fields exist, so the binding's only state is its dirty flag, which moves
 * between pending and cleared.
 */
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

public class IncludeCommonImgtvHintBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true before the first pass.
   * invalidateAll sets it to 1 and executeBindings sets it to 0.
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
    viewIndexMap.put(R.id.img_imgtv_hint, 1);
    viewIndexMap.put(R.id.tv_imgtv_hint, 2);
  }
  
  public IncludeCommonImgtvHintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Three slots: 0 for the root, and 1 and 2 from viewIndexMap. For example, R.id.tv_imgtv_hint
    // maps to 2 and is read back as bindings[2].
    Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexMap);
    this.imgImgtvHint = (ImageView)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.tvImgtvHint = (TextView)bindings[2];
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
