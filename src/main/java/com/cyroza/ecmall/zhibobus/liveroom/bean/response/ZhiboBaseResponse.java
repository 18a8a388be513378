/*
 * Base result fields shared by the live room responses, all kept as strings. Two helpers read the
 * Y/N flags, and toString prints all six fields with their values quoted.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import android.text.TextUtils;

import java.io.Serializable;

public class ZhiboBaseResponse implements Serializable{

	/**
	 * 返回结果提示信息
	 */
	public String msg;
	/**
	 * 返回码
	 */
	public String code;
	/**
	 * 返回状态
	 */
	public String isSuccess;
	
	/**
	 * 首次返回服务器当前时间
	 */
	public String serverTime;
	
	public String status;//券相关使用状态码,如60001

	/**
	 * session是否过期	Y、N
	 */
	public String isSessionExpired;
	
	
	/**
	 * True only for a non-empty value equal to Y in any case, so null, empty and N all give false.
	 * isExpired applies the same test to isSessionExpired.
	 */
	public boolean isSuccess() {
		return (!TextUtils.isEmpty(isSuccess) && "Y".equalsIgnoreCase(isSuccess));
	}
	
	public boolean isExpired() {
		return (!TextUtils.isEmpty(isSessionExpired) && "Y".equalsIgnoreCase(isSessionExpired));
	}
	


	@Override
	public String toString() {
		return "ZhiboBaseResponse{" +
				"msg='" + msg + '\'' +
				", code='" + code + '\'' +
				", isSuccess='" + isSuccess + '\'' +
				", serverTime='" + serverTime + '\'' +
				", status='" + status + '\'' +
				", isSessionExpired='" + isSessionExpired + '\'' +
				'}';
	}
}
