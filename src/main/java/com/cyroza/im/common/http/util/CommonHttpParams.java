package com.cyroza.im.common.http.util;

import com.cyroza.im.business.group.IMApi;

import java.util.Random;

/**
 * The parameters that every IM platform request carries: the assigned app id and a trace id.
 */
public class CommonHttpParams {

    public static String getAppId() {
        return IMApi.IMParam.AppId.getValue();
    }

    /**
     * A new 11-digit trace id for each request.
     */
    public static String getTraceId() {
        return String.valueOf(new Random().nextDouble()).substring(2, 13);
    }
}
