/*
 * Request switching a group's isValidate flag, sent with a per-instance random traceId and the
 * token as nickname.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class UpdateGroupValidateReq extends IMBaseParams {
    /**
     * 群id
     */
    public String groupId;

    /**
     * 是否验证 0--不验证 1--验证
     */
    public int isValidate;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
    public String nickname = CommonConfig.getToken();


}
