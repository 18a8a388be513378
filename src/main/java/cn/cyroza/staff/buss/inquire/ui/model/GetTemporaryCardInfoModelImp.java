/*
 * Requests temporary card info with no arguments via OpenCardApi.getTemporaryCard. It keeps the
 * Call so that cancelGetTemporaryCardInfo can stop it.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 获取临时卡信息 Model层
 */
public class GetTemporaryCardInfoModelImp implements IGetTemporaryCardInfoModel {

	/**
	 * Only the latest request is stored, so a repeated call replaces it.
	 */
	private Call<GetTemporaryCardInfoBean> cardInfoBeanCall;

	@Override
	public void getTemporaryCardInfo(ApiCallback<GetTemporaryCardInfoBean> apiCallback) {
		OpenCardApi api = HttpApi.getInstance().create(OpenCardApi.class);
		cardInfoBeanCall = api.getTemporaryCard();
		cardInfoBeanCall.enqueue(apiCallback);
	}

	@Override
	public void cancelGetTemporaryCardInfo() {
		// The guard skips cancelling when no request exists or it is already cancelled.
		if (cardInfoBeanCall != null && !cardInfoBeanCall.isCanceled()) {
			cardInfoBeanCall.cancel();
		}
	}
}
