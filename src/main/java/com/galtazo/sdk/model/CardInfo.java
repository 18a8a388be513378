package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 支付用的资产（卡）：资产类型与资产编号
 */
public class CardInfo implements Serializable {

	private String asset_type_code;
	private String asset_id;

	public String getAsset_type_code() {
		return asset_type_code;
	}

	public String getAsset_id() {
		return asset_id;
	}
}
