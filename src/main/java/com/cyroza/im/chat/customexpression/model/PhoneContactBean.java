/*
 * Request body for the contact-list query: identity fields plus the phone-book entries, each a
 * name and mobile pair.
 */
package com.cyroza.im.chat.customexpression.model;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactBean {

    public String nickName;
    public String type;
    public String referralCode;

    public List<LocalContact> localContacts = new ArrayList<>();

    public static class LocalContact {
        public String name;
        public String mobile;
    }

}
