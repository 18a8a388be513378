/*
 * Notifies a listener of the index that was selected.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.view;

public interface PositionCallback {
    void onIndexSelected(int index);
}
