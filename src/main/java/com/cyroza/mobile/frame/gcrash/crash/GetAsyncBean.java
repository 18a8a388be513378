/*
 * Plain holder for an activity name, a user id and a JSONObject, set and read through paired
 * accessors with no checks; fields never set stay null.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import org.json.JSONObject;

public class GetAsyncBean {
	private String currentActiivtyName;
	private String userId;
	private JSONObject jsonObject;
	public void setCurrentActiivtyName(String name){
		this.currentActiivtyName = name;
	}
	public void setUserId(String userId){
		this.userId = userId;
	}
	public void setJsonObject(JSONObject json){
		this.jsonObject = json;
	}
	public String getCurrentActiivtyName(){
		return this.currentActiivtyName;
	}
	public String getUserId(){
		return this.userId;
	}
	public JSONObject getJsonObject(){
		return this.jsonObject;
	}
}
