/*
 * Requests text-message and picture check codes through OpenCardApi. Each kind keeps its own
 * pending Call, so either can be cancelled without touching the other.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.request.GetMsgCodeParams;
import cn.cyroza.staff.buss.inquire.bean.request.GetPicCodeParams;
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 获取验证码 Model层
 */
public class GetVerificationCodeModelImp implements IGetVerificationCodeModel {

	/**
	 * These are separate fields, so a picture-code request never replaces or cancels a pending
	 * message-code request.
	 */
	private Call<GetMsgCodeBean> getMsgCodeBeanCall;
	private Call<GetPicCodeBean> getPicCodeBeanCall;

	@Override
	public void getMsgCode(String phone, String eventType, String cardid, String twCode, ApiCallback<GetMsgCodeBean> apiCallback) {
		OpenCardApi api = HttpApi.getInstance().create(OpenCardApi.class);
		GetMsgCodeParams params = new GetMsgCodeParams();
		params.phone = phone;
		params.eventType = eventType;
		params.cardid = cardid;
		// twCode is set only when non-empty, so null or "" leaves the params field at its default
		// value.
		if (!TextUtils.isEmpty(twCode)) {
			params.twCode = twCode;
		}
		getMsgCodeBeanCall = api.getDxCode(params);
		getMsgCodeBeanCall.enqueue(apiCallback);
	}

	@Override
	public void getPicCode(String codeType, ApiCallback<GetPicCodeBean> apiCallback) {
		OpenCardApi api = HttpApi.getInstance().create(OpenCardApi.class);
		GetPicCodeParams params = new GetPicCodeParams();
		params.codeType = codeType;
		getPicCodeBeanCall = api.getPictureCheckCode(params);
		getPicCodeBeanCall.enqueue(apiCallback);
	}

	/**
	 * Cancels only the latest message-code call, and only if one exists and is not already
	 * cancelled.
	 */
	@Override
	public void cancelGetMsgCode() {
		if (getMsgCodeBeanCall != null && !getMsgCodeBeanCall.isCanceled()) {
			getMsgCodeBeanCall.cancel();
		}
	}

	/**
	 * Cancels only the latest picture-code call, with the same null and cancelled checks.
	 */
	@Override
	public void cancelGetPicCode() {
		if (getPicCodeBeanCall != null && !getPicCodeBeanCall.isCanceled()) {
			getPicCodeBeanCall.cancel();
		}
	}

}
