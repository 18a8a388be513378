/*
 * Request for one group's info; appId and userType come from IMBaseParams, and each instance draws
 * its own traceId and reads the token as nickname at construction.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class GroupInfoReq extends IMBaseParams {
    /**
     * 群id
     */
    public String groupId;
    /**
     * 链路id
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
    /**
     * 提交的用户昵称 目前用 token 代替
     */
    public String nickname = CommonConfig.getToken();
}
