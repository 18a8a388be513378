package com.cyroza.ecmall.friendcircle.view.intf;

/**
 * An adapter whose items the user reorders by dragging (ItemDragHelperCallback).
 */
public interface ItemMoveAdapter {
    void onItemMove(int fromPosition, int toPosition);

    /** Called when a drag ends. */
    void refreshData();
}
