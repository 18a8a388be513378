/*
 * Holds store, staff, chat-name and label fields along with a guide detail URL, all as plain
 * public fields.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceInfoExtra {
    public String storeid;
    public String staffid;
    public String chatname;
    public String viplabel;
    public int vip99;
    public int showlabel;
    public String label;
    public String guideDetailUrl;
}
