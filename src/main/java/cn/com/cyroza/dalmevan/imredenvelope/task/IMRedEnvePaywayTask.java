/*
 * Asks the server which payment ways apply to one red packet, sending only its id to the fixed
 * pay-way URL.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayMentRespond;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnvePaywayTask extends
		ProgressTask<IMRedEnvePayMentRespond> {

	/**
	 * 红包id
	 */
	public String redpacketId;

	public IMRedEnvePaywayTask(Context context) {
		super(context);
	}

	@Override
	public void builderJSON(JSONObject jsonObj) {
		super.builderJSON(jsonObj);

		// This gives the same body and URL that CompetitionPaywayTask uses for a null, empty or
		// "101" contentType.
		jsonObj.put("redpacketId", redpacketId);
	}

	@Override
	public String getServerUrl() {
		return IMRedEnveConstants.URL_IMREDENVE_RPPAYWAY;
	}

	@Override
	public Class<IMRedEnvePayMentRespond> getTClass() {
		return IMRedEnvePayMentRespond.class;
	}

}
