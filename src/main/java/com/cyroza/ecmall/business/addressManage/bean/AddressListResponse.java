/*
 * Parses an address-list reply with fastjson, then copies the current address, the address list,
 * the store address list and the isShowStore flag into a new ShoppingCart_ConsInfo_address. That
 * object is attached as the address field, so callers can read one combined object through
 * getAddress. Any exception raised while parsing or copying is printed and logged, and whatever
 * result was reached is returned; it is null if fastjson itself threw. builder returns null, so
 * this type carries no request body.
 */
package com.cyroza.ecmall.business.addressManage.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.task.response.OnJsonListener;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址：列表
 */

public class AddressListResponse extends BaseResponse implements OnJsonListener<AddressListResponse> {
    private ShoppingCart_ConsInfo_address address;
    @JSONField(name = "currentAddress")
    public ShoppingCart_Recently_address currentAddress;
    @JSONField(name = "addressList")
    public List<ShoppingCart_Recently_address> addressList;
    public List<ShoppingCart_Recently_address> storeAddressList;
    /**
     * noDeliverAddressList and noDeliverTip are filled by the JSON mapping but are not copied into
     * the combined address object.
     */
    public ArrayList<ShoppingCart_Recently_address> noDeliverAddressList;
    public String noDeliverTip;
    public String isShowStore;

    public List<ShoppingCart_Recently_address> getStoreAddressList() {
        return storeAddressList;
    }

    public void setAddress(ShoppingCart_ConsInfo_address adress) {
        this.address = adress;
    }

    public ShoppingCart_ConsInfo_address getAddress() {
        return address;
    }

    public ShoppingCart_Recently_address getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(ShoppingCart_Recently_address currentAddress) {
        this.currentAddress = currentAddress;
    }

    public List<ShoppingCart_Recently_address> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<ShoppingCart_Recently_address> addressList) {
        this.addressList = addressList;
    }

    @Override
    public AddressListResponse parser(String json) {
        AddressListResponse result = null;
        try {
            result = JSON.parseObject(json, AddressListResponse.class);
            // The combined object is given the same list instances as this response, not
            // duplicates, so a change to a list through one object shows through the other.
            ShoppingCart_ConsInfo_address sci = new ShoppingCart_ConsInfo_address();
            sci.currentAddress = result.getCurrentAddress();
            sci.addressList = result.getAddressList();
            sci.storeAddressList = result.getStoreAddressList();
            sci.isShowStore = result.isShowStore;
            result.setAddress(sci);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("parser", "DEMO 解析异常");
        }
        return result;
    }

    @Override
    public String builder(String... params) {
        return null;
    }

}
