package cn.com.cyroza.dalmevan.logic.location;

import java.io.Serializable;

/**
 * A chosen place handed back from the location screens (name, address, coordinates, city, and the map screenshot path).
 */
public class LocationSearchResult implements Serializable {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String cityCode;
    public String cityName;
    public String provinceName;
    public String addressDetail;
    public String mapScreenShopPath;

}
