/*
 * Response wrapper whose singleChat holds the agent's account, store and staff ids, avatar, grade
 * name, scheme, page type, extra and status. Absent values stay null or 0.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceInfoResponse {

    public CustomerServiceInfo singleChat;

    public class CustomerServiceInfo {
        public String accountId;//客服accountId
        public String accountName;//客服name
        public String staffid;
        public String storeid;
        public String iconUrl;//客服头像
        public String salerGradeName;

        public String settingScheme;
        public int pageType;
        public String extra;
        public int status;
    }
}
