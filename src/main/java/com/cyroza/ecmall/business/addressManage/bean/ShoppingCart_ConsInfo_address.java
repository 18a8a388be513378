/*
 * Groups the cart's current delivery address, the address list, the store address list and the
 * isShowStore flag into one Serializable object. AddressListResponse.parser builds it from a
 * parsed reply.
 */
package com.cyroza.ecmall.business.addressManage.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @see <p>Description:购物车常用收货地址结果缩写</p>
 */

public class ShoppingCart_ConsInfo_address  extends BaseResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    // 前台/ App缓存的用户选中的收货地址
    @JSONField(name = "currentAddress")
    public ShoppingCart_Recently_address currentAddress;
    @JSONField(name = "addressList")
    public List<ShoppingCart_Recently_address> addressList;
    /**
     * 顾客信息-常用收货地址列表
     */
    public List<ShoppingCart_Recently_address> storeAddressList;
    public String isShowStore;

}
