/*
 * Response wrapper carrying the UserInfoEntity parsed from UserInfoApi's getPersonalInfo call.
 */
package com.cyroza.im.user.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

public class UserInfoResponse extends MResponse {
    private UserInfoEntity data;

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
    }
}
