package com.cyroza.mcp.wap.plugin.bean;

import java.util.List;

/**
 * The answer of the contacts call: result "0" with the picked contacts.
 */
public class ContactsResult {
    public String result;
    public List<ContactsBean> contacts;

    public ContactsResult(String result, List<ContactsBean> contacts) {
        this.result = result;
        this.contacts = contacts;
    }
}
