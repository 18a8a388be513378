/*
 * Request with four string fields; the constructor takes business type before business ID and
 * product tag before product ID, so argument order differs from field order.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class MatchVoteRequest extends BaseRequest {

	public MatchVoteRequest(String businessType, String businessId, String productTag, String productId){
		this.businessType = businessType;
		this.businessId = businessId;
		this.productTag = productTag;
		this.productId = productId;
	}
    public String businessId;

    public String businessType;

    public String productId;

    public String productTag;

}
