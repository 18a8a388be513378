/*
 * Request carrying one live account ID, assigned directly, with no constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LiveRankAccountRequest extends BaseRequest {
    public String liveAccountId;
}
