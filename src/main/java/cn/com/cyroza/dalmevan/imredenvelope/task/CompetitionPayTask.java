/*
 * Builds one payment request for either a red packet or other content, and contentType picks
 * which. A null, empty or "101" contentType sends the red-packet fields to the red-packet pay URL.
 * Any other value sends the order, content and token fields to the match pay URL. Callers set the
 * public fields before the task runs.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayRespone;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.ProgressTask;

public class CompetitionPayTask extends ProgressTask<IMRedEnvePayRespone> {

	public static final String URL_COMPETITION_PAY = AppConfig2.SERVER_URL
			+ "/cashier/match/rpPay.jsp";
	public static final String URL_GIFT_PAY = AppConfig2.SERVER_URL
			+ "/cashier/gift/rpPay.jsp";

	
	/**
	 * 口令。
	 */
	public String password;
	/**
	 * 支付方式
	 */
	public String payType;
	/**
	 * 支付渠道（红包传101）
	 */
	public String contentType;
	/**
	 * 红包Id
	 */
	public String redpacketId;
	/**
	 * 订单Id
	 */
	public String orderId;
	/**
	 * 内容Id
	 */
	public String contentId;
	/**
	 * 卡Id
	 */
	public String cardId;
	public String timestamp;
	/**
	 * token值
	 */
	public String assetToken;

	public CompetitionPayTask(Context context) {
		super(context);
	}

	@Override
	public void builderJSON(JSONObject jsonObj) {
		super.builderJSON(jsonObj);
		// This is the red-packet branch, and it is also taken when contentType is null or "". The
		// orderId, contentId and assetToken fields are not sent here.
		if (TextUtils.isEmpty(contentType) || "101".equals(contentType)) {
			jsonObj.put("password", password);
			jsonObj.put("payType", payType);
			jsonObj.put("redpacketId", redpacketId);
			jsonObj.put("cardId", cardId);
			jsonObj.put("timestamp", timestamp);
		} else {
			jsonObj.put("password", password);
			jsonObj.put("payType", payType);
			jsonObj.put("orderId", orderId);
			jsonObj.put("contentId", contentId);
			jsonObj.put("contentType", contentType);
			jsonObj.put("cardId", cardId);
			jsonObj.put("timestamp", timestamp);
			jsonObj.put("assetToken",assetToken);
		}
	}

	@Override
	public String getServerUrl() {
		// This must use the same test as builderJSON, so that the body's shape fits the endpoint
		// it is posted to.
		if (TextUtils.isEmpty(contentType) || "101".equals(contentType)) {
			return IMRedEnveConstants.URL_IMREDENVE_PAY;
		} else {
			return URL_COMPETITION_PAY;
		}
	}

	@Override
	public Class<IMRedEnvePayRespone> getTClass() {
		return IMRedEnvePayRespone.class;
	}

}
