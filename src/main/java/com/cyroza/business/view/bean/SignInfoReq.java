/*
 * Sign-in info request whose activityID defaults to a fixed string unless it is reassigned.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class SignInfoReq extends BaseRequest {
    public String activityID="20210427";
}
