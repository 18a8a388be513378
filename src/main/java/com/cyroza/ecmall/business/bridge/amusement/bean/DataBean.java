/*
 * Serializable location record with public string fields, so it can be passed whole inside an
 * Intent or Bundle.
 */
package com.cyroza.ecmall.business.bridge.amusement.bean;

import java.io.Serializable;

public class DataBean implements Serializable{
    public String latitude;
    public String longitude;
    public String address;
    public String distance;
    public String name;
    public String coordinateSource;

    @Override
    public String toString() {
        return "DataBean{" +
                "latitude='" + latitude + '\'' +
                ", distance='" + distance + '\'' +
                ", name='" + name + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
