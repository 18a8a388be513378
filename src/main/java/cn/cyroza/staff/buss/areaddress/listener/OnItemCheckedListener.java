package cn.cyroza.staff.buss.areaddress.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

/**
 * Reports a row's checked state and position, or a division that failed the check.
 */
public interface OnItemCheckedListener {
    void onItemChecked(boolean isChecked, int position, Division data);
    void onItemCheckedError(Division data);
}
