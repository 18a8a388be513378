/*
 * Abstract RecyclerView adapter base holding the items to show, a duplicate-free list of chosen
 * items, and a BottomDialog set later via setDialog.
 */
package cn.cyroza.staff.buss.coupon.dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomDialogAdapter<M> extends RecyclerView.Adapter {

    public List<M> items;
    public List<M> selectedItems;
    public BottomDialog dialog;

    public BottomDialogAdapter(List<M> items) {
        this.items = items;
        this.selectedItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null items list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }


    public void select(M item) {
        // Membership uses equals, so an equal item is never added twice.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void deselect(M item) {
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
