/*
 * Holds a recipient's user id, nickname, icon, address list and user count, as read from a network
 * response.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class GetRecObjInfo extends MResponse {
    public String  userId;
    public String  nickName;
    public String  userIcon;
    public List<ShopCartBagAddressInfo> addressList;
    public String  userCount;

    /**
     * Builds a debug string that puts each string field in single quotes and prints addressList
     * through the list's own toString; null fields print as null.
     */
    @Override
    public String toString() {
        return "GetRecObjInfo{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", addressList=" + addressList +
                ", userCount='" + userCount + '\'' +
                '}';
    }
}
