/*
 * Cookie update request that, when it finishes, applies the server's region to the helper only if
 * the request succeeded with a body and the area flag is "Y". In every case it then reports the
 * outcome to the helper's cookie listener.
 */
package com.cyroza.ecmall.core.util.location.util;

import android.content.Context;

import com.cyroza.ecmall.core.util.location.bean.UpdateCookieResponse;
import com.cyroza.ecmall.core.util.location.request.UpdateCookieTask;

class UpdateCookieWithAreaTask extends UpdateCookieTask {
    /**
     * Compared against "Y" exactly. Any other value, including null, skips writing the response
     * but still notifies the listener.
     */
    final String isUpdateArea;
    final LocationHelper helper;

    UpdateCookieWithAreaTask(LocationHelper helper, Context context, String provinceId, String provinceName, String cityId, String cityName,
                             String districtId, String districtName, String townId, String townName,
                             String longitude, String latitude, String coordinateSource, String isUpdateArea) {
        super(context, provinceId, provinceName, cityId, cityName, districtId, districtName, townId, townName,
                longitude, latitude, coordinateSource);
        this.helper = helper;
        this.isUpdateArea = isUpdateArea;
    }

    @Override
    public void onPost(boolean result, UpdateCookieResponse o, String errStr) {
        if (o != null && "Y".equals(isUpdateArea)) {
            if (result) {
                helper.applyCookieResponse(o);
            }
        }
        // The listener is read when the request finishes, not when it starts, so a listener
        // installed in the meantime gets the result.
        if (helper.cookieListener != null) {
            helper.cookieListener.onCookieUpdate(result);
        }
    }
}
