/*
 * Resolves thirteen views of various widget types, including a RecyclerView, a MyFuncLayout and an
 * EmoticonsEditText, under an inflated LinearLayout root. The static block maps the thirteen ids
 * to slots 1 through 13. The constructor requests a fourteen-slot array from mapBindings so the
 * root can sit at slot 0. Fields are assigned from the array by slot rather than in id order, so
 * the slot each field reads must match the number its id was given. No variables or observed
 * fields exist, which leaves the dirty flag as the only state.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.elnedex.legacy.model.MyFuncLayout;

import org.cyroza.common.R;

import sj.keyboard.widget.EmoticonsEditText;

public class LayoutGroupDetailKeyboardMvvmBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  @Nullable
  private static final SparseIntArray viewIndexMap;
  
  /**
   * -1 sets every bit. Any nonzero value makes hasPendingBindings return true until
   * executeBindings sets the flag to zero.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final Button btnSend;
  
  @NonNull
  public final LinearLayout etLayout;
  
  @NonNull
  public final EmoticonsEditText etSendMessage;
  
  @NonNull
  public final FrameLayout flGroupDetailKeyboardCollect;
  
  @NonNull
  public final FrameLayout flGroupDetailKeyboardPic;
  
  @NonNull
  public final ImageView ivImGroupDetailKeyboardCollection;
  
  @NonNull
  public final ImageView ivImGroupDetailKeyboardEm;
  
  @NonNull
  public final ImageView ivImGroupDetailKeyboardPicture;
  
  @NonNull
  public final MyFuncLayout lyKvml;
  
  /**
   * Private, unlike the other fields, so callers get the root view from the base class's
   * getRoot().
   */
  @NonNull
  private final LinearLayout rootLayout;
  
  @NonNull
  public final RelativeLayout rlResult;
  
  @NonNull
  public final RecyclerView recyclerviewContainer;
  
  @NonNull
  public final TextView tvSendCollectCount;
  
  @NonNull
  public final TextView tvSendPicCount;
  
  static {
    includedLayouts = (ViewDataBinding.IncludedLayouts)null;
    viewIndexMap = new SparseIntArray();
    // Each slot number is the index the constructor reads. For example, R.id.rl_result is 3, so
    // rlResult takes bindings[3].
    viewIndexMap.put(R.id.et_layout, 1);
    viewIndexMap.put(R.id.recyclerview_container, 2);
    viewIndexMap.put(R.id.rl_result, 3);
    viewIndexMap.put(R.id.iv_im_group_detail_keyboard_em, 4);
    viewIndexMap.put(R.id.fl_group_detail_keyboard_pic, 5);
    viewIndexMap.put(R.id.iv_im_group_detail_keyboard_picture, 6);
    viewIndexMap.put(R.id.tv_send_pic_count, 7);
    viewIndexMap.put(R.id.fl_group_detail_keyboard_collect, 8);
    viewIndexMap.put(R.id.iv_im_group_detail_keyboard_collection, 9);
    viewIndexMap.put(R.id.tv_send_collect_count, 10);
    viewIndexMap.put(R.id.et_send_message, 11);
    viewIndexMap.put(R.id.btn_send, 12);
    viewIndexMap.put(R.id.ly_kvml, 13);
  }
  
  public LayoutGroupDetailKeyboardMvvmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Fourteen is the thirteen mapped ids plus the root. The array length must exceed the largest
    // slot, which is 13.
    Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIndexMap);
    this.btnSend = (Button)bindings[12];
    this.etLayout = (LinearLayout)bindings[1];
    this.etSendMessage = (EmoticonsEditText)bindings[11];
    this.flGroupDetailKeyboardCollect = (FrameLayout)bindings[8];
    this.flGroupDetailKeyboardPic = (FrameLayout)bindings[5];
    this.ivImGroupDetailKeyboardCollection = (ImageView)bindings[9];
    this.ivImGroupDetailKeyboardEm = (ImageView)bindings[4];
    this.ivImGroupDetailKeyboardPicture = (ImageView)bindings[6];
    this.lyKvml = (MyFuncLayout)bindings[13];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.rlResult = (RelativeLayout)bindings[3];
    this.recyclerviewContainer = (RecyclerView)bindings[2];
    this.tvSendCollectCount = (TextView)bindings[10];
    this.tvSendPicCount = (TextView)bindings[7];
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
  
  /**
   * Returning false tells the base class not to rebind. With zero local fields passed to the super
   * constructor, there are no fields to watch anyway.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
