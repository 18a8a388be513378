package cn.cyroza.staff.buss.guide.orderlist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * 导购视频推荐的 -- 接口响应
 */
public class GuideVideoBean extends MResponse {
}
