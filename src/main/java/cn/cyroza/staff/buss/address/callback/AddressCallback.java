/*
 * Listener contract through which address pickers report a chosen recent address or a chosen
 * inventory division.
 */
package cn.cyroza.staff.buss.address.callback;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

public interface AddressCallback {

    void onRecentlyAddressSelected(RecentlyAddress address);

    void onInventoryDivisionSelected(InventoryDivision division);

}
