package cn.cyroza.staff.buss.push.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * The answer of the grab time (VideoGuideApi.getOrderTime); nothing in the build reads it yet, so it
 * holds no fields.
 */
public class OrderTimeResponse extends MResponse {
}
