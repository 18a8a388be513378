/*
 * Request carrying a workId, with activityType fixed at 1811 unless it is reassigned.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVTranspondReq extends BaseRequest {

    public String activityType = "1811";
    public String workId;

    public BVTranspondReq(String workId) {
        this.workId = workId;
    }

}
