package com.galtazo.sdk.listener;

import com.galtazo.sdk.model.AuthResult;
import com.galtazo.sdk.model.CompleteResult;
import com.galtazo.sdk.model.PayResult;

/**
 * 商户收到支付与认证登录的结果
 */
public interface PayListener {

	/** 支付结束；输入有误或关闭时 payResult 为空 */
	void onPayComplete(CompleteResult result, PayResult payResult);

	/** 认证登录的结果 */
	void onAuthComplete(AuthResult authResult);
}
