package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;

/**
 * 获取验证码 Model层
 */
public interface IGetVerificationCodeModel {

	/**
	 * 获取短信验证码
	 */
	void getMsgCode(String phone, String eventType, String cardid, String twCode, ApiCallback<GetMsgCodeBean> apiCallback);
	
	/**
	 * 获取图形验证码
	 */
	void getPicCode(String codeType, ApiCallback<GetPicCodeBean> apiCallback);

	/**
	 * 取消获取短信验证码
	 */
	void cancelGetMsgCode();
	
	/**
	 * 取消获取图形验证码
	 */
	void cancelGetPicCode();
}
