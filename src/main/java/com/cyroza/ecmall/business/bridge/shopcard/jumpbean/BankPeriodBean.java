/*
 * Serializable carrier of string fields for a bank code and a period choice.
 */
package com.cyroza.ecmall.business.bridge.shopcard.jumpbean;

import java.io.Serializable;

public class BankPeriodBean implements Serializable{
	public String bankCode;
	public String periodId;
	public String periodType;
	public String period;
	public String periodParam;
}
