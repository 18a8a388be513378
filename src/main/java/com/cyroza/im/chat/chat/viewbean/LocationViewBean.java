/*
 * Carries a location message's display values alongside the message held by BaseViewBean. The
 * constructor reads nothing from the message, so each field is set afterwards by its own setter.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** A location message: the map snapshot, the address and its coordinates. */
public class LocationViewBean extends BaseViewBean {

    private String imgUrl;
    private String address;
    private String addressDetail;
    /**
     * The coordinates are doubles kept exactly as given, with no range check. Both default to 0.0,
     * which is also a real point on the map.
     */
    private double latitude;
    private double longitude;

    public LocationViewBean(XMessage message) {
        super(message);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
