/*
 * Ranking list request for a live account; rankingType is an int code passed with the account ID.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LiveRankListRequest extends BaseRequest {
    public String liveAccountId;
    public int rankingType;

    public LiveRankListRequest(String liveAccountId, int rankingType) {
        this.liveAccountId = liveAccountId;
        this.rankingType = rankingType;
    }
}
