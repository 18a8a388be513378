package cn.cyroza.staff.buss.address.ui.presenter;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

import com.cyroza.mobile.frame.mvp.Presenter;

/**
 * Presenter contract for the address screens. Unlike the model methods, these take no callbacks;
 * results go to the attached view.
 */
public interface AddressPresenter extends Presenter {


    /**
     * 创建新的地址
     * @param name
     * @param phone
     * @param address
     * @param userId
     * @param detailAddress
     */
    void createNewAddress(String name, String phone, RecentlyAddress address, String userId, String detailAddress);


    /**
     * 检查地址是否可达
     * @param divisionCode
     *
     */
    void checkAddressAvailable(String divisionCode);

    /**
     * 显示selectAddress
     * @param address
     */
    void showAddressDialog(RecentlyAddress address);


    /**
     * 获取位置信息
     */
    void getCurrAddress(String longitude, String laitude);


    /**
     * 获取缓存的地址
     */
    InventoryDivision getMemoryAddress();
}
