/*
 * Presenter that loads and saves an order's invoice through GuideListApi and forwards each result
 * to an OrderBillView while it is attached.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.bean.request.OrderBillInfoRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveOrderBillRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.OrderBillInfo;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

public class OrderBillPresenter extends BasePresenter<OrderBillView<MResponse>> {

	GuideListApi apiService = HttpApi.getInstance().create(GuideListApi.class);

	/**
	 * Recreates apiService from HttpApi before each request. Success shows the OrderBillInfo,
	 * while failures, server errors and network errors all show the same data error state after
	 * the ApiCallback defaults run through super.
	 */
	public void queryOrderBill(OrderBillInfoRequest vo) {
		apiService = HttpApi.getInstance().create(GuideListApi.class);
		apiService.getOrderInvoice(vo).enqueue(new ApiCallback<OrderBillInfo>() {

			@Override
			protected void onSuccess(OrderBillInfo info) {
				if (isViewAttached()) {
					getView().showOrderData(info);
				}
			}

			@Override
			protected void onFailure(Throwable t) {
				super.onFailure(t);
				if (isViewAttached()) {
					getView().showDataError();
				}
			}

			@Override
			protected void onError(String code, String msg, OrderBillInfo info) {
				super.onError(code, msg, info);
				if (isViewAttached()) {
					getView().showDataError();
				}
			}

			@Override
			protected void onNetError() {
				super.onNetError();
				if (isViewAttached()) {
					getView().showDataError();
				}
			}
		});
	}

	/**
	 * Only success is handled here, calling saveBtn; any other outcome gets only ApiCallback's
	 * default handling.
	 */
	public void saveOrderBill(SaveOrderBillRequest vo) {
		apiService = HttpApi.getInstance().create(GuideListApi.class);

		apiService.saveOrderInvoice(vo).enqueue(new ApiCallback<MResponse>() {

			@Override
			protected void onSuccess(MResponse response) {
				if (isViewAttached()) {
					getView().saveBtn();
				}
			}
		});
	}

}
