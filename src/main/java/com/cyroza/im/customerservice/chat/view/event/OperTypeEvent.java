/*
 * Carries an operation's type and value plus ids. The ids default to empty strings and operval
 * defaults to null.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class OperTypeEvent {
    public String content = "";
    public int opertype;
    public String skuid = "";
    public String id = "";
    public String pid = "";
    public String operval;
    public String skillid = "";
    public String docid = "";
}
