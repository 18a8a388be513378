/*
 * Gives the IM plugin its location services: a one-shot position fix through an AMap location
 * client, and screens for picking a place or viewing one on a map. The constructor builds the
 * client and hooks it to one internal listener. getLocation stores a wrapper around the caller's
 * listener in mListener and then starts the client, and the internal listener forwards each result
 * to whatever mListener holds at that moment. Only one listener is held, so a second request
 * replaces the first caller.
 */
package com.cyroza.im.plugin.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.im.chat.location.view.LocationOnMapActivity;
import com.cyroza.im.chat.location.view.LocationSelectActivity;

public class IMMapPluginImpl implements IMMapPlugin {
    public final static String TAG = "LocationPlugin";

    /**
     * The single receiver of results; set by setLocationListener or getLocation and read on every
     * callback.
     */
    private onLocationServerInterface mListener = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Context mContext;

    public interface onLocationServerInterface {
        void onLocationStart();

        void onLocationFinish(boolean locationSuccess, double latitude, double longitude,String privice,String city,String area ,String address);
    }

    //定位结果另外以原始 AMapLocation 回调
    public interface onLocationServerInterface2 extends onLocationServerInterface {
        /**
         * Implementers get the raw result through this overload first, then the flattened call; on
         * failure the location passed here is null.
         */
        void onLocationFinish(boolean locationSuccess, AMapLocation location);
    }

    @Override
    public void getLocation(final IMLocationListener listener) {
        setLocationListener(new onLocationServerInterface() {
            @Override
            public void onLocationStart() {

            }

            @Override
            public void onLocationFinish(boolean locationSuccess, double latitude, double longitude, String privice, String city, String area, String address) {
                if (listener != null) {
                    listener.location(locationSuccess, latitude, longitude, privice,city,area,address);
                }
            }
        });
        // The listener must be stored before starting, because the internal listener reads
        // mListener when the result arrives.
        startLocation();
    }

    public IMMapPluginImpl(Context context){
        // Only the application context is kept, so the plugin holds no reference to the caller's
        // activity.
        mContext = context.getApplicationContext();
        initLocation();
    }

    @Override
    public void init() {
    }

    public void initLocation() {
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Single-shot mode makes each start yield one fix, and need-address makes the result carry the
     * province, city, district and address strings passed on to listeners.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    public void setLocationListener(onLocationServerInterface listener) {
        mListener = listener;
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Tells the listener a request began, then reapplies the stored options before starting, so
     * changes made to locationOption take effect.
     */
    public void startLocation() {
        if (mListener != null) {
            mListener.onLocationStart();
        }

        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means success; any other code, like a null result below, is
                // reported as failure with coordinates 0, 0 and null address parts, so callers
                // must check the flag rather than the numbers.
                if (aMapLocation.getErrorCode() == 0) {
                    if (mListener != null) {
                        if (mListener instanceof onLocationServerInterface2) {
                            ((onLocationServerInterface2) mListener).onLocationFinish(true, aMapLocation);
                        }
                        mListener.onLocationFinish(true, aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getProvince(),aMapLocation.getCity(),aMapLocation.getDistrict(),aMapLocation.getAddress());
                    }
                } else {
                    if (mListener != null) {
                        if (mListener instanceof onLocationServerInterface2) {
                            ((onLocationServerInterface2) mListener).onLocationFinish(false, null);
                        }
                        mListener.onLocationFinish(false, 0, 0, null,null,null,null);
                    }
                }
            } else {
                if (mListener != null) {
                    if (mListener instanceof onLocationServerInterface2) {
                        ((onLocationServerInterface2) mListener).onLocationFinish(false, null);
                    }
                    mListener.onLocationFinish(false, 0, 0, null,null,null,null);
                }
            }
        }
    };

    @Override
    public void jumpLocationSelectPage(Activity activity, int requestCode, String action) {
        // The given action stays on the intent while the explicit class picks the screen; the
        // result comes back to the activity's onActivityResult under requestCode.
        Intent intent = new Intent(action);
        intent.setClass(activity, LocationSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void jumpLocationOnMapPage(Context context, double la, double lo, String address, String addressDetail) {
        Intent intent = new Intent(context, LocationOnMapActivity.class);
        // Passes the position and both texts as extras under the keys la, lo, address and
        // addressDetail; a screen reading them must use the same keys.
        intent.putExtra("la", la);
        intent.putExtra("lo", lo);
        intent.putExtra("address", address);
        intent.putExtra("addressDetail", addressDetail);
        context.startActivity(intent);
    }
}
