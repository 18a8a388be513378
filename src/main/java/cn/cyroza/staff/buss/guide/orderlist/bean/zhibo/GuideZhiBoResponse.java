/*
 * Live-stream response whose getIsSuccess is true only for exactly "Y"; null, "y" or "N" give
 * false.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.zhibo;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * 视频直播 -- 协议响应结构
 */
public class GuideZhiBoResponse extends MResponse {

    /**
     * isSuccess : Y
     */
    public String isSuccess;

    public boolean getIsSuccess() {
        return "Y".equals(isSuccess);
    }
}
