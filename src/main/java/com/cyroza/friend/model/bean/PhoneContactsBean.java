package com.cyroza.friend.model.bean;

import android.text.TextUtils;

import com.cyroza.im.user.bean.UserInfoEntity;
import com.mx.ixtero.MBean;

import cn.com.cyroza.dalmevan.utils.PinYinUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The phone's contacts as the server matched them with its users (data.contacts), and the text of
 * the invitation message to send to those not registered (data.smsContent).
 */
public class PhoneContactsBean extends MBean {

    public PhoneContacts data;

    public static class PhoneContacts {
        public List<PhoneContactBean> contacts;
        public String smsContent;
    }

    /**
     * A contact: its name and number in the phone, and for a registered one the user, the
     * friendship with the signed-in user and whether a friend request waits for verification.
     */
    public static class PhoneContactBean implements Serializable {
        /** Shown above the registered contacts, which the list puts first. */
        public static final String HEADER_REGISTERED = "已注册用户";

        public String nameInPhone;
        public String mobile;
        public boolean isRegistered;
        public boolean isWaitVerify;
        public User user;
        public UserInfoEntity.FriendshipBean friendship;

        public boolean isFriend() {
            return friendship != null && friendship.isIsFriend();
        }

        /** The contact has become a friend. */
        public void newFriendShip() {
            friendship = new UserInfoEntity.FriendshipBean();
            friendship.setIsFriend(true);
        }

        /** The letter of the user's nick name for a registered contact, else of the name in the phone. */
        public String getHeaderByUserNameFirst() {
            if (isRegistered && user != null && !TextUtils.isEmpty(user.nickname)) {
                return letterOf(user.nickname);
            }
            return letterOf(nameInPhone);
        }

        /** The header the list shows above the contact: one for all registered contacts, else the letter. */
        public String getHeaderForContact() {
            return isRegistered ? HEADER_REGISTERED : getHeaderWithoutGomeUser();
        }

        /** The letter of the name in the phone, whether registered or not (the side bar's index). */
        public String getHeaderWithoutGomeUser() {
            return letterOf(nameInPhone);
        }

        /** The upper-case first letter (of the pinyin for a Chinese name), "#" for anything else. */
        static String letterOf(String name) {
            if (TextUtils.isEmpty(name)) {
                return "#";
            }
            String letter = PinYinUtils.getFirstLetter(name.trim());
            if (TextUtils.isEmpty(letter)) {
                return "#";
            }
            char c = Character.toUpperCase(letter.charAt(0));
            return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
    }

    /** The user a registered contact is. */
    public static class User implements Serializable {
        public long id;
        public String nickname;
        public String facePicUrl;
        public int userType;
    }
}
