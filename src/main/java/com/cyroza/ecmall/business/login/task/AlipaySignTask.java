/*
 * Requests Alipay signing data from the sign endpoint and parses the reply with fastjson into
 * AlipaySign. It adds no request fields of its own: builder returns the base class's default body.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.business.login.bean.AlipaySign;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

/**
 * 获取支付宝加签信息
 * 
 * 
 */
public class AlipaySignTask extends LoginTask<AlipaySign> {

	public AlipaySignTask(Context context) {
		super(context);
	}

	@Override
	public AlipaySign parser(String jsonStr) {
		return JSON.parseObject(jsonStr, AlipaySign.class);
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.ALIPAY_SIGN_URL;
	}

	@Override
	public String builder() {
		return super.builder();
	}

}
