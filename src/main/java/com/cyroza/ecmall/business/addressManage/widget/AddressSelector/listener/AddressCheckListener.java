/*
 * Callback receiving the four division levels, province down to street, together in one event.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

/**
 * 地址勾选
 */
public interface AddressCheckListener {
    void onAddressCheck(Division province, Division city, Division county, Division street);
}
