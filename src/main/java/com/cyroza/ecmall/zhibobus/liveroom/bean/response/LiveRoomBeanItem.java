/*
 * Serializable live room list item whose six data fields are private and are read and written only
 * through plain getters and setters. The public emptyView flag sits outside that pattern. Score
 * and liveState are kept as strings.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

/**
 * 直播房间、同城直播、预告直播 返回数据
 */

public class LiveRoomBeanItem implements Serializable{

	private String id;

	private String[] pullStreamUrlList;
	
	private String score;
	
	private String backgroundPicUrl;
	
	private String groupId;
	
	private String liveState;
	/**
	 * Starts false for every new item and is read and written directly.
	 */
	public boolean emptyView=false;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that changes its elements changes
	 * this item.
	 */
	public String[] getPullStreamUrlList() {
		return pullStreamUrlList;
	}

	public void setPullStreamUrlList(String[] pullStreamUrlList) {
		this.pullStreamUrlList = pullStreamUrlList;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBackgroundPicUrl() {
		return backgroundPicUrl;
	}

	public void setBackgroundPicUrl(String backgroundPicUrl) {
		this.backgroundPicUrl = backgroundPicUrl;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getLiveState() {
		return liveState;
	}

	public void setLiveState(String liveState) {
		this.liveState = liveState;
	}
}
