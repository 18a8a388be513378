/*
 * Reports a division being chosen, or a change at one region position with a cancel flag.
 */
package cn.cyroza.staff.buss.areaddress.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

public interface DivisionSelectListener {

    void onDivisionSelected(Division division);

    void onDivisionChanged(boolean cancel, int regionPosition, Division division);
}
