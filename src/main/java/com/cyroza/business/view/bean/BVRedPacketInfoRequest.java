/*
 * Request for one red packet's details, keyed by packetId along with forUser and provideUserId; it
 * has the same fields as BVRedPacketRequest.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVRedPacketInfoRequest extends BaseRequest {
    public String forUser;

    public String provideUserId;
    public String packetId;

    public BVRedPacketInfoRequest(String forUser, String provideUserId, String packetId) {
        this.forUser = forUser;
        this.provideUserId = provideUserId;
        this.packetId = packetId;
    }

}
