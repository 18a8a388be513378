package cn.cyroza.staff.buss.push.bean.request;

import retrofit2.BaseRequest;

/**
 * The request of the live video list (VideoGuideApi.getRealOrderList); nothing in the build sends it
 * yet, so it holds no fields.
 */
public class RealOrderListRequest extends BaseRequest {
}
