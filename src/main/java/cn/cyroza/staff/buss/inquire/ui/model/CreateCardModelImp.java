/*
 * Posts a prepared CreateCardPostBodyParams through OpenCardApi.openCard and keeps the Call so
 * that cancelCreateCard can abort it. The outcome goes to the supplied callback.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams;
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 创建会员卡 Model层
 */
public class CreateCardModelImp implements ICreateCardModel {

	/**
	 * Holds the most recent request only, and each createCard overwrites it.
	 */
	private Call<CreateCardBean> createCardBeanCall;

	@Override
	public void createCard(CreateCardPostBodyParams params, ApiCallback<CreateCardBean> apiCallback) {
		createCardBeanCall = HttpApi.getInstance().create(OpenCardApi.class).openCard(params);
		createCardBeanCall.enqueue(apiCallback);
	}

	@Override
	public void cancelCreateCard() {
		// Does nothing if no request was made yet or it is already cancelled.
		if (createCardBeanCall != null && !createCardBeanCall.isCanceled()) {
			createCardBeanCall.cancel();
		}
	}
}
