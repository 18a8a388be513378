/*
 * Request naming one meihaoId, with the inherited appId and userType and a random traceId.
 */
package com.cyroza.im.business.group.bean;

import java.util.Random;

public class SubscribeGomeNumberRequest extends IMBaseParams {

    public String meihaoId;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2,13);
}
