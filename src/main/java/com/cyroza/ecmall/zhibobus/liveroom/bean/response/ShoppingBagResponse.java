/*
 * Response whose data holds the shopping bag coupons and the live room goods as two lists.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

public class ShoppingBagResponse extends ZhiboBaseResponse{
	
	public ShoppingBagData data;
	
	public class ShoppingBagData {
		public List<CouponBean> coupons;
		public List<ShoppingbagBean> liveRoomGoods;
	}
}
