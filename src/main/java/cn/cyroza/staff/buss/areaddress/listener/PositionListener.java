/*
 * Callback that receives the index of a newly selected page.
 */
package cn.cyroza.staff.buss.areaddress.listener;

public interface PositionListener {
    void onPageSelected(int position);
}
