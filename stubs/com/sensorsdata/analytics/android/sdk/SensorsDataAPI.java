// Stand-in for the Sensors Analytics Android SDK, which no registry serves. Analytics is a reporting
// service that is not rebuilt: events are put together as the SDK would (super properties merged in)
// and written to the log instead of being sent to a collection server.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Keeps one process-wide instance, made by whichever of startWithConfigOptions or sharedInstance
 * runs first, so options passed to startWithConfigOptions after a sharedInstance call are ignored.
 * track copies the super properties, then the event's own properties over them, and adds
 * distinct_id (the login id, else a random id made per instance) and the time; the event is logged
 * only after enableLog(true). The config's autoTrackEventType bits, together with
 * trackFragmentAppViewScreen, decide what the helper records.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    static final int AUTO_TRACK_APP_CLICK = 4;
    static final int AUTO_TRACK_APP_VIEW_SCREEN = 8;
    private static SensorsDataAPI sInstance;

    private final SAConfigOptions mConfig;
    private final String mAnonymousId = UUID.randomUUID().toString();
    private final JSONObject mSuperProperties = new JSONObject();
    private final JSONObject mProfile = new JSONObject();
    private final WeakHashMap<View, JSONObject> mViewProperties = new WeakHashMap<>();
    private String mLoginId;
    private boolean mLogEnabled;
    private boolean mHeatMapEnabled;
    private boolean mTrackFragmentAppViewScreen;

    private SensorsDataAPI(SAConfigOptions config) {
        mConfig = config;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        synchronized (SensorsDataAPI.class) {
            if (sInstance == null) {
                sInstance = new SensorsDataAPI(options);
            }
        }
    }

    /** Before startWithConfigOptions, an instance with no automatic tracking and no server. */
    public static SensorsDataAPI sharedInstance() {
        synchronized (SensorsDataAPI.class) {
            if (sInstance == null) {
                sInstance = new SensorsDataAPI(new SAConfigOptions(null));
            }
            return sInstance;
        }
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    public void enableLog(boolean enable) {
        mLogEnabled = enable;
    }

    public void enableHeatMap() {
        mHeatMapEnabled = true;
    }

    public void trackFragmentAppViewScreen() {
        mTrackFragmentAppViewScreen = true;
    }

    boolean isAutoTrackEnabled(int eventType) {
        return (mConfig.autoTrackEventType & eventType) != 0;
    }

    boolean isTrackFragmentAppViewScreen() {
        return mTrackFragmentAppViewScreen && isAutoTrackEnabled(AUTO_TRACK_APP_VIEW_SCREEN);
    }

    public String getAnonymousId() {
        return mAnonymousId;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void login(String loginId) {
        mLoginId = loginId;
    }

    public void registerSuperProperties(JSONObject superProperties) {
        merge(superProperties, mSuperProperties);
    }

    public void profileSet(JSONObject properties) {
        merge(properties, mProfile);
        log("profile_set", properties);
    }

    public void setViewProperties(View view, JSONObject properties) {
        if (view != null && properties != null) {
            mViewProperties.put(view, properties);
        }
    }

    JSONObject getViewProperties(View view) {
        return mViewProperties.get(view);
    }

    /** The web view's JavaScript bridge would send H5 events through the app; here it is noted only. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
        if (mConfig.javaScriptBridge) {
            log("showUpWebView", null);
        }
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        merge(mSuperProperties, event);
        merge(properties, event);
        try {
            event.put("distinct_id", mLoginId != null ? mLoginId : mAnonymousId);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // keys are non-null
        }
        log(eventName, event);
    }

    private void log(String what, JSONObject properties) {
        if (mLogEnabled) {
            Log.i(TAG, what + (properties == null ? "" : " " + properties));
        }
    }

    private static void merge(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            // keys come from a JSONObject, so they are non-null
        }
    }
}
