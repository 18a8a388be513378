/*
 * Packs a keyword and three int flags into a GetMemberCardInfoParams, sends it via
 * OpenCardApi.getCardList, and keeps the Call for cancelRequest. Results arrive only through the
 * callback.
 */
package cn.cyroza.staff.buss.inquire.ui.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.api.OpenCardApi;
import cn.cyroza.staff.buss.inquire.bean.request.GetMemberCardInfoParams;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 获取会员卡信息 Model层
 */
public class GetMemberCardInfoModelImp implements IGetMemberCardInfoModel {

	private Call<InquireMemberCardInfoBean> inquireMemberCardInfoBeanCall;

	@Override
	public void getMemberCardInfo(String keyWord, int addressFlag, int presellFlag, int deliveryFlag, ApiCallback<InquireMemberCardInfoBean> apiCallback) {

		OpenCardApi api = HttpApi.getInstance().create(OpenCardApi.class);
		// The flags are copied as given with no range check, so their meaning rests entirely with
		// the server and the caller's chosen values.
		GetMemberCardInfoParams params = new GetMemberCardInfoParams();
		params.addressFlag = addressFlag;
		params.keyWord = keyWord;
		params.presellFlag = presellFlag;
		params.deliveryFlag = deliveryFlag;
		// The field now holds this call, replacing any earlier one, so a new query leaves a
		// previous pending query out of reach of cancelRequest.
		inquireMemberCardInfoBeanCall = api.getCardList(params);
		inquireMemberCardInfoBeanCall.enqueue(apiCallback);
	}

	@Override
	public void cancelRequest() {
		if (inquireMemberCardInfoBeanCall != null && !inquireMemberCardInfoBeanCall.isCanceled()) {
			inquireMemberCardInfoBeanCall.cancel();
		}
	}
}
