/*
 * Adapts the AMap location client to LocationService. initialize builds a client on the
 * application context with buildOption's fixed settings and hooks amapListener into it; start and
 * stop drive that client, and destroy releases it. Each AMap callback becomes a Location2 passed
 * to whatever listener setLocationListener stored, whether it was set before or after initialize.
 */
package com.cyroza.mobile.frame.lbs.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.mobile.frame.lbs.LocationListener2;
import com.cyroza.mobile.frame.lbs.LocationService;
import com.cyroza.mobile.frame.lbs.model.Location2;
import com.cyroza.mobile.frame.lbs.util.DateFormatter;

public class AMapLocator implements LocationService {

    /**
     * Null before initialize and after destroy; start and stop do nothing then.
     */
    private AMapLocationClient client = null;

    private AMapLocationClientOption option = null;
    /**
     * Read on every callback, so a replacement applies from the next result; destroy keeps it.
     */
    private LocationListener2 listener = null;

    private AMapLocationListener amapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Location2 loc = null;
            // A null callback yields error code 6 alone, a nonzero error code copies only code,
            // info and detail, and code 0 copies position, address and the time formatted as text.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    loc = new Location2().setErrorCode(aMapLocation.getErrorCode())
                            .setErrorInfo(aMapLocation.getErrorInfo())
                            .setErrorDetail(aMapLocation.getLocationDetail())
                            .setLatitude(aMapLocation.getLatitude())
                            .setLongitude(aMapLocation.getLongitude())
                            .setLocationType(aMapLocation.getLocationType())
                            .setAccuracy(aMapLocation.getAccuracy())
                            .setProvider(aMapLocation.getProvider())
                            .setCountry(aMapLocation.getCountry())
                            .setProvince(aMapLocation.getProvince())
                            .setCity(aMapLocation.getCity())
                            .setCityCode(aMapLocation.getCityCode())
                            .setDistrict(aMapLocation.getDistrict())
                            .setAdCode(aMapLocation.getAdCode())
                            .setAddress(aMapLocation.getAddress())
                            .setPoiName(aMapLocation.getPoiName())
                            .setLocationTime(DateFormatter.format(aMapLocation.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    loc = new Location2().setErrorCode(aMapLocation.getErrorCode())
                            .setErrorInfo(aMapLocation.getErrorInfo())
                            .setErrorDetail(aMapLocation.getLocationDetail());
                }
            } else {
                loc = new Location2().setErrorCode(6);
            }
            // Without a listener the built result is dropped.
            if (listener != null) {
                listener.onLocationChanged(loc);
            }

        }
    };

    @Override
    public void initialize(Context context) {
        // Uses the application context so the client keeps no reference to a short-lived caller
        // context.
        client = new AMapLocationClient(context.getApplicationContext());
        option = buildOption();
        client.setLocationOption(option);
        client.setLocationListener(amapListener);
    }


    @Override
    public void startLocation() {
        if (client!=null&&option!=null) {
            // Reapplied before every start; both fields must be set, meaning initialize ran and
            // destroy has not run since.
            client.setLocationOption(option);
            client.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    @Override
    public void setLocationListener(LocationListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (client != null) {
            client.onDestroy();
            // Clearing both makes later start and stop calls no-ops until initialize builds a new
            // client.
            client = null;
            option = null;
        }
    }

    /**
     * Continuous high-accuracy updates every 2000 ms without preferring GPS, a 30000 ms network
     * timeout, and address lookup, Wi-Fi scan and cache turned on.
     */
    private AMapLocationClientOption buildOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // Static setter, so HTTPS is set on the option class, not on this instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

}
