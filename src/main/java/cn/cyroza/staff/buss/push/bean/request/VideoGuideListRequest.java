/*
 * Request body for fetching the order hall list, carrying the guide's id in a public field.
 */
package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * 获取接单大厅列表
 *
 */
public class VideoGuideListRequest extends BaseVideoRequest {
    public String guideId;

}
