/*
 * Presenter contract for the address flow, extending the MVP presenter base; its operations take
 * division codes, titles and recent addresses, and one returns an InventoryDivision directly while
 * the rest return nothing.
 */
package cn.cyroza.staff.buss.address.ui.contract;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

import com.cyroza.mobile.frame.mvp.MvpPresenter;

public interface AddressContract extends MvpPresenter {

    void showAddressDialog(RecentlyAddress address);

    void getCurrAddress(String title, String parentCode);

    InventoryDivision getMemoryAddress();

    void checkAddressAvailable(String divisionCode);

    void createNewAddress(String userName, String phoneNum, RecentlyAddress recentlyAddress, String emiCode, String
                detailAddress);
}
