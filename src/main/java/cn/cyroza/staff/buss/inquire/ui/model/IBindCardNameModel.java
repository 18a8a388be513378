/*
 * Contract for sending a card-name binding request with a callback, and for cancelling the pending
 * one.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.request.BindCardNameParams;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * 绑定卡名称 Model层
 */
public interface IBindCardNameModel {

	/**
	 * 绑定卡名称
	 */
	void bindCardName(BindCardNameParams params, ApiCallback<MResponse> apiCallback);
	
	void cancelRequest();
}
