package cn.cyroza.staff.buss.address.ui.model;

import android.content.Context;

import cn.cyroza.staff.buss.address.bean.response.AddressCheckAvaliableResponse;
import cn.cyroza.staff.buss.address.bean.response.AddressCreateNewRegionResponse;
import cn.cyroza.staff.buss.address.callback.AddressListener;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

/**
 * Model for creating and checking addresses, showing the region selector and resolving a GPS
 * position. Network calls report through ApiCallback. Selector and location results come back
 * through AddressListener instead.
 */
public interface IAddressModel {
    /**
     * 创建新的地址
     * @param name
     * @param phone
     * @param address
     * @param userId
     * @param detailAddress
     */
    void createNewAddress(String name, String phone, RecentlyAddress address, String userId, String detailAddress, ApiCallback<AddressCreateNewRegionResponse> apiCallback);

    /**
     * 检查地址是否可达
     * @param divisionCode
     * @param apiCallback
     *
     */
    void checkAddressAvailable(String divisionCode, ApiCallback<AddressCheckAvaliableResponse> apiCallback);

    /**
     * 显示选择地址的dialog
     * @param mContext
     * @param addressLevel
     * @param mListener
     *
     */
    void showAddressDialog(Context mContext, RecentlyAddress addressLevel, AddressListener mListener);

    /**
     * 获取缓存的地址
     */
    InventoryDivision getMemoryAddress();

    /**
     * gps定位获取地址
     * @param longitude
     * @param laitude
     * @param listener
     */
    void getCurrAddress(String longitude, String laitude, AddressListener listener);
}
