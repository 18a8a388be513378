/*
 * Division item callback: onItemChecked carries the check state, tab index and division, while
 * onItemCheckedError carries only the division.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

/**
 * 地址item选择
 */

public interface ItemCheckListener {
    void onItemChecked(boolean isChecked, int tabPosition, Division addressEntity);

    void onItemCheckedError(Division division);
}
