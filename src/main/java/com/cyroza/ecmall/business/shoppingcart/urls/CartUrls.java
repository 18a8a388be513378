/*
 * Holds cart endpoints as constants built by appending fixed paths to SERVER_URL, inherited from
 * AppConfig2.
 */
package com.cyroza.ecmall.business.shoppingcart.urls;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * Description: 购物车接口
 */
public class CartUrls extends AppConfig2 {

	/**
	 * 加入购物车
	 */
	public static final String cartAddUrl = SERVER_URL + "/order/cart/cartAdd.jsp";

	/**
	 * 获取购物车数量
	 */
	public static final String cartCountQueryUrl = SERVER_URL + "/order/cart/cartCountQuery.jsp";

	/**
	 * Same count-query path placed under the haiwaigou prefix instead of order.
	 */
	public static final String haiwaigouCartCountQueryUrl = SERVER_URL + "/haiwaigou/cart/cartCountQuery.jsp";

	public static final String haiwaigouCartAddUrl = SERVER_URL + "/haiwaigou/cart/cartAdd.jsp";


}
