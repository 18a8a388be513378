/*
 * Callback that receives each Location2 result, successful or failed.
 */
package com.cyroza.mobile.frame.lbs;

import com.cyroza.mobile.frame.lbs.model.Location2;

/**
 * 定位回调接口,用来获取实时的定位结果
 */

public interface LocationListener2 {

    void onLocationChanged(Location2 location);

}
