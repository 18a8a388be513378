/*
 * Response for the order hall list, adding to MResponse a public data list of VideoGuideInfo
 * entries.
 */
package cn.cyroza.staff.buss.push.bean.response;

import cn.cyroza.staff.buss.push.bean.VideoGuideInfo;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;

/**
 * 接单大厅列表响应实体
 *
 */
public class VideoGuideListResponse extends MResponse {
    public ArrayList<VideoGuideInfo> data;
}
