/*
 * Request body naming one group to join or leave; each instance gets its own random traceId and
 * reads its nickname from CommonConfig.getToken().
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class AddOrQuitGroup extends IMBaseParams {

    public String groupId;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);

    public String nickname = CommonConfig.getToken();

}
