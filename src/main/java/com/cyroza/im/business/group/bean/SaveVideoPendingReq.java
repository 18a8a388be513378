/*
 * Built on BaseRequest rather than IMBaseParams, so it gets no appId or userType from
 * IMBaseParams, only groupId.
 */
package com.cyroza.im.business.group.bean;

import retrofit2.BaseRequest;

public class SaveVideoPendingReq extends BaseRequest {
    public String groupId;

    public SaveVideoPendingReq(String groupId) {
        this.groupId = groupId;
    }
}
