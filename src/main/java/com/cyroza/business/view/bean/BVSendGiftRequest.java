/*
 * Request that sends gift giftId with liveAccountId, gomeUserId, contentType and contentId; the
 * constructor sets all five, in the same order as BVGiftOrderRequest.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVSendGiftRequest extends BaseRequest {
    public String liveAccountId;
    public int giftId;
    public String gomeUserId;
    public int contentType;
    public String contentId;

    public BVSendGiftRequest(String liveAccountId, int giftId, String gomeUserId, int contentType, String contentId) {
        this.liveAccountId = liveAccountId;
        this.giftId = giftId;
        this.gomeUserId = gomeUserId;
        this.contentType = contentType;
        this.contentId = contentId;
    }

}
