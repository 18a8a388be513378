/*
 * Request body for the single-chat info call, carrying the session key, the chat type and a
 * per-request trace number.
 */
package com.cyroza.im.business.single.bean;

import com.cyroza.im.business.group.bean.IMBaseParams;

import java.util.Random;

public class UserInfoReq extends IMBaseParams {
    /**
     * 用户id
     */
    public String groupId;
    /**
     * 群聊类型
     */
    public int groupChatType;

    /**
     * 流水号
     */
    public String traceId;

    public UserInfoReq() {
        try {
            double random = new Random().nextDouble();
            // Takes the 11 characters after the leading "0.", so 0.73123456789123 gives
            // "73123456789". A shorter string makes substring throw; the exception is swallowed
            // and traceId stays null.
            traceId = String.valueOf(random).substring(2,13);
        }catch (Exception e) {

        }
    }
}
