/*
 * Sends the card-name binding request through the OpenCardApi built by the shared HttpApi
 * instance. It keeps the pending Retrofit Call so cancelRequest can stop it.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.request.BindCardNameParams;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.Call;

/**
 * 绑定卡名称 Model层
 */
public class BindCardNameModelImp implements IBindCardNameModel {

	/**
	 * Only the latest call is kept, so a second bindCardName replaces it and cancelRequest can no
	 * longer reach the earlier one.
	 */
	private Call<MResponse> bindCardNameCall;

	@Override
	public void bindCardName(BindCardNameParams params, ApiCallback<MResponse> apiCallback) {
		bindCardNameCall = HttpApi.getInstance().create(OpenCardApi.class).addCardName(params);
		bindCardNameCall.enqueue(apiCallback);
	}

	@Override
	public void cancelRequest() {
		// The field is null before the first request, and the check also skips a call that is
		// already cancelled.
		if (bindCardNameCall != null && !bindCardNameCall.isCanceled()) {
			bindCardNameCall.cancel();
		}
	}
}
