/*
 * Generic wrapper adding a typed data payload to MResponse, so IMBaseRep<GroupInfoListBody> would
 * expose data as a GroupInfoListBody.
 */
package com.cyroza.im.business.group.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

public class IMBaseRep<T> extends MResponse {
    public T data;


}
