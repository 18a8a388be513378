/*
 * Request to rename a group; each instance gets a random traceId and the token as nickname, after
 * IMBaseParams has set appId and userType.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class UpdateGroupInfo extends IMBaseParams {
    /**
     * 群id
     */
    public String groupId;
    /**
     * 群昵称
     */
    public String groupName;
    /**
     * 链路Id
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);

    /**
     * 提交的用户昵称 目前用 token 代替
     */
    public String nickname = CommonConfig.getToken();


}
