/*
 * Fetches the temporary card state through OpenCardApi.getTempCard and stores the Call so that
 * cancelGetTmepCard can abort it. The result is delivered through the callback.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.response.GetTmepCardStateBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 获取临时卡状态 Model层
 */
public class GetTmepCardStateModelModelImp implements IGetTmepCardStateModel {

	/**
	 * Holds only the most recent call, and a new getTmepCard overwrites it.
	 */
	private Call<GetTmepCardStateBean> GetTmepCardStateBeanCall;

	@Override
	public void getTmepCard(ApiCallback<GetTmepCardStateBean> apiCallback) {
		OpenCardApi api = HttpApi.getInstance().create(OpenCardApi.class);
		GetTmepCardStateBeanCall = api.getTempCard();
		GetTmepCardStateBeanCall.enqueue(apiCallback);
	}

	@Override
	public void cancelGetTmepCard() {
		// Safe to call before any request because of the null test, and a cancelled call is left
		// alone.
		if (GetTmepCardStateBeanCall != null && !GetTmepCardStateBeanCall.isCanceled()) {
			GetTmepCardStateBeanCall.cancel();
		}
	}
}
