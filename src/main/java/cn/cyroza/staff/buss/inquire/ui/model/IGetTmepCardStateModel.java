/*
 * Contract for fetching the temporary card state through a callback, and for cancelling the
 * request.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetTmepCardStateBean;

/**
 * 获取临时卡状态Model层
 */
public interface IGetTmepCardStateModel {

	/**
	 * 获取临时卡状态
	 */
	void getTmepCard(ApiCallback<GetTmepCardStateBean> apiCallback);
	
	void cancelGetTmepCard();
}
