/*
 * Paged request for the receivers of one red packet; the constructor takes pageSize before
 * pageNum.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVRedPacketListRequest extends BaseRequest {
    public String packetId;
    public int pageSize;
    public int pageNum;

    public BVRedPacketListRequest(String packetId, int pageSize, int pageNum) {
        this.packetId = packetId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
