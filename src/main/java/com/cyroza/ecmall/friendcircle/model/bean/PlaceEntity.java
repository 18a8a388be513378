/*
 * A dynamic's place, with a title and names, and its coordinate kept in a nested LocEntity.
 */
package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * The place a dynamic was sent from.
 */
public class PlaceEntity {
    private String title;
    private String locName;
    private String localDetail;
    private LocEntity loc;

    /**
     * This constructor leaves loc null, so callers of getLoc must handle null; the other
     * constructor always creates it.
     */
    public PlaceEntity() {
    }

    /** A place picked for a new dynamic. */
    public PlaceEntity(String title, String locName, String localDetail, double lat, double lon) {
        this.title = title;
        this.locName = locName;
        this.localDetail = localDetail;
        // A new LocEntity is made for each place, so no two places share one coordinate object.
        this.loc = new LocEntity();
        this.loc.lat = lat;
        this.loc.lon = lon;
    }

    public String getTitle() {
        return title;
    }

    public String getLocName() {
        return locName;
    }

    public String getLocalDetail() {
        return localDetail;
    }

    public LocEntity getLoc() {
        return loc;
    }

    public static class LocEntity {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
