/*
 * Request to change a group's owner, carrying the group id and the previous owner's id, nickname
 * and user type.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class GroupOwnerChangeReq extends IMBaseParams {
    /**
     * 群id
     */
    public String groupId;
    /**
     * 原群主ID
     */
    public String ownerId;
    /**
     * 原群主昵称
     */
    public String ownerNickname;

    /**
     * Sent as its own value, separate from the inherited userType that CommonConfig.getIntConfig
     * fills.
     */
    public int ownerUserType;
    /**
     * 链路Id
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);

    /**
     * 提交的用户昵称 目前用 token 代替
     */
    public String nickname = CommonConfig.getToken();
}
