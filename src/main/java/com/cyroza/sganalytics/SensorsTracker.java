/*
 * Lazily created singleton that starts the Sensors Data SDK and wraps its calls so they take Map
 * properties. init must run before the other methods, since each of them goes to
 * SensorsDataAPI.sharedInstance(). Maps are copied into a JSONObject by toJsonObject before
 * reaching the SDK. trackEvent goes through EventTracker so the activity's class name is added.
 */
package com.cyroza.sganalytics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile SensorsTracker instance = null;

    private SensorsTracker() { }

    public static SensorsTracker getInstance() {
        if (instance == null) {
            synchronized (SensorsTracker.class) {
                if (instance == null) {
                    instance = new SensorsTracker();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean debug, boolean enableAutoTrack, boolean enableHeatMap, boolean needTrackFragments) {
        // debug picks the test endpoint here and also turns SDK logging on below.
        String SA_SERVER_URL = debug ? "http://report-test.example/sa?project=default" : "https://report.example/sa?project=production";
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);

        // Auto tracking, crash capture, the JavaScript bridge and visualized tracking are switched
        // on only together, under this one flag.
        if (enableAutoTrack) {
            saConfigOptions.setAutoTrackEventType(15)
                    .enableTrackAppCrash()
                    .enableJavaScriptBridge(true)
                    .enableVisualizedAutoTrack(true)
                    .enableVisualizedAutoTrackConfirmDialog(true);
        }

        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        SensorsDataAPI.sharedInstance().enableLog(debug);

        if (needTrackFragments) {
            //采集 Fragment 的 $AppViewScreen 事件
            SensorsDataAPI.sharedInstance(context).trackFragmentAppViewScreen();
        }
        if (enableHeatMap) {
            SensorsDataAPI.sharedInstance().enableHeatMap();
        }
    }

    public void registerSuperProperties2(Map<String, Object> properties){
        SensorsDataAPI.sharedInstance().registerSuperProperties(toJsonObject(properties));
    }

    public void profileSet2(Map<String, Object> properties){
        SensorsDataAPI.sharedInstance().profileSet(toJsonObject(properties));
    }

    public void trackEvent(Activity activity, String eventName, Map<String, Object> properties) {
        EventTracker.track2(eventName, toJsonObject(properties), activity);
    }

    public void setViewProperties2(View view, Map<String, Object> properties) {
        SensorsDataAPI.sharedInstance().setViewProperties(view, toJsonObject(properties));
    }

    /**
     * Copies each entry with JSONObject.put, and a null value removes its key. A null map throws
     * NullPointerException. A JSONException, for example from a non-finite double or a null key,
     * ends the loop, so the object returned holds only the entries copied before it.
     */
    private JSONObject toJsonObject(Map<String, Object> properties) {
        JSONObject properties_json = new JSONObject();

        Set<Map.Entry<String, Object>> properties_entries = properties.entrySet();
        Iterator<Map.Entry<String, Object>> ite = properties_entries.iterator();
        try {
            while (ite.hasNext()) {
                Map.Entry<String, Object> entry = ite.next();
                properties_json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties_json;
    }

    public void login2(String loginId){
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    public void showUpWebView2(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
    }
}
