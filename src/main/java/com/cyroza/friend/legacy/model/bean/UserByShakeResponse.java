package com.cyroza.friend.legacy.model.bean;

import com.cyroza.friend.model.bean.PeopleNearbyResponse;
import com.mx.ixtero.MBean;

/**
 * The answer to a shake: the user who shook at about the same time and how far away, or no data.
 */
public class UserByShakeResponse extends MBean {
    public PeopleNearbyResponse.PeopleNearby data;
}
