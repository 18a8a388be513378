/*
 * Request body naming a group and a list of members to add or remove, with nickname taken from
 * AppState.userId at construction.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.ecmall.core.app.AppState;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class AddOrDeleteGroupMember extends IMBaseParams implements Serializable {
    public static class InviteMember {
        public long userId;
        public String nickname;
        public int userType;
    }
    public String groupId;
    public List<InviteMember> members;
    public String checkFriend;

    /**
     * The eleven characters after "0." of a random double, so 0.123456789012345 gives 12345678901;
     * each instance draws a new one.
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
    public String nickname = AppState.userId;

}
