/*
 * Carries the pre-sale terms for an entry: the pay mode, the deposit, deduction and balance
 * amounts, the shipping estimate, the stock status and its text, and the window for paying the
 * balance. Every value is a string, and each accessor reads or writes one field.
 */
package cn.cyroza.staff.buss.guidelist.bean;

public class PresellExtraInfo {
	private String payType;// 支付方式# 0:全款支付;1:定金支付
	/**
	 * The amounts are separate strings. Nothing here checks that deposit, deduction and balance
	 * agree with one another, so each must be set on its own.
	 */
	private String depositAmount;// 定金支付金额
	private String deductAmount;// 抵扣金额
	private String balanceAmount;// 尾款金额
	private String etd;// 预计发货时间
	/**
	 * inventoryStatus is a text flag, so it is compared as a string such as "1"; null means it was
	 * never set.
	 */
	private String inventoryStatus;// 库存状态#1:可售;0:不可售
	private String inventoryDesc;// 库存描述
	/**
	 * The start and end times are stored as given text with no parsing or ordering check, so a
	 * caller comparing them must parse both first.
	 */
	private String balanceStartTime;// 尾款支付开始时间
	private String balanceEndTime; // 尾款支付截止时间


	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayType() {
		return this.payType;
	}

	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}

	public String getDepositAmount() {
		return this.depositAmount;
	}

	public void setDeductAmount(String deductAmount) {
		this.deductAmount = deductAmount;
	}

	public String getDeductAmount() {
		return this.deductAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getBalanceAmount() {
		return this.balanceAmount;
	}

	public void setEtd(String etd) {
		this.etd = etd;
	}

	public String getEtd() {
		return this.etd;
	}

	public void setInventoryStatus(String inventoryStatus) {
		this.inventoryStatus = inventoryStatus;
	}

	public String getInventoryStatus() {
		return this.inventoryStatus;
	}

	public void setInventoryDesc(String inventoryDesc) {
		this.inventoryDesc = inventoryDesc;
	}

	public String getInventoryDesc() {
		return this.inventoryDesc;
	}

	public String getBalanceStartTime() {
		return balanceStartTime;
	}

	public void setBalanceStartTime(String balanceStartTime) {
		this.balanceStartTime = balanceStartTime;
	}


	public String getBalanceEndTime() {
		return balanceEndTime;
	}


	public void setBalanceEndTime(String balanceEndTime) {
		this.balanceEndTime = balanceEndTime;
	}


}
