/*
 * Request body for the staff status call, holding the groupid, groupleader and userid fields.
 */
package com.cyroza.im.chat.chat.bean;

public class ChatVideoGuideStatusRequest {

    public String groupid;
    public String groupleader;
    public String userid;

}
