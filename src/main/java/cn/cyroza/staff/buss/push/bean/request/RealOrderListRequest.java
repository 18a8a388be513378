package cn.cyroza.staff.buss.push.bean.request;

import retrofit2.BaseRequest;

/**
 * The request of the live video list (VideoGuideApi.getRealOrderList); its sender (RealOrderPresenter)
 * sets no field, so it holds none.
 */
public class RealOrderListRequest extends BaseRequest {
}
