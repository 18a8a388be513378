/*
 * Plain reminder record with user, activity and item ids, start and end times as longs, and
 * free-form strings; toString joins every field into one brace-wrapped line.
 */
package com.cyroza.ecmall.business.dao.bean;

public class GroupRushRemindBean {
    public String userId;
    public String activityId;
    public long startDate;
    public long endDate;
    public String itemId;
    public String keyprom;
    public String jsonstr;
    public String ext;

    @Override
    public String toString() {
        // Null fields print as the text null, so this never throws.
        return "{" + "userId:" + userId + " , activityId:" + activityId + " , startDate:" + startDate + " , endDate:" +
                endDate + " , itemId:" + itemId + " , keyprom:" + keyprom + " , jsonstr:" + jsonstr + " , ext:" + ext + "}";
    }
}
