/*
 * Callbacks for selecting an area by a string position, or for resetting it.
 */
package cn.cyroza.staff.buss.areaddress.listener;

public interface OnAreaActionListener {
    void select(String position);
    void reset();
}
