/*
 * Keeps the LinearLayout root and its one Button from an already inflated layout in final fields.
 * Construction ends with invalidateAll, which requests a rebind; because no variables are
 * declared, that pass only clears the dirty flag.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

public class IncludeCommonNoNetworkBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  /**
   * A nonzero value means a pass is pending: -1 before construction ends, 1 after invalidateAll,
   * and 0 after executeBindings.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final Button btnCommonReload;
  
  @NonNull
  public final LinearLayout rootLayout;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.btn_common_reload, 1);
  }
  
  public IncludeCommonNoNetworkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexMap);
    this.btnCommonReload = (Button)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  /**
   * Returns whether the flag is nonzero. The flag is read under the same lock that invalidateAll
   * and executeBindings use to write it.
   */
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
  
  /**
   * Accepts any id and any value without storing them, and returns true.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
