/*
 * Request carrying one live account ID, set directly after construction.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class AnchorAccountRequest extends BaseRequest {
    public String liveAccountId;
}
