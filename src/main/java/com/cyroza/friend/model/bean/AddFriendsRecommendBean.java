package com.cyroza.friend.model.bean;

import com.cyroza.friend.legacy.model.bean.ComboPersonInfoResponse;
import com.mx.ixtero.MBean;

import java.util.List;

/**
 * Users recommended as friends, each with the reason it is recommended.
 */
public class AddFriendsRecommendBean extends MBean {
    public List<RecommendUserBean> data;

    public static class RecommendUserBean {
        public ComboPersonInfoResponse.User user;
        public String recommendedReason;
    }
}
