package com.cyroza.analysis;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyroza.sganalytics.SensorsTracker;
import com.cyroza.sganalytics.SgAnalytics;

import java.util.Map;

/** The business modules' event tracking, sent through the app's analytics (SgAnalytics). */
public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Activity activity, String eventName, Map<String, ?> properties) {
        SgAnalytics.getInstance().trackEvent(activity, eventName, properties);
    }

    public void trackActivityEvent(Activity activity, String eventName, Map<String, ?> properties) {
        SgAnalytics.getInstance().trackEvent(activity, eventName, properties);
    }

    /** Properties sent with the click event of this view. */
    public void trackViewEvent(View view, Map<String, Object> properties) {
        SgAnalytics.getInstance().trackClick(view, properties);
    }

    /** A named event of the view (a click), under the form its callers use. */
    public void trackViewEvent(View view, String eventName, Map<String, Object> properties) {
        trackEvent(view, eventName, properties);
    }

    /** Properties that go with the view's events (its clicks). */
    public void setViewProperties(View view, Map<String, Object> properties) {
        SgAnalytics.getInstance().trackClick(view, properties);
    }

    public void track(Activity activity, String eventName, Map<String, ?> properties) {
        SgAnalytics.getInstance().track(activity, eventName, properties);
    }

    /** An event of a view (a click): its properties go with the view's click event. */
    public void trackEvent(View view, String eventName, Map<String, ?> properties) {
        SgAnalytics.getInstance().trackClick(view, new java.util.HashMap<String, Object>(properties));
    }

    public void track(View view, String eventName, Map<String, ?> properties) {
        trackEvent(view, eventName, properties);
    }

    /** An exposure of the view: its properties go with the view's events, as a click's do. */
    public void trackExposure(View view, Map<String, Object> properties) {
        SgAnalytics.getInstance().trackClick(view, properties);
    }

    /** The web page's own events go through the app's analytics (the web view's analytics bridge). */
    public void bindWebView(WebView webView) {
        SensorsTracker.getInstance().showUpWebView2(webView);
    }
}
