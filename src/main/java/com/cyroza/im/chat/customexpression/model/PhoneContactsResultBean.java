/*
 * Models the contact-list response: data wraps recommends, a list of contacts that each combine a
 * phone-book entry, registration flags and an optional user profile. The header getters derive an
 * index letter for grouping contacts. Each takes the first character of a trimmed name and passes
 * it to HanziToPinyin. It upper-cases the first letter of the first result's target, and falls
 * back to "#" when the name is blank or that letter is not A to Z. The getters differ only in
 * which name they prefer and in how they treat registered contacts.
 */
package com.cyroza.im.chat.customexpression.model;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.bean.mine.Expert;

import com.cyroza.im.user.bean.UserInfoEntity;
import com.mx.im.history.utils.HanziToPinyin;
import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.ixtero.MBean;

import java.io.Serializable;
import java.util.List;

public class PhoneContactsResultBean extends MBean {

    /**
     * May be absent; UserService checks both data and recommends before passing the list on.
     */
    public PhoneContacts data;

    public static class PhoneContacts {
        public List<PhoneContactBean> recommends;
    }

    /**
     * Implements Serializable, so Java serialization of an instance succeeds only if the objects
     * held in user, friendship and expertInfo are serializable too.
     */
    public static class PhoneContactBean implements Serializable{

        /////////////////////////////////for 接口返回的数据///////////////////////////////////
        public boolean isRegistered;
        public boolean isWaitVerify;
        public String  nameInPhone;
        public String  mobile;
        public ComboPersonInfoBean.User user;
        public UserInfoEntity.FriendshipBean friendship;
        public Expert expertInfo;

        /**
         * Registered contacts use user.nickname, others nameInPhone. For a registered contact,
         * user and its nickname are dereferenced unchecked, so both must be non-null.
         */
        public String getHeader() {
            String header = "#";
            if (isRegistered) {
                String real_name = user.nickname;
                // A blank nickname returns "#" before the lookup, which would otherwise call
                // substring(0, 1) on an empty string.
                if (TextUtils.isEmpty(real_name.trim())) {
                    return header;
                }
                header = HanziToPinyin.getInstance().get(real_name.trim().substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                char letter = header.toLowerCase().charAt(0);
                // The range test runs on the lower-cased letter, so a target starting with a digit
                // or symbol, such as "3", gives "#".
                if (letter < 'a' || letter > 'z') {
                    header = "#";
                }
            } else {
                if (!TextUtils.isEmpty(nameInPhone) && !TextUtils.isEmpty(nameInPhone.trim())) {
                    header = HanziToPinyin.getInstance().get(nameInPhone.trim().substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                    char letter = header.toLowerCase().charAt(0);
                    if (letter < 'a' || letter > 'z') {
                        header = "#";
                    }
                } else {
                    header = "#";
                }
            }
            return header;
        }

        /**
         * Prefers user.nickname whenever a user with a non-blank nickname exists, whatever
         * isRegistered says, and only then falls back to nameInPhone. Unlike getHeader, it
         * null-checks user and nickname.
         */
        public String getHeaderByUserNameFirst() {
            String header = "#";
            if (user != null && !TextUtils.isEmpty(user.nickname) && !TextUtils.isEmpty(user.nickname.trim())) {
                String real_name = user.nickname;
                header = HanziToPinyin.getInstance().get(real_name.trim().substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                char letter = header.toLowerCase().charAt(0);
                if (letter < 'a' || letter > 'z') {
                    header = "#";
                }
            } else {
                if (!TextUtils.isEmpty(nameInPhone) && !TextUtils.isEmpty(nameInPhone.trim())) {
                    header = HanziToPinyin.getInstance().get(nameInPhone.trim().substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                    char letter = header.toLowerCase().charAt(0);
                    if (letter < 'a' || letter > 'z') {
                        header = "#";
                    }
                } else {
                    header = "#";
                }
            }
            return header;
        }

        /**
         * Registered contacts get null rather than "#"; only unregistered ones get a letter from
         * nameInPhone or "#".
         */
        public String getHeaderWithoutGomeUser() {
            String header = null;
            if (!isRegistered) {
                if (!TextUtils.isEmpty(nameInPhone) && !TextUtils.isEmpty(nameInPhone.trim())) {
                    header = HanziToPinyin.getInstance().get(nameInPhone.trim().substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                    char letter = header.toLowerCase().charAt(0);
                    if (letter < 'a' || letter > 'z') {
                        header = "#";
                    }
                } else {
                    header = "#";
                }
            }
            return header;
        }

        /**
         * Every registered contact gets the same fixed label string, so all of them land in one
         * group. Unregistered contacts go through getHeaderByUserNameFirst, which still prefers a
         * nickname if a user is attached.
         */
        public String getHeaderForContact() {
            String header = "";
            if (isRegistered) {
                header = "已是真快乐用户";
            } else {
                header = getHeaderByUserNameFirst();
            }
            return header;
        }

        ///////////////////////////////for 接口返回的数据///////////////////////////////////

        ///////////////////////////////for 下面业务逻辑///////////////////////////////////
        public boolean isSelect = true;    //是否选中
        ///////////////////////////////for 上面业务逻辑///////////////////////////////////

    }

}
