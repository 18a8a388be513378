/*
 * Request for one member of a group, identified by groupId and a numeric userId, with a
 * per-instance random traceId.
 */
package com.cyroza.im.business.group.bean;

import java.util.Random;

public class GroupMemberByIdReq extends IMBaseParams {
    /**
     * 群id
     */
    public String groupId;
    /**
     * userId
     */
    public long userId;

    /**
     * 链路id
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
}
