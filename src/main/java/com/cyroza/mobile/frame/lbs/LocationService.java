/*
 * Contract for a location backend that delivers results to a LocationListener2 after initialize
 * and start.
 */
package com.cyroza.mobile.frame.lbs;

import android.content.Context;

public interface LocationService {

    void initialize(Context context);

    void startLocation();

    void stopLocation();

    void destroy();

    void setLocationListener(LocationListener2 listener);

}
