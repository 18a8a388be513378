package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams;
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean;

/**
 * 创建会员卡Model层
 */
public interface ICreateCardModel {

	/**
	 * 创建会员卡
	 */
	void createCard(CreateCardPostBodyParams params, ApiCallback<CreateCardBean> apiCallback);
	/**
	 * 取消创建会员卡请求
	 */
	void cancelCreateCard();
}
