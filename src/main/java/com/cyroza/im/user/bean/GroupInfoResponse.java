/*
 * Response wrapper whose getData and setData read and write the raw RespGroup string field.
 */
package com.cyroza.im.user.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

public class GroupInfoResponse extends MResponse {
    private String RespGroup;

    public String getData() {
        return RespGroup;
    }

    public void setData(String users) {
        this.RespGroup = users;
    }
}
