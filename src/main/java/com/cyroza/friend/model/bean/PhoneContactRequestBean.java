package com.cyroza.friend.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts sent to be matched with the users, with the sender's nick name and
 * referral code for the invitation text.
 */
public class PhoneContactRequestBean {
    public String nickName;
    public String referralCode;
    public List<LocalContact> localContacts = new ArrayList<>();

    public static class LocalContact {
        public String name;
        public String mobile;
    }
}
