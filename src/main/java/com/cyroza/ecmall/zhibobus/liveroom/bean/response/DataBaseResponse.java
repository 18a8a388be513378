package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

/**
 * 含有 Data 字段的请求结果
 */
public class DataBaseResponse<T> extends ZhiboBaseResponse{

	/**
	 * T is the payload type. This is null when the response has no data field.
	 */
	public T data;
}
