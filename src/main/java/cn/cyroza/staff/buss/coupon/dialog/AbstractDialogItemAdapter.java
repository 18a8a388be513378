/*
 * Base adapter for BottomDialog lists. It holds the shown items, the chosen subset and a
 * back-reference to the dialog, which BottomDialog.setAdapter fills in so subclasses can dismiss
 * it after a tap.
 */
package cn.cyroza.staff.buss.coupon.dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDialogItemAdapter<M> extends RecyclerView.Adapter {

    public List<M> items;
    public List<M> selectedItems;
    public BottomDialog dialog;

    public AbstractDialogItemAdapter(List<M> items) {
        this.items = items;
        selectedItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Membership is tested with equals, so adding through here never creates duplicates.
     */
    public void addSelected(M item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void removeSelected(M item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        }
    }

    public List<M> getSelectedItems() {
        return selectedItems;
    }

    public void setDialog(BottomDialog dialog) {
        this.dialog = dialog;
    }
}
