package com.cyroza.ecmall.core.app;

/**
 * The mall server's addresses that the core tasks request.
 */
public class AppUrls {
    public static final String SERVER_URL = AppConfig2.SERVER_URL;
    /** The four-level division (province, city, district, town) of a longitude and latitude. */
    public static final String LEVELFOURLOCATION_BYLONGITUDEANDLATITUDE =
            SERVER_URL + "/product/location/levelFourLocationByLongitudeAndLatitude.jsp";

    private AppUrls() {
    }
}
