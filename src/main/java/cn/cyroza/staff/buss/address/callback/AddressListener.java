/*
 * Callback contract for handing a loaded inventory division or a recently used address to a
 * listener.
 */
package cn.cyroza.staff.buss.address.callback;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

public interface AddressListener {
    void onDivisionLoaded(InventoryDivision bean);
    void onAddressLoaded(RecentlyAddress bean);
}
