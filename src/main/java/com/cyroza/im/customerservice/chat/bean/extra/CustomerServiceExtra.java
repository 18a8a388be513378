/*
 * Routing fields for a customer-service session: skill, service, org, dispatch type, company and
 * entry type.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

public class CustomerServiceExtra {

    public String skill;
    public String serviceId;
    public String orgi;
    public String dispatchType;
    public String companyId;
    public String entryType;
}
