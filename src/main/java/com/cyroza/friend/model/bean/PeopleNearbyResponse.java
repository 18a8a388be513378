package com.cyroza.friend.model.bean;

import com.cyroza.friend.legacy.model.bean.ComboPersonInfoResponse;
import com.mx.ixtero.MBean;

import java.util.List;

/**
 * The users near the signed-in user, each with the distance in km.
 */
public class PeopleNearbyResponse extends MBean {
    public List<PeopleNearby> data;

    public static class PeopleNearby {
        public ComboPersonInfoResponse.User user;
        public Double distance;
    }
}
