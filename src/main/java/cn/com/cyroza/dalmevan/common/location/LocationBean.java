package cn.com.cyroza.dalmevan.common.location;

import java.io.Serializable;

/**
 * Snapshot of one location result; LocationManager stores it as JSON and hands it to listeners.
 */
public class LocationBean implements Serializable {
	//定位点精度
	public float accuracy;
	//地址描述
	public String address;
	//当前区域码
	public String addressCode;
	//区域块信息
	public String aoiName;
	//定位城市
	public String city;
	//定位城市代码
	public String cityCode;
	//国家
	public String country;
	//城区
	public String district;
	//当前所处街道
	public String street;
	//省份
	public String province;
	//错误码
	public int errorCode;
	//纬度
	public double latitude;
	//当前所处的POI信息
	public String poiName;
	//经度
	public double longitude;

	/**
	 * Also true for results rebuilt from the stored preference.
	 */
	public boolean isCache;

	//是否获取到位置信息
	public boolean isSuccess;
	
	public LocationBean(){
		
	}
	
	public String toStr(){
		return "";
	}
	
	
}
