/*
 * Looks up the LinearLayout root of an inflated layout and the single Button inside it once, in
 * the constructor, and publishes both as final fields. No variables or observed fields exist, so
 * the binding makes no view updates. Its only state is a dirty flag that invalidateAll raises and
 * executeBindings clears.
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

public class IncludeCommonNoLocationServiceBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final Button btnCommonRelocate;
  
  @NonNull
  public final LinearLayout rootLayout;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.btn_common_relocate, 1);
  }
  
  public IncludeCommonNoLocationServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Two slots: the root at 0 and the button at 1 via viewIndexMap. A size below 2 would leave
    // bindings[1] out of the array's range.
    Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexMap);
    this.btnCommonRelocate = (Button)bindings[1];
    this.rootLayout = (LinearLayout)bindings[0];
    // Clears the root's tag once the slot array is built. setRootTag on the next line then stores
    // this binding on the root view.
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
