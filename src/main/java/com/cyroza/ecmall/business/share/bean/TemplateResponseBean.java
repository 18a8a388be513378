/*
 * Response body for the template request; dataInfo is deserialized as RenderParamResponse, an
 * empty subclass of RenderParamBean.
 */
package com.cyroza.ecmall.business.share.bean;

import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.ecmall.core.task.response.BaseResponse;

public class TemplateResponseBean extends BaseResponse {

    public static class RenderParamResponse extends RenderParamBean {

    }

    private RenderParamResponse dataInfo;

    public RenderParamResponse getDataInfo() {
        return dataInfo;
    }
}
