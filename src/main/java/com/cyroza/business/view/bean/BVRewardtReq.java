/*
 * Reward request that sends only the video id beyond the base request fields.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVRewardtReq extends BaseRequest {
    /**
     * 视频 ID
     */
    public String videoId;
}
