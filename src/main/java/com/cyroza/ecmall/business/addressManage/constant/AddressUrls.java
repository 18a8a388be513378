/*
 * Defines the server endpoint URLs for address operations, each built by appending a fixed path to
 * SERVER_URL, with separate regular, groupon and rushbuy paths for the list and modify calls.
 */
package com.cyroza.ecmall.business.addressManage.constant;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * SERVER_URL is not declared here, so it resolves through the AppConfig2 supertype, and every
 * constant is fixed once at class initialization from that base.
 */
public class AddressUrls extends AppConfig2
{
	public static final String ADDRESS_LIST_URL = SERVER_URL + "/order/checkout/addressList.jsp";// 常规版本查询地址列表URL
	public static final String GROUPON_ADDRESS_LIST_URL = SERVER_URL + "/groupon/order/checkout/addressList.jsp";// 聚优惠版本查询地址列表URL
	public static final String RUSHBUY_ADDRESS_LIST_URL = SERVER_URL + "/rushbuy/order/checkout/addressList.jsp";// 抢购版本查询地址列表URL
	public static final String SAVE_INVOICE_ADDRESS_URL = SERVER_URL + "/order/checkoutV2/SaveInvoiceAddress.jsp";// 保存发票邮寄地址
	public static final String MOD_ADDRESS_URL = SERVER_URL + "/order/checkout/modAddress.jsp";// 修改地址
	public static final String GROUPON_MOD_ADDRESS_URL = SERVER_URL + "/groupon/order/checkout/modAddress.jsp";// 聚优惠版本修改地址URL
	public static final String RUSHBUY_MOD_ADDRESS_URL = SERVER_URL + "/rushbuy/order/checkout/modAddress.jsp";// 抢购版本修改地址URL
	public static final String SAVE_DEFAULT_ADDRESS_URL = SERVER_URL + "/profile/saveDefaultAddress.jsp";// 修改默认地址
	public static final String MOD_STORE_PICK_ADDRESS_URL = SERVER_URL + "/order/checkoutV2/modStorePickAddress.jsp";// 增加/修改门店自取的收货人信息
	public static final String DELETE_ADDRESS_URL = SERVER_URL + "/order/checkoutV2/delectAddress.jsp";// 删除收货人信息
}
