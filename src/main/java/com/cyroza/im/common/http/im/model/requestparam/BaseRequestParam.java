/*
 * Base for request payloads: the constructor copies appId and traceId from IMApi.IMParam, so every
 * subclass instance carries both values.
 */
package com.cyroza.im.common.http.im.model.requestparam;

import com.cyroza.im.business.group.IMApi;

public class BaseRequestParam {
    private String appId;
    private String traceId;

    public BaseRequestParam() {
        this.appId = IMApi.IMParam.AppId.getValue();
        this.traceId = IMApi.IMParam.TraceId.getValue();
    }

}
