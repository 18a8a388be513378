/*
 * Response shape of the friend request list, built on MBean, with the page of applications nested
 * under data.
 */
package com.mx.pelrivio.friends;

import cn.com.cyroza.dalmevan.bean.mine.Expert;

import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.ixtero.MBean;

import java.util.List;

public class NewFriendsBean extends MBean {
    public NewFriends data;
    public static class NewFriends {
        public List<NewFriend> applications;
        public int quantity;
        /**
         * Copied into NewFriendResultBean to drive paging.
         */
        public int totalPage;
    }

    public static class NewFriend {
        /**
         * May be null, in which case FriendsManager skips the entry; when present, its id is used
         * instead of userId.
         */
        public ComboPersonInfoBean.User user;
        public Expert expertInfo;
        public String memo;
        public long userId;
        public int status; //0 等待确认 1 已通过
    }
}
