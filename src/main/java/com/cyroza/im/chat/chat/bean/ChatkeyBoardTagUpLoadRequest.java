/*
 * Request for the tag save call, pairing a tagId with a groupId.
 */
package com.cyroza.im.chat.chat.bean;

import retrofit2.BaseRequest;

public class ChatkeyBoardTagUpLoadRequest extends BaseRequest {

    public int tagId;
    public String groupId;
}
