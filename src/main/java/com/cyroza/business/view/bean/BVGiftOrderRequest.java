/*
 * Request that orders gift giftId with liveAccountId, gomeUserId, contentType and contentId; the
 * constructor sets all five, matching BVSendGiftRequest field for field.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVGiftOrderRequest extends BaseRequest {
    public String liveAccountId;
    public int giftId;
    public String gomeUserId;
    public int contentType;
    public String contentId;

    public BVGiftOrderRequest(String liveAccountId, int giftId, String gomeUserId, int contentType, String contentId) {
        this.liveAccountId = liveAccountId;
        this.giftId = giftId;
        this.gomeUserId = gomeUserId;
        this.contentType = contentType;
        this.contentId = contentId;
    }
}
