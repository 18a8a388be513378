/*
 * Turns Retrofit results from BaseCallBack into three hooks for subclasses: onSuccess, onError
 * with a text code, and onFailure with a Throwable. onResult needs the body to be a
 * ZhiBoSDKResponse, logs the exchange, then routes on isSuccess. Integer-coded errors from the
 * base class reach the same onError hook, with the code as text and no data.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.http;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoSDKResponse;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.net.TokenInvalidMgr;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.tencent.liteav.basic.log.TXCLog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 基本的callback，所有的callback都需要继承这个类
 */
public abstract class ZhiboSDKBaseCallback<T> extends
		BaseCallBack<T> {
	private static final String TAG = "===ZhiboSDKBaseCallback===";

	/**
	 * 请求成功。
	 *
	 * @param data 解析后的顶层对象
	 */
	protected abstract void onSuccess(T data);

	/**
	 * 请求失败。
	 *
	 * @param code 错误码
	 * @param msg  错误信息
	 * @param data 解析后的顶层对象，可能为null
	 */
	protected void onError(String code, String msg, T data) {
	}

	@Override
	public final void onFailure(Call<T> call, Throwable tr) {
		// The Call is dropped, so subclasses override the Throwable-only overload instead.
		onFailure(tr);
	}

	/**
	 * Besides transport errors, this also receives the IllegalStateException built by onResult
	 * when the body is null or of another type.
	 */
	protected void onFailure(Throwable tr) {
	}

	@Override
	protected final void onResult(Response<T> response, Call<T> call) {
		if (response != null && response.body() != null) {
			if (response.body() instanceof ZhiBoSDKResponse) {
				ZhiBoSDKResponse zhiBoSDKResponse = (ZhiBoSDKResponse) response.body();
				TXCLog.i(TAG, "====================================================================================================");
				TXCLog.i(TAG, "url = " + response.raw().toString());
				TXCLog.i(TAG, "headers = " + response.raw().request().headers().toString());
				// Round-trip time from the raw response's sent and received timestamps, e.g. sent
				// at 1500 and received at 1820 logs 320ms.
				TXCLog.i(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
				TXCLog.i(TAG, "response = " + response.body().toString());
				TXCLog.i(TAG, "====================================================================================================");
				if (zhiBoSDKResponse.isSuccess()) {
					// Only a successful response can report expiry here, and nothing is notified
					// when no token-invalid callback is registered.
					if (zhiBoSDKResponse.isExpired() && TokenInvalidMgr.getInstance().getTokenInvalidCallback() != null) {
						TXCLog.i(TAG, "====================================================================================================" +
								zhiBoSDKResponse.isExpired());
						TokenInvalidMgr.getInstance().getTokenInvalidCallback().tokenInvalid(zhiBoSDKResponse.getFailReason());
					}
					// Runs even after the token-invalid notification above.
					onSuccess(response.body());
				} else {
					onError(zhiBoSDKResponse.failCode, zhiBoSDKResponse.getFailReason(), response.body());
				}
			} else {
				onFailure(new IllegalStateException("the Response is not ZhiBoSDKResponse"));
			}
		} else {
			onFailure(new IllegalStateException("the Response is null"));
		}
	}

	@Override
	protected final void onError(int code, String reason, Call<T> call) {
		// For example, code 404 arrives as "404", with null data because no parsed body exists.
		onError(String.valueOf(code), reason, null);
	}

}
