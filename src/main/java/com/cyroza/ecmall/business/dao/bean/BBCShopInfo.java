package com.cyroza.ecmall.business.dao.bean;

import java.io.Serializable;

public class BBCShopInfo implements Serializable {
	public String shopType;//店铺类型（0：自营、1：POP商家)
	public String shopFlag;//店铺显标记
	/**
	 * Starts as an empty string rather than null until it is assigned.
	 */
	public String bbcShopId = "";//店铺编号
	public String bbcShopName;//店铺名称
	public String bbcShopImgURL;//店铺图标
	public String bbcShopDetailUrl;//店铺详情
	public String days;// POP 购买天数
}
