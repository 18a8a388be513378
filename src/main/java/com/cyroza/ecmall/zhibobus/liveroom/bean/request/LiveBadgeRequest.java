/*
 * Badge request keyed by an int live site ID, not a string.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LiveBadgeRequest extends BaseRequest {
    public int liveSiteId;

    public LiveBadgeRequest(int liveSiteId) {
        this.liveSiteId = liveSiteId;
    }
}
