/*
 * Pays for one red packet by posting the password, pay type, packet id, card id and timestamp to
 * the fixed red-packet pay URL.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayRespone;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnvePayTask extends ProgressTask<IMRedEnvePayRespone> {

	/**
	 * 口令
	 */
	public String password;
	/**
	 * 红包Id
	 */
	public String redpacketId;
	public String payType;
	public String cardId;
	public String timestamp;
	public IMRedEnvePayTask(Context context) {
		super(context);
	}

	@Override
	public void builderJSON(JSONObject jsonObj) {
		// This body matches the red-packet branch of CompetitionPayTask, which reaches the same
		// URL when its contentType is null, empty or "101".
		super.builderJSON(jsonObj);

		jsonObj.put("password", password);
		jsonObj.put("payType", payType);
		jsonObj.put("redpacketId", redpacketId);
		 jsonObj.put("cardId",cardId);
		 jsonObj.put("timestamp", timestamp);
	}

	@Override
	public String getServerUrl() {
		return IMRedEnveConstants.URL_IMREDENVE_PAY;
	}

	@Override
	public Class<IMRedEnvePayRespone> getTClass() {
		return IMRedEnvePayRespone.class;
	}

}
