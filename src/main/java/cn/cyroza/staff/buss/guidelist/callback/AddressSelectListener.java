/*
 * Callback with one handler for a chosen recent address and one for a chosen inventory division.
 */
package cn.cyroza.staff.buss.guidelist.callback;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

/**
 * 选择最近使用的地址或库存区域
 */
public interface AddressSelectListener {
    /**
     * 选择最近使用的地址
     * @param address
     */
    void selectRecentlyAddress(RecentlyAddress address);

    void selectInventoryDivision(InventoryDivision divisionentity);
}
