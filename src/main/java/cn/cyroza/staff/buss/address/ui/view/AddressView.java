/*
 * View contract implemented by AddressActivity. It toggles loading, shows toast text and the
 * chosen region, delivers the saved address, passes a located division and reports the
 * availability result.
 */
package cn.cyroza.staff.buss.address.ui.view;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface AddressView extends MvpView {

    void showAddressLoadingDialog();

    void hideAddressLoadingDialog();

    void showRegion(RecentlyAddress recentlyAddress);

    void showAddressText(String text);

    void getResultAddress(RecentlyAddress recentlyAddress);

    void getCurrencyInventoryDivision(InventoryDivision inventoryDivision);

    void setAddressAvaliable(String result);
}
