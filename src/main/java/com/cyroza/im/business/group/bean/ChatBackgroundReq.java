/*
 * Request carrying only the inherited appId and userType plus a random eleven-character traceId.
 */
package com.cyroza.im.business.group.bean;

import java.util.Random;

public class ChatBackgroundReq extends IMBaseParams{

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2,13);
}
