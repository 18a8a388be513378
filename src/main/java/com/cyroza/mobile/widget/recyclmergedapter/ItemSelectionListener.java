package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.annotation.Nullable;

/**
 * ItemSelectionListener.
 * item选中监听器.
 */
public interface ItemSelectionListener {
  /**
   * 选中回调，entry可能为null.
   *
   * @param entry 选中的item所在的{@link AdapterEntry}对象
   * @param index 选中的item所在的item列表中的index
   */
  void onItemSelected(@Nullable AdapterEntry entry, int index);
}
