/*
 * Wraps the AMap location client as a single shared instance that runs either one fix or repeating
 * fixes and passes each result to one OnLocationResultListener as a LocationBean. A start call
 * records the interval and listener, destroys any running client, and starts a newly built one.
 * Each SDK callback is converted to a LocationBean. notifyLocationChanged then either saves a good
 * fix to preferences or substitutes the last saved one, copies the coordinates into AppConfig3,
 * and calls the listener. In one-shot mode the client and listener are released right after the
 * first callback.
 */
package cn.com.cyroza.dalmevan.common.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.mobile.frame.util.Preconditions;
import com.google.gson.Gson;

public class LocationManager {
	private static LocationManager instance;

	private Context applicationContext;

	/**
	 * Only one listener is held at a time: each start call replaces it, and onDestroy clears it so
	 * later callbacks reach nobody.
	 */
	private OnLocationResultListener onLocationListeners;

	private AMapLocationClient locationClient;

	// -1 表示单次定位
	private long interval = -1;

	private LocationManager(Context applicationContext){
		if(this.applicationContext == null){
			this.applicationContext = applicationContext;
		}
	}

	/**
	 * Only the first call's context is kept, converted to the application context so the static
	 * instance holds no Activity; later calls ignore their argument.
	 */
	public static LocationManager getInstance(Context applicationContext){
		if (instance == null){
			synchronized (LocationManager.class){
				if (instance == null){
					instance = new LocationManager(applicationContext.getApplicationContext());
				}
			}
		}
		return  instance;
	}

	/**
	 * The listener is notified before onDestroy runs, so in one-shot mode the caller receives the
	 * result and only then is the client released.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			Log.d("location", aMapLocation.toString());
			notifyLocationChanged(translateAMapLocation2LocationBean(aMapLocation));
			if(isOnceLocation()){
				onDestroy();
			}
		}
	};

	/**
	 * Options are applied only when the client is built, so location() destroys any old client to
	 * make a new interval take effect.
	 */
	private AMapLocationClient getLocationClient(){
		if(locationClient == null){
			Preconditions.checkNotNull(applicationContext);
			locationClient = new AMapLocationClient(applicationContext);
			setLocationOption(locationClient);
			locationClient.setLocationListener(locationListener);
		}
		return  locationClient;
	}

	private void setLocationOption(AMapLocationClient locationClient){
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setGpsFirst(false);
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);

		// An interval of -1 selects a single fix; any other value is passed to setInterval for
		// repeating fixes.
		if(isOnceLocation()){
			option.setOnceLocation(true);
		}else {
			option.setOnceLocation(false);
			option.setInterval(interval);
		}
		option.setHttpTimeOut(15000);
		option.setLocationCacheEnable(false);
		locationClient.setLocationOption(option);
	}

	public void locationByMore(@NonNull OnLocationResultListener locationListener, long interval){
		this.location(interval, locationListener);
	}

	public void locationByOnce(@NonNull OnLocationResultListener locationListener){
		this.location(-1, locationListener);
	}

	private void location(long interval, OnLocationResultListener locationListener){
		Preconditions.checkNotNull(locationListener);
		this.interval = interval;
		this.onLocationListeners = locationListener;
		if(this.locationClient != null){
			this.locationClient.onDestroy();
			this.locationClient = null;
		}
		getLocationClient().startLocation();
	}

	/**
	 * On a non-zero errorCode the listener gets the last saved good fix, or AppConfig3 values if
	 * none is saved, with the new errorCode copied in and isCache true, so errorCode tells a
	 * fallback from a fresh fix. A fresh fix gets isSuccess set and is saved before it is
	 * delivered.
	 */
	private void notifyLocationChanged(LocationBean locationBean){
		if(locationBean == null || locationBean.errorCode != 0 ){
			LocationBean cache = getLastLocationCache();
			if(cache == null ){
				cache = new LocationBean();
			}

			if(locationBean != null){
				cache.errorCode = locationBean.errorCode;
			}
			locationBean = cache;
		}else{
			//定位成功
			locationBean.isSuccess = true;
			sharePreCache(locationBean);
		}
		updateLocalInfo(locationBean);

		if(onLocationListeners != null){
			onLocationListeners.onLocationChanged(locationBean);
		}

	}

	/**
	 * This also runs for fallbacks; a bean with an empty cityCode leaves the previous globals
	 * unchanged.
	 */
	private void updateLocalInfo(LocationBean locationBean){
		if(!TextUtils.isEmpty(locationBean.cityCode)){
			AppConfig3.latitude = locationBean.latitude;
			AppConfig3.longitude = locationBean.longitude;
			AppConfig3.cityCode = locationBean.cityCode;
		}
	}

	private LocationBean translateAMapLocation2LocationBean(AMapLocation aMapLocation){
		LocationBean locationBean = new LocationBean();
		locationBean.errorCode = aMapLocation.getErrorCode();
		locationBean.accuracy = aMapLocation.getAccuracy();
		locationBean.addressCode = aMapLocation.getAdCode();
		locationBean.address = aMapLocation.getAddress();
		locationBean.city = aMapLocation.getCity();
		locationBean.cityCode = aMapLocation.getCityCode();
		locationBean.country = aMapLocation.getCountry();
		locationBean.district = aMapLocation.getDistrict();
		locationBean.province = aMapLocation.getProvince();
		locationBean.street = aMapLocation.getStreet();
		locationBean.latitude = aMapLocation.getLatitude();
		locationBean.longitude = aMapLocation.getLongitude();
		locationBean.aoiName = aMapLocation.getAoiName();
		// isCache is true only when the SDK reports location type 4.
		locationBean.isCache = aMapLocation.getLocationType() == 4? true: false;
		locationBean.poiName = aMapLocation.getPoiName();
		return locationBean;
	}

	public void stopLocation(){
		if(locationClient != null){
			locationClient.stopLocation();
		}
	}

	/**
	 * Releases the client if there is one and always clears the listener; the next start builds a
	 * new client.
	 */
	public void onDestroy(){
		if(locationClient != null){
			stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		onLocationListeners = null;
	}

	private boolean isOnceLocation(){
		return interval == -1;
	}

	private void sharePreCache(LocationBean locationBean){
		AppConfig3.putPreference("location_info", new Gson().toJson(locationBean));
	}

	/**
	 * Prefers the JSON that sharePreCache saved under location_info; with nothing saved it builds
	 * a bean from the AppConfig3 globals, using locationName as street.
	 */
	private LocationBean getLastLocationCache(){
		String locationCache = AppConfig3.getPreference("location_info", "");
		LocationBean cache = null;
		if(!TextUtils.isEmpty(locationCache)){
			cache = new Gson().fromJson(locationCache, LocationBean.class);
			cache.isCache = true;
		}else{
			cache = new LocationBean();
			cache.latitude = AppConfig3.latitude;
			cache.cityCode = AppConfig3.cityCode;
			cache.longitude = AppConfig3.longitude;
			cache.street = AppConfig3.locationName;
			cache.isSuccess = true;
			cache.isCache = true;
		}
		return cache;
	}


}
