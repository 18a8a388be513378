/*
 * Request for the tag list call, naming the group by groupId.
 */
package com.cyroza.im.chat.chat.bean;

import retrofit2.BaseRequest;

public class ChatkeyBoardTagRequest extends BaseRequest {

    public String groupId;
}
