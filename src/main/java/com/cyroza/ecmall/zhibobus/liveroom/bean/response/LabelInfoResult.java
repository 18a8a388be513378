/*
 * Adds a label id and name to the fields inherited from DataBaseResponse.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class LabelInfoResult extends DataBaseResponse{
	public String labelId;
    public String name;
}
