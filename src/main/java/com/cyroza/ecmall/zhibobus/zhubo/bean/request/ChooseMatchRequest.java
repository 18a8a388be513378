package com.cyroza.ecmall.zhibobus.zhubo.bean.request;

import retrofit2.BaseRequest;

/**
 * A page of the matches an anchor's room may join, searched by keyword (live/room/...searchMatch).
 */
public class ChooseMatchRequest extends BaseRequest {
    public String keyWord;
    public int issueType;
    public long pageNum;
    public int pageSize = 10;

    public ChooseMatchRequest(String keyWord, int issueType, long pageNum) {
        this.keyWord = keyWord;
        this.issueType = issueType;
        this.pageNum = pageNum;
    }
}
