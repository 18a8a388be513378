/*
 * Request for several groups at once by an id list, with the inherited appId and userType and a
 * fresh random traceId.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;
import java.util.Random;

public class GroupInfoListReq extends IMBaseParams {

    /**
     * 群id列表
     */
    public List<String> groupIds;
    /**
     * 链路id
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
}
