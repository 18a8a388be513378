/*
 * Resolves an EditText, two ImageViews and a TextView under a RelativeLayout root from an inflated
 * view tree, and exposes them as final fields. The static block gives each id a slot. The
 * constructor asks mapBindings for a five-slot array and casts each slot to its field's type, so a
 * view whose type in the layout differs from the field throws ClassCastException during
 * construction. The binding holds no variables, so its only state is the dirty flag.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

public class IncludeSearchEditLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final EditText etSearchEdit;
  
  @NonNull
  public final ImageView imgClearSearchIcon;
  
  @NonNull
  public final ImageView imgSearchIcon;
  
  @NonNull
  public final RelativeLayout rootLayout;
  
  @NonNull
  public final TextView tvCancelSearchText;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.tv_cancel_search_text, 1);
    viewIndexMap.put(R.id.img_search_icon, 2);
    viewIndexMap.put(R.id.img_clear_search_icon, 3);
    viewIndexMap.put(R.id.et_search_edit, 4);
  }
  
  public IncludeSearchEditLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root at 0 plus the ids at 1 to 4. For example, R.id.et_search_edit is slot 4
    // and is read back as bindings[4] into etSearchEdit.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap);
    this.etSearchEdit = (EditText)bindings[4];
    this.imgClearSearchIcon = (ImageView)bindings[3];
    this.imgSearchIcon = (ImageView)bindings[2];
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.tvCancelSearchText = (TextView)bindings[1];
    // Stores this binding on the root view so it can be recovered from that view later.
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
