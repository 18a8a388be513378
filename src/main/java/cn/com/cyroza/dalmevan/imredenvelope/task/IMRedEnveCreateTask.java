/*
 * Sends a create-red-packet request built from the public fields, always to the same URL.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveCreateRespond;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnveCreateTask extends ProgressTask<IMRedEnveCreateRespond> {

	/**
	 * 红包数量
	 */
	public double count;
	/**
	 * This is sent in every request, unlike count.
	 */
	public double totalAmount;
	public String remark;
	public String rpType;
	/**
	 * This is sent alongside forUserType, which gives the receiver's type.
	 */
	public String forUserId;
//	接收方类型
	public String forUserType;

	public IMRedEnveCreateTask(Context context) {
		super(context);
	}

	@Override
	public String getServerUrl() {
		return IMRedEnveConstants.URL_IMREDENVE_CREATEREDPACKET;
	}

	@Override
	public void builderJSON(JSONObject jsonObj) {
		super.builderJSON(jsonObj);

		jsonObj.put("forUserId", forUserId);
		jsonObj.put("totalAmount", totalAmount);
		// The count is left out when it is zero or negative, for example when it keeps its default
		// of 0.0. The other fields are put even when they are null.
		if (count > 0) {
			jsonObj.put("count", count);
		}
		jsonObj.put("remark", remark);
		jsonObj.put("rpType", rpType);
		// 接收方用户类型
		jsonObj.put("forUserType", forUserType);
	}

	@Override
	public Class<IMRedEnveCreateRespond> getTClass() {
		return IMRedEnveCreateRespond.class;
	}

}
