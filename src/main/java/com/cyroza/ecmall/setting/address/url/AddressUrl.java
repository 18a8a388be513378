/*
 * Appends fixed endpoint paths to the SERVER_URL inherited from AppConfig2, yielding two public
 * string constants.
 */
package com.cyroza.ecmall.setting.address.url;

import com.cyroza.ecmall.core.app.AppConfig2;

public class AddressUrl extends AppConfig2{
	//保存默认地址
	public static final String SAVE_DEFAULT_ADDRESS_URL = SERVER_URL+"/profile/saveDefaultAddress.jsp";
	//根据收货地址获取可配送的所有门店信息
	public static final String GET_STORE_BY_ADDRESS_ID_URL = SERVER_URL+"/product/getStoreByAddressId.jsp";

}
