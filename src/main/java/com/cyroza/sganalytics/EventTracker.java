/*
 * Sends one analytics event through the Sensors SDK, adding the calling activity's canonical class
 * name under "className" when an activity is given.
 */
package com.cyroza.sganalytics;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static void track2(String eventName, JSONObject properties, Activity activity) {
        try {
            if (activity != null) {
                String activityName = activity.getClass().getCanonicalName();
                // A null property object is replaced so the class name has a place to go. With no
                // activity, null properties reach the SDK unchanged.
                if (properties == null) {
                    properties = new JSONObject();
                }
                properties.put("className",activityName);
            }
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
