package com.cyroza.mcp.wap.plugin.bean;

/**
 * A contact picked from the phone book.
 */
public class ContactsBean {
    public String name;
    public String phoneNumber;

    public ContactsBean(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
