/*
 * Contract for binding a member card from a phone, card and two codes, with cancellation of the
 * pending call.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.BindMemberCardBean;

/**
 * 绑定会员卡Model层
 */
public interface IBindMemberCardModel {

	/**
	 * 绑定会员卡信息
	 */
	void bindMemberCard(String phone, String card, String dxCode, String twCode, ApiCallback<BindMemberCardBean> apiCallback);
	
	void cancelRequest();
}
