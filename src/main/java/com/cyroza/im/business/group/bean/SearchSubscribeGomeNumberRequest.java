/*
 * Keyword search request with pagenum and pagesize paging values and a random traceId; appId and
 * userType are inherited.
 */
package com.cyroza.im.business.group.bean;

import java.util.Random;

public class SearchSubscribeGomeNumberRequest extends IMBaseParams {

    public String keyword;

    public int pagenum;

    public int pagesize;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2,13);
}
