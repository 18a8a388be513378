/*
 * Asks the server for card-opening info by passing one string straight to OpenCardApi.toOpenCard.
 * It keeps the Call so cancelRequest can stop it.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.response.GetCreateCardInfoBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 获取开卡信息 Model层
 */
public class GetCreateCardInfoModelImp implements IGetCreateCardInfoModel {

	private Call<GetCreateCardInfoBean> getCreateCardInfoBeanCall;

	@Override
	public void getCreateCardInfo(String keyWord, ApiCallback<GetCreateCardInfoBean> apiCallback) {

		// The interface names this argument cardId, and it is forwarded unchanged with no null or
		// empty check.
		getCreateCardInfoBeanCall = HttpApi.getInstance().create(OpenCardApi.class).toOpenCard(keyWord);
		getCreateCardInfoBeanCall.enqueue(apiCallback);
	}

	@Override
	public void cancelRequest() {
		// Cancels only the call from the latest getCreateCardInfo.
		if (getCreateCardInfoBeanCall != null && !getCreateCardInfoBeanCall.isCanceled()) {
			getCreateCardInfoBeanCall.cancel();
		}
	}
}
