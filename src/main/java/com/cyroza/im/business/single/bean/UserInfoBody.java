/*
 * Server reply for the single-chat info request. fetchUserInfo reads singleChat, and saveUserInfo
 * copies every field except userId into a SingleUserInfoRealm.
 */
package com.cyroza.im.business.single.bean;

import com.cyroza.im.business.group.bean.IMBaseRep;

public class UserInfoBody extends IMBaseRep {
    /**
     * Null when the reply carries no chat info; fetchUserInfo then reports onFailure(null).
     */
    public UserInfo singleChat;

    public class UserInfo {
        /**
         * 群用户id
         */
        public long userId;

        /**
         * 会话id
         */
        public String accountId;

        /**
         * 群聊类型
         */
        public int  groupChatType;

        /**
         * 头像url
         */
        public String  iconUrl;

        /**
         * 名称
         */
        public String  accountName;

        /**
         * 设置页面页面scheme
         */
        public String  settingScheme;

        /**
         * 页面
         */
        public int  pageType;

        public String pageScheme;

    }
}
