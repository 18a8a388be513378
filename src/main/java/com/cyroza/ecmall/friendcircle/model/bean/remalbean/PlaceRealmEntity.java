/*
 * A place stored with Realm as a flat record: the coordinate sits in its own lat and lon fields
 * instead of in a nested object as in PlaceEntity.
 */
package com.cyroza.ecmall.friendcircle.model.bean.remalbean;

import io.realm.RealmObject;

/**
 * The place of a kept dynamic.
 */
public class PlaceRealmEntity extends RealmObject {
    private String title;
    private String locName;
    private String localDetail;
    /**
     * When a place is copied from a PlaceEntity whose loc is null, there is no coordinate to read,
     * and these doubles stay 0.
     */
    private double lat;
    private double lon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocalDetail() {
        return localDetail;
    }

    public void setLocalDetail(String localDetail) {
        this.localDetail = localDetail;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
