/*
 * Holds an operation raised from a chat message, with the message and its list position. Unset
 * opertype and bot read -1, skillid and docid are empty, and waittype is 0.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

public class CommonOperTypeEventData {
    public String operval;
    public String content;
    public int opertype = -1;

    public String secdispatch;
    public long bot = -1;
    public String skillid = "";
    public String url;
    public String docid = "";
    public int waittype = 0;
    public String commentitemid;

    public int position;

    public BaseViewBean message;
}
