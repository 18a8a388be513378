/*
 * Analytics hook covering events and view exposures with a raw Map, page appear or disappear, and
 * a switch flag.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface ReportListener {
    void reportEvent(Context context, String eventId, Map params);

    void reportExposure(View view, Map params);

    void onPageState(boolean appear);

    void onSwitch(boolean actionCode);
}
