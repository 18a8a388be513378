/*
 * Live room list request whose ten fields are private and reached only through getter and setter
 * pairs. With no constructor, every field is null until its setter runs. Loading more or
 * refreshing is chosen by loadType, while the last room's ID and score mark where the previous
 * list ended. The set of rooms already held goes in liveRoomIds.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class ZBLiveRoomListReq extends BaseRequest {
	private String entranceType;//入口类型，用作推荐参数
	private String userId;//用户id
	private String loadType;//0 后续加载更多 1 下拉刷新
	private String liveRoomId;//当前线程中的直播间ID
	private String stid;//打点
	private String lastLiveRoomId;//直播房间列表最后一个id
	private String lastLiveRoomScore;//直播房间列表最后一个分值
	private List<String> liveRoomIds;//当前线程中的直播间ID集合
	private String labelId;
	private String liveSettingJson;

	public String getEntranceType() {
		return entranceType;
	}

	public void setEntranceType(String entranceType) {
		this.entranceType = entranceType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoadType() {
		return loadType;
	}

	/**
	 * Takes the mode as a string, so pass "0" or "1" rather than a number.
	 */
	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public String getStid() {
		return stid;
	}

	public void setStid(String stid) {
		this.stid = stid;
	}

	public String getLastLiveRoomId() {
		return lastLiveRoomId;
	}

	public void setLastLiveRoomId(String lastLiveRoomId) {
		this.lastLiveRoomId = lastLiveRoomId;
	}

	public String getLastLiveRoomScore() {
		return lastLiveRoomScore;
	}

	public void setLastLiveRoomScore(String lastLiveRoomScore) {
		this.lastLiveRoomScore = lastLiveRoomScore;
	}

	public List<String> getLiveRoomIds() {
		return liveRoomIds;
	}

	/**
	 * Stores the caller's list itself rather than a copy, and the getter returns that same list,
	 * so later edits to it change this request.
	 */
	public void setLiveRoomIds(List<String> liveRoomIds) {
		this.liveRoomIds = liveRoomIds;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLiveSettingJson() {
		return liveSettingJson;
	}

	/**
	 * Kept as a plain string; nothing here parses or checks it.
	 */
	public void setLiveSettingJson(String liveSettingJson) {
		this.liveSettingJson = liveSettingJson;
	}
}
