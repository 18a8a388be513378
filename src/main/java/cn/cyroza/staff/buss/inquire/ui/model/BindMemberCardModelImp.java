/*
 * Copies the phone, card and two code strings into a BindMemberCardParams and posts it via
 * OpenCardApi.boundCard. The Call is kept so cancelRequest can stop it, and the result reaches the
 * caller only through apiCallback.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.request.BindMemberCardParams;
import cn.cyroza.staff.buss.inquire.bean.response.BindMemberCardBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 绑定会员卡 Model层
 */
public class BindMemberCardModelImp implements IBindMemberCardModel {

	private Call<BindMemberCardBean> bindMemberCardBeanCall;

	@Override
	public void bindMemberCard(String phone, String card, String dxCode, String twCode, ApiCallback<BindMemberCardBean> apiCallback) {
		OpenCardApi api = HttpApi.getInstance().create(OpenCardApi.class);
		// Values are copied unchecked, so null or empty strings go into the request as given.
		BindMemberCardParams params = new BindMemberCardParams();
		params.phone = phone;
		params.card = card;
		params.dxCode = dxCode;
		params.twCode = twCode;
		bindMemberCardBeanCall = api.boundCard(params);
		bindMemberCardBeanCall.enqueue(apiCallback);
	}

	@Override
	public void cancelRequest() {
		// The null test covers cancelRequest being called before any bindMemberCard, and the
		// cancelled test avoids cancelling twice.
		if (bindMemberCardBeanCall != null && !bindMemberCardBeanCall.isCanceled()) {
			bindMemberCardBeanCall.cancel();
		}
	}
}
