/*
 * Holds the availability flag, the tip texts and the chosen offers for one promotion block;
 * isAvailable and forbidTips are public with no accessors.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.util.ArrayList;

public class MjmzPromInfo {
	/**
	 * 满减满赠,优惠满足情况
	 */
	public String isAvailable;
	public String forbidTips;

	public String canSelectPromDesc;

	/** 满减赠优惠id **/
	private ArrayList<String> usedPromIds;

	/** 选中的满减优惠 **/
	public ArrayList<String> usedProms;

	/**
	 * usedPromIds and usedProms are separate lists. The setters store the given references, so one
	 * list can be set without the other.
	 */
	public void setUsedPromIds(ArrayList<String> usedPromIds) {
		this.usedPromIds = usedPromIds;
	}

	public ArrayList<String> getUsedPromIds() {
		return usedPromIds;
	}

	public void setCanSelectPromDesc(String canSelectPromDesc) {
		this.canSelectPromDesc = canSelectPromDesc;
	}

	public void setUsedProms(ArrayList<String> usedProms) {
		this.usedProms = usedProms;
	}

	public ArrayList<String> getUsedProms() {
		return usedProms;
	}

	public String getCanSelectPromDesc() {
		return canSelectPromDesc;
	}

}
