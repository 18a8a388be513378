/*
 * Red packet request with the same three constructor-set fields as BVRedPacketInfoRequest.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVRedPacketRequest extends BaseRequest {
    public String forUser;

    public String provideUserId;
    public String packetId;

    public BVRedPacketRequest(String forUser, String provideUserId, String packetId) {
        this.forUser = forUser;
        this.provideUserId = provideUserId;
        this.packetId = packetId;
    }

}
