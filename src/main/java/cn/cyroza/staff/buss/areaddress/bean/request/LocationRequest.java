/*
 * Request body that sends a GPS longitude and latitude as strings.
 */
package cn.cyroza.staff.buss.areaddress.bean.request;

import retrofit2.BaseRequest;

public class LocationRequest extends BaseRequest{

    public String gpsLongitude;
    public String gpsLatitude;

}
