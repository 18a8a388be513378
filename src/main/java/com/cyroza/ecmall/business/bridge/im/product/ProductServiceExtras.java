/*
 * Holds static product-message settings; ProductServiceLauncher reads productExtraKey as its
 * intent key.
 */
package com.cyroza.ecmall.business.bridge.im.product;

/**
 * <br>
 * <b>功能：</b>商品服务<br>
 */
public class ProductServiceExtras {
	public static int productType;
	public static int defaultProductType = 1;

	/**
	 * 商品消息extra参数的key
	 */
	public static String productExtraKey;
}
