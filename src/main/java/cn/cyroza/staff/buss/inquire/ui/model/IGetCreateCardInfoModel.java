/*
 * Contract for fetching card-opening info by one string key, and for cancelling that request.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetCreateCardInfoBean;

/**
 * 获取开卡信息 Model层
 */
public interface IGetCreateCardInfoModel {

	/**
	 * 获取开卡信息
	 */
	void getCreateCardInfo(String cardId, ApiCallback<GetCreateCardInfoBean> apiCallback);
	
	void cancelRequest();
}
