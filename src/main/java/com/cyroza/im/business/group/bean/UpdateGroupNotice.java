/*
 * Request replacing a group's notice text; noticeContext is the same key that
 * GroupInfoBody.GroupNotice maps to noticeContent. Each instance also gets a random traceId.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class UpdateGroupNotice extends IMBaseParams {

    /**
     * 群ID--修改时必传
     */
    public String groupId;

    /**
     * 群公告内容，长度0-250个字
     */
    public String noticeContext;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);

    public String nickname = CommonConfig.getToken();
}
