/*
 * Callback taking the entries an item moved from and to.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

/**
 * ItemMoveListener.
 */
public interface ItemMoveListener {
  void onItemMoved(AdapterEntry fromEntry, AdapterEntry toEntry);
}
