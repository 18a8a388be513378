/*
 * Serializable coupon record with every value kept as a string, including state, which is a
 * numeric code held as text.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class CouponBean implements Serializable{

	public String couponParam;
	public String couponTypeDesc;//优惠券类型描述
	public String state;//0为领取优惠券；1为已领取；2为已终止；3为已使用；6为已过期；7为没有公有优惠券可领
	public String couponAmount;
	public String couponDesc;//优惠券劵内容描述
	public String couponUseTime;//劵的有效日期
	public String couponLabelDetail;//优惠券标签详情
	public String limitDesc;//使用条件描述
}
