/*
 * Turns the user-address JSON into a response object and gathers its current address, address
 * list, store address list and show-store flag into one ConsInfoAddress attached to that object.
 * The networking framework calls parser, which hands the text to parseResponse; builder sends no
 * request body and returns null.
 */
package cn.cyroza.staff.buss.areaddress.bean.response;

import cn.cyroza.staff.buss.areaddress.bean.ConsInfoAddress;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 获取用户地址信息
 */
public class AddressListResponse extends MResponse {

    @JSONField(name = "currentAddress")
    public RecentlyAddress currentAddress;
    @JSONField(name = "addressList")
    public List<RecentlyAddress> addressList;
    public String isShowStore;
    public List<RecentlyAddress> storeAddressList;

    /**
     * Filled by parseResponse from the other parsed fields, with a new ConsInfoAddress built on
     * every parse.
     */
    private ConsInfoAddress address;

    @Override
    public Object parser(String data) {
        return parseResponse(data);
    }

    public List<RecentlyAddress> getStoreAddressList() {
        return storeAddressList;
    }

    public void setAddress(ConsInfoAddress address) {
        this.address = address;
    }

    public ConsInfoAddress getAddress() {
        return address;
    }

    public RecentlyAddress getCurrentAddress(){
        return currentAddress;
    }

    public void setCurrentAddress(RecentlyAddress currentAddress){
        this.currentAddress = currentAddress;
    }

    public List<RecentlyAddress> getAddressList(){
        return addressList;
    }

    public void setAddressList(List<RecentlyAddress> addressList){
        this.addressList = addressList;
    }

    /**
     * Returns a newly parsed instance, not this one. If parsing throws or yields null, the getter
     * call fails, the stack trace is printed and null is returned.
     */
    public AddressListResponse parseResponse(String responseData) {
        AddressListResponse addrList = null;
        try {
            addrList = JSON.parseObject(responseData, AddressListResponse.class);

            ConsInfoAddress consInfoAddress = new ConsInfoAddress();

            consInfoAddress.currentAddress = addrList.getCurrentAddress();
            consInfoAddress.addressList = addrList.getAddressList();
            consInfoAddress.storeAddressList = addrList.getStoreAddressList();
            // The flag is copied as the raw string, with no conversion to a boolean.
            consInfoAddress.isShowStore = addrList.isShowStore;

            addrList.setAddress(consInfoAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addrList;
    }

    @Override
    public String builder(String... params) {
        return null;
    }
}
