package com.cyroza.ecmall.friendcircle.model.bean.response;

import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.mx.ixtero.MBean;

import java.util.List;

/**
 * The user's friend labels with their friends, as the friend backend answers them (data.tags).
 */
public class FriendsLabelListResponse extends MBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CircleFriendLabel> tags;

        public List<CircleFriendLabel> getTags() {
            return tags;
        }
    }
}
