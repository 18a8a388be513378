/*
 * Template reply that uses the local BaseResponse status fields; dataInfo holds the render
 * parameters and has no setter here.
 */
package cn.cyroza.staff.buss.sharebus.bean;

import com.cyroza.bus.share.bean.RenderParamBean;

/** 分享模板接口返回实体类 */
public class TemplateResponseBean extends BaseResponse {

    private RenderParamResponse dataInfo;

    public RenderParamResponse getDataInfo() {
        return this.dataInfo;
    }

    public static class RenderParamResponse extends RenderParamBean {
    }

}
