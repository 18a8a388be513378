/*
 * Request with a lastPullTime and a per-instance random traceId, plus the inherited appId and
 * userType.
 */
package com.cyroza.im.business.group.bean;

import java.util.Random;

public class QuerySubscribeGomeNumberRequest extends IMBaseParams {

    public long lastPullTime;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2,13);

}
