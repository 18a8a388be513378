/*
 * Base class whose appId and userType are filled at construction, before any subclass field
 * initialisers such as traceId run.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.business.group.IMApi;

public class IMBaseParams {
    /**
     * 分配的应用参数
     */
    public String appId = IMApi.IMParam.AppId.getValue();


    /**
     * 用户类型
     */
    public int userType = CommonConfig.getIntConfig();

}
