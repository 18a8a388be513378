/*
 * Contract for querying member cards by keyword and three int flags, with cancellation of the
 * pending query.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;

/**
 * 获取会员信息 Model层
 */
public interface IGetMemberCardInfoModel {

	/**
	 * 获取会员卡信息
	 */
	void getMemberCardInfo(String keyWord, int addressFlag, int presellFlag, int deliveryFlag, ApiCallback<InquireMemberCardInfoBean> apiCallback);
	
	void cancelRequest();
}
