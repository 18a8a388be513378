/*
 * Common result fields for coupon calls, all kept as strings, with helpers that turn the Y/N flags
 * into booleans and pick a failure message. Each of the three flag checks returns true only for a
 * non-empty value equal to Y, ignoring case, so null, empty and N all read as false.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import android.text.TextUtils;

/**
 * 有两种返回类型，一种属于基础返回，包含公共参数，一种属于主动领取类返回，如另一个类
 */
public class GetCouponBaseResponse {
	public static final String TAG = "parser";
	/**
	 * Y：处理成功；N：处理失败
	 */
	public String isSuccess;
	
	/**
	 * 失败原因
	 */
	public String failReason;
	
	/**
	 * 失败错误码
	 */
	public String failCode;
	
	/**
	 * session是否过期	Y、N
	 */
	public String isSessionExpired;
	
	/**
	 * jsessionid	15位Hash值
	 */
	public String jsessionId;
	
	/**
	 * 首次返回服务器当前时间
	 */
	public String serverTime;
	
	/**
	 * 成功提示信息
	 */
	public String successMessage;
	
	/**
	 * 异常信息内容
	 */
	public String errorMassage;
	
	/**
	 * 是否激活收货后的自动激活产品券是否已激活 Y 是，N 否
	 */
	public String isActivated;
	
	public static final String sY = "Y";
	
	/**
	 * Prefers failReason, falls back to errorMassage, and returns an empty string, never null,
	 * when both are empty.
	 */
	public String getFailReason() {
		if(!TextUtils.isEmpty(failReason)) {
			return failReason;
		}
		if(!TextUtils.isEmpty(errorMassage)) {
			return errorMassage;
		}
		return "";
	}
	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}
	
	public boolean isSuccess() {
		return (!TextUtils.isEmpty(isSuccess) && sY.equalsIgnoreCase(isSuccess));
	}
	
	public boolean isExpired() {
		return (!TextUtils.isEmpty(isSessionExpired) && sY.equalsIgnoreCase(isSessionExpired));
	}
	
	public boolean isActivated() {
		return (!TextUtils.isEmpty(isActivated) && sY.equalsIgnoreCase(isActivated));
	}
}
