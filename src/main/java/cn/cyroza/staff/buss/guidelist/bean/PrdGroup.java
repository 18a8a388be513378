/*
 * Describes a group of products in the list: its type, its selection flags, the group amount, the
 * header display flag, titles, the limit message, a label, and the count and amount shown at the
 * foot. All values are strings, and each accessor only reads or writes one field.
 */
package cn.cyroza.staff.buss.guidelist.bean;

public class PrdGroup {
	/**
	 * groupType is free text, and setGroupType stores it with no check on its value.
	 */
	private String groupType;
	/**
	 * 是否选中 1选中,0未选中
	 */
	private String isSelected;
	/**
	 * 是否可选# 1可选，0不可选
	 */
	private String canSelect;
	/**
	 * 多件商品组的金额 包判断是否为多件商品组
	 */
	private String groupAmount;
	/**
	 * 是否显示多件商品头部
	 */
	private String isShowGroup;
	/**
	 * 标题提示信息
	 */
	private String groupName;
	/**
	 * 超出用户等级件数提示
	 */
	private String groupReduceMsg;
	/**
	 * 多件商品命中的标签，例如：商品打包等，目前只有部分多件商品有
	 */
	private String groupLabel;
	/**
	 * 足页统计的件数
	 */
	private String groupCountDesc;

	/**
	 * 足页统计的金额
	 */
	private String groupVipAmout;

	/**
	 * groupVipAmout holds the foot amount. Its accessors sit ahead of the others but behave the
	 * same way, and it stays null until set.
	 */
	public String getGroupVipAmout() {
		return groupVipAmout;
	}

	public void setGroupVipAmout(String groupVipAmout) {
		this.groupVipAmout = groupVipAmout;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getGroupType() {
		return this.groupType;
	}

	public void setCanSelect(String canSelect) {
		this.canSelect = canSelect;
	}

	public String getCanSelect() {
		return this.canSelect;
	}

	/**
	 * The selection flags hold "1" or "0" as text, so callers test with
	 * "1".equals(getIsSelected()); an unset flag is null and matches neither value.
	 */
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	public String getIsSelected() {
		return this.isSelected;
	}

	/**
	 * groupAmount is text, so it must be parsed before any numeric test or sum, and a null value
	 * means none was set.
	 */
	public void setGroupAmount(String groupAmount) {
		this.groupAmount = groupAmount;
	}

	public String getGroupAmount() {
		return this.groupAmount;
	}

	public void setIsShowGroup(String isShowGroup) {
		this.isShowGroup = isShowGroup;
	}

	public String getIsShowGroup() {
		return this.isShowGroup;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupReduceMsg(String groupReduceMsg) {
		this.groupReduceMsg = groupReduceMsg;
	}

	public String getGroupReduceMsg() {
		return this.groupReduceMsg;
	}

	public void setGroupLabel(String groupLabel) {
		this.groupLabel = groupLabel;
	}

	public String getGroupLabel() {
		return this.groupLabel;
	}

	public void setGroupCountDesc(String groupCountDesc) {
		this.groupCountDesc = groupCountDesc;
	}

	public String getGroupCountDesc() {
		return this.groupCountDesc;
	}

}
