/*
 * Claims a coupon through the live-room model and turns the reply's isReceive code into one view
 * action. Code "6" opens a risk dialog with the reply's reqId. Codes "0", "1" and "3" update the
 * coupon card and toast the server text. Any other code only toasts. A load failure toasts the
 * failure message.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CouponRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GetCouponResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.CouponPresenter;
import com.cyroza.ecmall.zhibobus.liveroom.view.CouponView;

public class CouponPresenterImpl implements CouponPresenter {
	private CouponView view;
	private final LiveRoomModelImpl model;

	public CouponPresenterImpl(CouponView view) {
		this.view = view;
		model = new LiveRoomModelImpl();
	}

	// 领取优惠券
	@Override
	public void submitCoupon(CouponRequest request) {
		model.getCoupon(request, new DataLoadCallback<GetCouponResponse>() {
			@Override
			public void loadDataSuccess(GetCouponResponse getCouponResponse) {
				if ("6".equals(getCouponResponse.isReceive)) {
					if (view != null) {
						view.showRiskDialog(getCouponResponse.reqId);
					}
				} else if ("0".equals(getCouponResponse.isReceive) || "1".equals(getCouponResponse.isReceive) || "3".equals(getCouponResponse.isReceive)) {
					if (view != null) {
						view.updateCoupon(getCouponResponse);
						view.showToast(getCouponResponse.msgContent);
					}
				} else {
					// When the server text is empty, a fixed text is chosen by status. For
					// example, isReceive "2" with empty msgContent shows the success text if
					// status is "Y", and the retry text for any other status, including null.
					String msgText = getCouponResponse.msgContent;
					if (TextUtils.isEmpty(msgText)) {
						msgText = "Y".equals(getCouponResponse.status) ? "领取成功" : "领取失败，请稍后重试";
					}
					if (view != null) {
						view.showToast(msgText);
					}
				}
			}

			@Override
			public void loadDataFail(String errorCode, String message) {
				if (view != null) {
					view.showToast(message);
				}
			}
		});
	}
}
