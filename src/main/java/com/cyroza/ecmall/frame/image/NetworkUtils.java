/*
 * Checks connectivity through the system ConnectivityManager. Its one method answers true only
 * when the active network is Wi-Fi, and false for a null context, a missing service, no active
 * network or any other network type.
 */
package com.cyroza.ecmall.frame.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 *
 *
 */
public class NetworkUtils {
	/**
	 * 判断当前网络是否为 Wi-Fi 连接
	 *
	 * @param context Activity
	 * @return true 当前为 Wi-Fi 连接 false 其他情况
	 */
	public static boolean isNetworkAvailable(Context context) {
		if(context==null){
			return false;
		}
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo;
		boolean isAvailable = false;
		if(conn!=null){
			netInfo = conn.getActiveNetworkInfo();
			if(netInfo!=null && netInfo.getType()==ConnectivityManager.TYPE_WIFI){
				isAvailable = true;
			}
			else {
				isAvailable = false;
			}
		}
		return isAvailable;
	}
}
