/*
 * Fetches the available payment ways for a red packet or for other content. The same contentType
 * test as in the pay task picks both the body and the URL. A null, empty or "101" value asks the
 * red-packet pay-way URL by packet id, and anything else asks the match pay-way URL.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayMentRespond;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.ProgressTask;

public class CompetitionPaywayTask extends
		ProgressTask<IMRedEnvePayMentRespond> {

	private static final String URL_COMPETITION_PAY_WAY = AppConfig2.SERVER_URL
			+ "/cashier/match/rpPayWay.jsp";
	private static final String URL_GIFT_PAY_WAY = AppConfig2.SERVER_URL
			+ "/cashier/gift/rpPayWay.jsp";
	private static final String URL_RED_PACKET_PAY_WAY = IMRedEnveConstants.URL_IMREDENVE_RPPAYWAY;

	/**
	 * 内容id（红包时为红包id）
	 */
	public String contentId;
	/**
	 * 订单id
	 */
	public String orderId;
	/**
	 * 支付渠道（红包传101）
	 */
	public String contentType = "0";

	public CompetitionPaywayTask(Context context) {
		super(context);
	}

	@Override
	public void builderJSON(JSONObject jsonObj) {
		super.builderJSON(jsonObj);
		if (TextUtils.isEmpty(contentType) || "101".equals(contentType)) {
			// Here contentId is sent under the key "redpacketId", and orderId is ignored.
			jsonObj.put("redpacketId", contentId);
		} else {
			jsonObj.put("orderId", orderId);
			jsonObj.put("contentId", contentId);
			jsonObj.put("contentType", contentType);
		}
	}

	@Override
	public String getServerUrl() {
		if (TextUtils.isEmpty(contentType) || "101".equals(contentType)) {
			return URL_RED_PACKET_PAY_WAY;
		} else {
			return URL_COMPETITION_PAY_WAY;
		}
	}

	@Override
	public Class<IMRedEnvePayMentRespond> getTClass() {
		return IMRedEnvePayMentRespond.class;
	}

}
