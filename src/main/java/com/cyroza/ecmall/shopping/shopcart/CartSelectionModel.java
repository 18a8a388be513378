/*
 * Tracks which cart items are selected and whether all of them are, and tells a SelectAllListener
 * when the selection becomes complete or stops being complete. selectItem and deselectItem keep a
 * set of item ids, so repeated calls for the same id do nothing. Only when needNotify is true do
 * they move selectedCount and possibly call the listener. totalCount should be set before items
 * are selected, because selectItem counts up only while selectedCount is below it.
 */
package com.cyroza.ecmall.shopping.shopcart;

import java.util.HashMap;
import java.util.Map;

public class CartSelectionModel {

    private int selectedCount = 0; // 已选中个数
    private int totalCount;// 总选择数
    private boolean allSelected = false; // 是否已全选

    /**
     * Used as a set: each key maps to itself, and only containsKey, put and remove are called on
     * it.
     */
    private Map<String, String> selectedKeys;

    private SelectAllListener listener;

    public CartSelectionModel(boolean allSelectedSate) {
        selectedKeys = new HashMap<String, String>();
        this.allSelected = allSelectedSate;
    }

    /**
     * Example: with totalCount 3, setSelectedCount(3) marks all items selected. Neither setter
     * ever sets allSelected back to false.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        if (totalCount == this.selectedCount) {
            allSelected = true;
        }
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (totalCount == this.selectedCount) {
            allSelected = true;
        }
    }

    public void selectItem(String childItemId, boolean needNotify) {
        if (selectedKeys.containsKey(childItemId)) {
            return;
        }
        selectedKeys.put(childItemId, childItemId);

        if (!needNotify) {
            return;
        }
        // Counting stops at totalCount. With totalCount 0 the count stays at 0, so this path never
        // calls the listener.
        if (selectedCount < totalCount) {
            selectedCount++;
            if (totalCount == selectedCount) {
                notifyAllItemSelected(true);
                allSelected = true;
            }
        }
    }

    public void deselectItem(String childItemId, boolean needNotify) {
        if (!selectedKeys.containsKey(childItemId)) {
            return;
        }
        selectedKeys.remove(childItemId);
        if (!needNotify) {
            return;
        }
        // The listener hears false only when allSelected was true, so it fires once each time the
        // selection drops out of the full state.
        if (selectedCount > 0) {
            selectedCount--;
            if (allSelected) {
                notifyAllItemSelected(false);
            }
            allSelected = false;
        }
    }

    private void notifyAllItemSelected(boolean selected) {
        if (listener != null) {
            listener.onAllItemSelected(selected);
        }
    }

    public void setListener(SelectAllListener listener) {
        this.listener = listener;
    }

    public SelectAllListener getListener() {
        return listener;
    }
}
