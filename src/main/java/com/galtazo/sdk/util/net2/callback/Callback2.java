package com.galtazo.sdk.util.net2.callback;

/**
 * 请求回调基类
 */
public abstract class Callback2<T> {

	/**
	 * 开始请求
	 */
	public abstract void start();

	/**
	 * 请求完成（出错、成功）
	 */
	public abstract void finish();

	/**
	 * 请求出错
	 */
	public abstract void failure(String code, Exception ex);

	/**
	 * 请求成功
	 * 
	 * @param code
	 *            返回码
	 * @param data
	 *            数据
	 */
	public abstract void response(String code, String data);
}
