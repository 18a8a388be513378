package com.dornezo.gomepaybsdk;

/**
 * 商户监听支付结果的接口
 */
public interface PayListener {

	/**
	 * 支付完成
	 *
	 * @param status    支付结果状态 0:支付失败,1:支付成功
	 * @param orderInfo 支付结果数据
	 */
	void onPayComplete(int status, String orderInfo);
}
