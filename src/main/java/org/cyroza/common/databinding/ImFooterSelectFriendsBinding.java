/*
 * Exposes the footer TextView of a one-text layout. mapBindings fills a two-slot array whose slot
 * 1 is that TextView. The binding declares no bound fields, so executeBindings only clears the
 * dirty flag that the constructor's invalidateAll set.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

/**
 * Binds the footer of the friend picker, whose text tells how many friends the list holds.
 */
public class ImFooterSelectFriendsBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray viewIndexMap;

  /**
   * Starts as -1 but is set to 1 by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1L;

  @NonNull
  public final TextView footerText;

  static {
    viewIndexMap = new SparseIntArray();
    // footer_text takes slot 1 because slot 0 of the mapBindings array is the root, whose tag the
    // constructor clears.
    viewIndexMap.put(R.id.footer_text, 1);
  }

  public ImFooterSelectFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 2, null, viewIndexMap);
    this.footerText = (TextView) bindings[1];
    ((View) bindings[0]).setTag(null);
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
      return this.dirtyFlags != 0L;
    }
  }

  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
