package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;

/**
 * 获取临时卡信息Model层
 */
public interface IGetTemporaryCardInfoModel {

	/**
	 * 获取临时卡信息
	 */
	void getTemporaryCardInfo(ApiCallback<GetTemporaryCardInfoBean> apiCallback);
	/**
	 * 取消获取临时卡信息请求
	 */
	void cancelGetTemporaryCardInfo();
}
