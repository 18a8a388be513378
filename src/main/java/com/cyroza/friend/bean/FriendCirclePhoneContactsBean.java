/*
 * Holds a decoded phone-contacts response. data wraps a list of entries, and each entry pairs the
 * name and number stored on the phone with an isRegistered flag, a User profile and an Expert
 * record.
 */
package com.cyroza.friend.bean;

import cn.com.cyroza.dalmevan.bean.mine.Expert;

import com.mx.ixtero.MBean;

import java.io.Serializable;
import java.util.List;

public class FriendCirclePhoneContactsBean extends MBean {

    public PhoneContacts data;

    public static class PhoneContacts {
        public List<PhoneContactBean> contacts;
    }

    public static class PhoneContactBean implements Serializable {
        public String nameInPhone;
        public String mobile;
        public boolean isRegistered;
        public User user;
        public Expert expertInfo;
    }

    public static class User implements Serializable {
        public String nickname;
        public String facePicUrl;
        public String mobile;
        public String email;
        public String birthday;
        public long id;
        public int gender;
    }
}
