/*
 * Holds the customer-service chat's entry context as a single process-wide instance, mirroring
 * most fields into a params map that ChatMessageSender serializes into each picture message's
 * extra. Most setters update a field and the matching map key together. type, channel, remark,
 * dispatchType, flag, vip99 and referer live only in fields, while setBot writes only to the map.
 * The constructor seeds device and location entries before clearing the session fields. reset
 * clears those fields again, and applyExtra copies service and dispatch data back from a received
 * message.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.bean.extra.CustomerServiceExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ChatParamsHolder {
	private String shareUid;
	private String skuId;
	private String area;
	private long timestamp;
	private String orgi;
	private String ctx;
	private String skill;
	private String companyId;
	private String skuNo;
	private String categoryId;
	private String brandCode;
	private String secDispatch;
	private int type;
	private String transFrom;
	private String serviceId;
	private String dispatchType;
	private String entryType;
	private String leaveType;
	private String channel;
	private String remark;
	
	public boolean isTypeOne(){
		return 1 == type;
	}

	private String referer;

	private Object extraData;

	private String commentItemId;
	private int operType;
	private String operVal;
	private int waitType;
	private boolean flag;
	private boolean vip99;

	/**
	 * getParams returns this object itself rather than a copy, so any edits callers make change
	 * what later messages carry.
	 */
	private Map<String, Object> params = new HashMap<String, Object>(16);

	//双重检查锁定的单例
	private static volatile ChatParamsHolder instance;

	public static ChatParamsHolder getInstance() {
		if (instance == null) {
			synchronized (ChatParamsHolder.class) {
				if (instance == null) {
					instance = new ChatParamsHolder();
				}
			}
		}
		return instance;
	}

	private ChatParamsHolder() {
		initDefaults();
	}
	
	private void initDefaults() {
		// The device and location entries are set only here and by setLocation; reset() leaves
		// them alone.
		params.put("osName", "android");
		params.put("version", DeviceInfo.getInstance(IMConfigManager.getInstance().getApplication()).getVersionCode());
		params.put("lng", "" + String.valueOf(CommonConfig.getValue(Double.class, "")));
		params.put("lat", "" + String.valueOf(CommonConfig.getValue(Double.class, "")));
		// Clearing the session fields through their setters also fills the matching map keys with
		// empty strings and zeros.
		resetFields();
	}

	/**
	 * Null or empty coordinates are stored as an empty string rather than null.
	 */
	public void setLocation(String lng, String lat) {
		params.put("lng", TextUtils.isEmpty(lng) ? "" : lng);
		params.put("lat", TextUtils.isEmpty(lat) ? "" : lat);
	}

	public boolean hasValidLocation() {
		// True only when both coordinates are non-empty strings other than "0.0"; e.g. lng
		// "121.47" with lat "31.23" passes, while lng "0.0" or an empty lat fails. The casts rely
		// on both entries being Strings, as the setters store them.
		return params != null && params.get("lng") != null && !TextUtils.isEmpty((String) params.get("lng"))
				&& params.get("lat") != null && !TextUtils.isEmpty((String) params.get("lat")) && params.get("lng") != null
				&& !"0.0".equals(params.get("lng")) && params.get("lat") != null && !"0.0".equals(params.get("lat"));
	}

	public void applyExtra(XMessage msg) {
		String extra = msg.getExtra();
		// A message without an extra leaves the current values untouched.
		if (TextUtils.isEmpty(msg.getExtra())) {
			return;
		}
		// Gson throws on malformed JSON, so the extra must be valid JSON for CustomerServiceExtra.
		CustomerServiceExtra obj = new Gson().fromJson(extra, CustomerServiceExtra.class);
		// serviceId is kept unless the message carries a non-empty one, but dispatchType is
		// overwritten even when the extra lacks it, which then makes isDispatchTypeTwo return
		// false.
		if (!TextUtils.isEmpty(obj.serviceId)) {
			this.setServiceId(obj.serviceId);
		}
		this.setDispatchType(obj.dispatchType);
	}

	/**
	 * Clears the same session fields as the constructor plus extraData; osName, version, lng, lat,
	 * skuid, leaveType, bot, vip99 and referer keep their values.
	 */
	public void reset() {
		resetFields();
		this.extraData = null;
	}

	private void resetFields() {
		this.setOrgi("");
		this.setTimestamp(0);
		this.setSkill("");
		this.setCompanyId("");
		this.setEntryType("");
		this.setTransFrom("");
		this.setServiceId("");
		this.setArea("");
		this.setDispatchType("");

		this.setCategoryId("");
		this.setBrandCode("");
		this.setSkuNo("");
		this.setChannel("");
		this.setRemark("");
		this.setCtx("");
		this.setShareUid("");
		this.setSecDispatch("");
		this.setCommentItemId("");
		this.setOperType(0);
		this.setOperVal("");
		this.setWaitType(0);
		this.setType(0);

		// flag is cleared directly because it has no setter call or map entry in this reset.
		flag = false;
	}
	
	public void setOrgi(String orgi) {
		this.orgi = orgi;
		params.put("orgi", orgi);
	}

	public void setArea(String area) {
		this.area = area;
		params.put("area", area);
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		params.put("", timestamp);
	}

	public void setSkill(String skill) {
		this.skill = skill;
		params.put("skill", skill);
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
		params.put("companyId", companyId);
	}
	
	public void setEntryType(String entryType) {
		this.entryType = entryType;
		params.put("entryType", entryType);
	}

	public void setTransFrom(String transFrom) {
		this.transFrom = transFrom;
		params.put("transFrom", transFrom);
	}
	
	public void setLeaveType(String leaveType) {
		this.leaveType = entryType;
		params.put("leaveType", leaveType);
	}

	/**
	 * Several setters use lowercase map keys (skuid, categoryid, brandcode, skuno, shareuid,
	 * secdispatch), and those are the key names the serialized extra carries.
	 */
	public void setSkuId(String skuId) {
		this.skuId = skuId;
		params.put("skuid", skuId);
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
		params.put("serviceId", serviceId);
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
		params.put("categoryid", categoryId);
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
		params.put("brandcode", brandCode);
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
		params.put("skuno", skuNo);
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
		params.put("", extraData);
	}

	public void setCtx(String ctx) {
		this.ctx = ctx;
		params.put("ctx", ctx);
	}

	public void setShareUid(String shareUid) {
		this.shareUid = shareUid;
		params.put("shareuid", shareUid);
	}

	public void setSecDispatch(String secDispatch) {
		this.secDispatch = secDispatch;
		params.put("secdispatch", secDispatch);
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDispatchType(String dispatchType) {
		this.dispatchType = dispatchType;
	}

	/**
	 * @return the skuNo
	 */
	public String getSkuNo() {
		return skuNo;
	}

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @return the brandCode
	 */
	public String getBrandCode() {
		return brandCode;
	}
	
	/**
	 * @return the referer
	 */
	public String getReferer() {
		return referer;
	}

	/**
	 * @param referer the referer to set
	 */
	public void setReferer(String referer) {
		this.referer = referer;
	}

	public void setCommentItemId(String commentItemId) {
		this.commentItemId = commentItemId;
		this.params.put("commentitemid", commentItemId);
	}

	public void setWaitType(int val) {
		this.waitType = val;
		this.params.put("waittype", val);
	}

	public void setOperType(int val) {
		this.operType = val;
		// Zero removes opertype from the map, so the extra omits it instead of sending 0;
		// resetFields relies on this to drop it.
		if (val == 0) {
			this.params.remove("opertype");
		} else {
			this.params.put("opertype", val);
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Writes only to the map; there is no field or getter for bot.
	 */
	public void setBot(long bot) {
		this.params.put("bot", bot);
	}

	public void setVip99(boolean vip99) {
		this.vip99 = vip99;
	}

	public boolean isVip99() {
		return vip99;
	}

	public boolean isFlag() {
		return this.flag;
	}

	public void setOperVal(String operVal) {
		this.operVal = operVal;
		this.params.put("operval", operVal);
	}

	/**
	 * Compares as a string, so a null dispatchType gives false.
	 */
	public boolean isDispatchTypeTwo() {
		return "2".equals(dispatchType);
	}

	/**
	 * @return the params
	 */
	public Map<String, Object> getParams() {
		return params;
	}

}
