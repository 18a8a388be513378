/*
 * Callback that is told which tab index the user just selected.
 */
package cn.cyroza.staff.buss.areaddress.listener;

public interface TabSelectListener {
    /**
     * tab被选中了
     */
    void onTabPositionSelected(int position);
}
