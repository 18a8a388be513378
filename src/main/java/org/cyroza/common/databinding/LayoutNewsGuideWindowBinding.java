/*
 * Holds direct references to eight views below a RelativeLayout root, found once by mapBindings in
 * the constructor. The static map gives each id a slot from 1 to 8, and the constructor casts each
 * slot to its field's type. The slot count of 9 must stay one above the largest slot. With no
 * variables, a binding pass does nothing but clear the dirty flag.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

/**
 * Binds the newer-guide window layout. Its ids come from com.cyroza.mim.R, except one.
 */
public class LayoutNewsGuideWindowBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final ImageView ivNewerGuideIm;
  
  @NonNull
  public final ImageView ivNewerGuidePublishTopic;
  
  @NonNull
  public final ImageView ivSearchFilter;
  
  /**
   * Kept private, so outside code reaches the root only through the base class's getRoot().
   */
  @NonNull
  private final RelativeLayout rootLayout;
  
  @NonNull
  public final RelativeLayout rlGroupChat;
  
  @NonNull
  public final RelativeLayout rlNewerGuideCircle;
  
  @NonNull
  public final RelativeLayout rlNewerGuidePrirora;
  
  @NonNull
  public final RelativeLayout rlPublishTopic;
  
  @NonNull
  public final RelativeLayout rlSearchFilter;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    // Each key is a resource id and each value is the slot the constructor reads. For example,
    // R.id.rl_publish_topic goes to slot 5, which is read into rlPublishTopic.
    viewIndexMap.put(R.id.iv_newer_guide_im, 1);
    viewIndexMap.put(R.id.iv_newer_guide_publish_topic, 2);
    viewIndexMap.put(R.id.rl_newer_guide_circle, 3);
    viewIndexMap.put(R.id.rl_newer_guide_prirora, 4);
    viewIndexMap.put(R.id.rl_publish_topic, 5);
    viewIndexMap.put(R.id.rl_group_chat, 6);
    viewIndexMap.put(R.id.rl_search_filter, 7);
    // this id lives in the common module's resources
    viewIndexMap.put(org.cyroza.common.R.id.iv_search_filter, 8);
  }
  
  public LayoutNewsGuideWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Nine slots cover the root at 0 and the eight mapped ids at 1 through 8. ivSearchFilter reads
    // slot 8, the last one.
    Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap);
    this.ivNewerGuideIm = (ImageView)bindings[1];
    this.ivNewerGuidePublishTopic = (ImageView)bindings[2];
    this.ivSearchFilter = (ImageView)bindings[8];
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.rlGroupChat = (RelativeLayout)bindings[6];
    this.rlNewerGuideCircle = (RelativeLayout)bindings[3];
    this.rlNewerGuidePrirora = (RelativeLayout)bindings[4];
    this.rlPublishTopic = (RelativeLayout)bindings[5];
    this.rlSearchFilter = (RelativeLayout)bindings[7];
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Sets the flag to 1 under the lock, then requests a rebind outside it, so the pass that clears
   * the flag runs afterwards.
   */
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
