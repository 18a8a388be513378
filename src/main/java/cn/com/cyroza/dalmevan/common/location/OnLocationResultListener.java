/*
 * Callback that receives each location result, fresh or fallback, from LocationManager.
 */
package cn.com.cyroza.dalmevan.common.location;

public interface OnLocationResultListener {
	void onLocationChanged(LocationBean locationBean);

}
