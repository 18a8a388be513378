/*
 * Holds the four header views found in an inflated layout tree, looked up once at construction
 * through the id-to-slot table, and keeps a dirty state that the data binding runtime checks and
 * clears. No field change is ever reported, and executeBindings only clears that state.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

/**
 * Binds the header of the friend picker: the search entry and the "select a group" and
 * "create by face" rows with the line between them.
 */
public class ImSelectFriendsHeaderBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray viewIndexMap;

  private long dirtyFlags = -1L;

  @NonNull
  public final LinearLayout commonSearchLayout;

  @NonNull
  public final LinearLayout selectGroupLayout;

  @NonNull
  public final View createGroupLine;

  @NonNull
  public final LinearLayout createGroupByFaceLayout;

  static {
    // Each layout id maps to the slot of the bindings array that mapBindings fills; slot 0 is the
    // root, so the views take slots 1 to 4.
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.common_search_layout, 1);
    viewIndexMap.put(R.id.select_group_layout, 2);
    viewIndexMap.put(R.id.create_group_line, 3);
    viewIndexMap.put(R.id.create_group_by_face_layout, 4);
  }

  public ImSelectFriendsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The size 5 covers the root slot plus the four mapped views; a new id needs a larger size and
    // its own entry in the table above.
    Object[] bindings = mapBindings(bindingComponent, root, 5, null, viewIndexMap);
    this.commonSearchLayout = (LinearLayout) bindings[1];
    this.selectGroupLayout = (LinearLayout) bindings[2];
    this.createGroupLine = (View) bindings[3];
    this.createGroupByFaceLayout = (LinearLayout) bindings[4];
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
