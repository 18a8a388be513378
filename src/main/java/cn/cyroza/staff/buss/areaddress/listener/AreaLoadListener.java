/*
 * Callback for choosing an area by division code, or clearing the choice.
 */
package cn.cyroza.staff.buss.areaddress.listener;

public interface AreaLoadListener {
    void onSelect(String divisionCode);

    void onReset();
}
