/*
 * Request naming one groupId on top of the inherited appId and userType.
 */
package com.cyroza.im.business.group.bean;

public class GoodNumReq extends IMBaseParams {
    /**
     * 群id
     */
    public String groupId;
}
