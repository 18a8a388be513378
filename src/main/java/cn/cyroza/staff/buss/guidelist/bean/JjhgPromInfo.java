/*
 * Holds one promotion option: the offers on hand, an availability flag, the display texts and the
 * chosen promotion ids. Being Serializable, it writes these fields in the default serialized form.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JjhgPromInfo implements Serializable {
	/**
	 * A raw List with no element type, so readers must cast its elements themselves.
	 */
	public List availableProms;
	/* 是否可用：0为不可用，1为可用 */
	public String isAvailable;
	/**
	 * 集约化可用优惠字符
	 */
	public String canSelectPromDesc;
	/**
	 * 集约化不可用优惠字符 :0
	 */
	public String forbidTips;

	/**
	 * 募集期低价购标签
	 */
	public String label;

	/***************** 已选的集约化 ************/
	/** 集约化优惠id **/
	private ArrayList<String> usedPromIds;

	public void setUsedPromIds(ArrayList<String> usedPromIds) {
		this.usedPromIds = usedPromIds;
	}

	public ArrayList<String> getUsedPromIds() {
		return usedPromIds;
	}

}
