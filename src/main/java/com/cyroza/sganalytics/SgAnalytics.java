package com.cyroza.sganalytics;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics entry: it starts the analytics SDK and sends the app's events, user
 * properties and view properties through SensorsTracker.
 */
public class SgAnalytics {
    private static final SgAnalytics INSTANCE = new SgAnalytics();

    private SgAnalytics() {
    }

    public static SgAnalytics getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, boolean enableAutoTrack, boolean enableHeatMap,
                     boolean needTrackFragments) {
        SensorsTracker.getInstance().init(context, debug, enableAutoTrack, enableHeatMap, needTrackFragments);
    }

    /** Properties sent with every event from now on. */
    public void setCommonProperties(Map<String, Object> properties) {
        SensorsTracker.getInstance().registerSuperProperties2(properties);
    }

    /** Properties of the user (this install). */
    public void track(Map<String, Object> userProperties) {
        SensorsTracker.getInstance().profileSet2(userProperties);
    }

    public void track(Activity activity, String eventName, Map<String, ?> properties) {
        SensorsTracker.getInstance().trackEvent(activity, eventName, new HashMap<String, Object>(properties));
    }

    public void onEvent(Activity activity, String eventName, Map<String, ?> properties) {
        track(activity, eventName, properties);
    }

    public void trackEvent(Activity activity, String eventName, Map<String, ?> properties) {
        track(activity, eventName, properties);
    }

    /** Properties sent with the automatic click event of this view. */
    public void trackClick(View view, Map<String, Object> properties) {
        SensorsTracker.getInstance().setViewProperties2(view, properties);
    }
}
