/*
 * Response body returned by getImSession in CustomerServiceApi; the inherited base holds the
 * common envelope, and data holds the session id together with the organisation's type, logo, name
 * and label fields.
 */
package com.cyroza.ecmall.business.customerservice.bean.response;

import com.cyroza.mobile.core.http.MResponseV2;

public class CustomerServiceConversationResponse extends MResponseV2 {

    public CustomerServiceConversation data;

    public class CustomerServiceConversation {
        public String orgi;
        public String imsession;
        public String companyid;
        public String skill;
        public String orgitype;
        public String orgilogo;
        public String orginame;
        public int showlabel;
    }
}
