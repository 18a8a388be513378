/*
 * Binds a layout whose root view is itself a TopicCommentKeyboard, with no child views looked up
 * by id. The constructor fetches a single-slot array, clears the root's tag and publishes the view
 * under two field names. It then tags the root with this binding and marks it dirty.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.elnedex.legacy.view.TopicCommentKeyboard;

public class PopupwinTopicDetailBinding extends ViewDataBinding {
  /**
   * Both statics are null: there are no included layouts and no id-to-slot map, so mapBindings
   * fills only slot 0, with the root.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  
  @Nullable
  private static final SparseIntArray viewIndexMap = null;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final TopicCommentKeyboard topicCommentKeyboard;

  /** The same keyboard under the name that the friend circle's reply dialog reads. */
  @NonNull
  public final TopicCommentKeyboard keyboardBar;
  
  public PopupwinTopicDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.topicCommentKeyboard = (TopicCommentKeyboard)mapBindings(bindingComponent, root, 1, includedLayouts, viewIndexMap)[0];
    this.topicCommentKeyboard.setTag((Object)null);
    // Copies the reference, not the view, so both fields are one object. It must be assigned after
    // slot 0 has been read.
    this.keyboardBar = this.topicCommentKeyboard;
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
