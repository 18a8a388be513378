package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * The request of the live video list (VideoGuideApi.getRealOrderList); its sender (RealOrderPresenter)
 * sets no field, so it holds only the video guide's token, as the other requests of VideoGuideApi.
 */
public class RealOrderListRequest extends BaseVideoRequest {
}
