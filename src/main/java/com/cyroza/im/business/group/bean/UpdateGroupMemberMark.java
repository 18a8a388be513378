/*
 * Request setting a new member display name (mark) in one group, sent with a random traceId and
 * the token as nickname.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class UpdateGroupMemberMark extends IMBaseParams {
    public String groupId;

    /**
     * 新的群成员显示名称
     */
    public String mark;


    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
    public String nickname = CommonConfig.getToken();

}
