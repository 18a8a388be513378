/*
 * Common IM request fields: appId comes from IMApi.IMParam.AppId, and each constructor call reads
 * userType from CommonConfig.
 */
package com.mx.brivotra.model.bean;

import com.cyroza.common.config.CommonConfig;

/**
 * 公共请求参数
 */
public class IMBaseParams {
    // IM方分配的标识用于确定应用的身份，由IM方运营提供。
    public String appId = IMApi.IMParam.AppId.getValue();
    // 用户类型
    public int userType;

    public IMBaseParams() {
        userType = CommonConfig.getIntConfig();
    }
}
