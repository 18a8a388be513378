// Stand-in for the Sensors Analytics Android SDK, which no registry serves. The SDK's build plugin
// puts these calls into click listeners and fragment callbacks; each builds the automatic event
// ($AppClick, $AppViewScreen) that the SDK would and hands it to SensorsDataAPI.track.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each click hook calls trackClick, which builds an $AppClick event only when config bit 4 is set.
 * It starts from the hook's extra JSON, then adds the element type and, for a view, its id
 * resource name, its text if it is a TextView and no content was given, the canonical class name
 * of the Activity found by unwrapping its context, and any properties from setViewProperties,
 * which override earlier keys. For example, trackDialog(d, 2) gives
 * {"$element_position":2,"$element_type":"Dialog"}. The fragment hooks record $AppViewScreen with
 * the fragment's class name only when trackFragmentAppViewScreen was called and bit 8 is set.
 * onFragmentViewCreated does nothing.
 */
public class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        trackClick(view, view instanceof TextView ? "Button" : view == null ? null : view.getClass().getSimpleName(), null);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        trackClick(null, "Dialog", "{\"$element_position\":" + which + "}");
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        trackClick(view, "ListView", "{\"$element_position\":" + position + "}");
    }

    public static void trackExpandableListViewOnGroupClick(ExpandableListView listView, View view, int groupPosition) {
        trackClick(view, "ExpandableListView", "{\"$element_position\":\"" + groupPosition + "\"}");
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView listView, View view,
                                                           int groupPosition, int childPosition) {
        trackClick(view, "ExpandableListView",
                "{\"$element_position\":\"" + groupPosition + ":" + childPosition + "\"}");
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        trackClick(group == null ? null : group.findViewById(checkedId), "RadioButton", null);
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
        trackClick(null, "TabLayout", null);
    }

    public static void trackMenuItem(MenuItem menuItem) {
        trackMenuItem(null, menuItem);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        trackClick(null, "MenuItem", menuItem == null || menuItem.getTitle() == null ? null
                : "{\"$element_content\":" + JSONObject.quote(menuItem.getTitle().toString()) + "}");
    }

    public static void trackDrawerOpened(View drawerView) {
        trackClick(drawerView, "DrawerLayout", "{\"$element_content\":\"Open\"}");
    }

    public static void trackDrawerClosed(View drawerView) {
        trackClick(drawerView, "DrawerLayout", "{\"$element_content\":\"Close\"}");
    }

    /** Instrumented in place of WebView.loadUrl: loads the page, as the call it stands for. */
    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Object fragment) {
        trackFragmentAppViewScreen(fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackFragmentAppViewScreen(fragment);
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackFragmentAppViewScreen(fragment);
        }
    }

    private static void trackFragmentAppViewScreen(Object fragment) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (fragment == null || !api.isTrackFragmentAppViewScreen()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", fragment.getClass().getCanonicalName());
        } catch (JSONException e) {
            // the key is non-null
        }
        api.track("$AppViewScreen", properties);
    }

    private static void trackClick(View view, String elementType, String extraJson) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (!api.isAutoTrackEnabled(SensorsDataAPI.AUTO_TRACK_APP_CLICK)) {
            return;
        }
        try {
            JSONObject properties = extraJson == null ? new JSONObject() : new JSONObject(extraJson);
            if (elementType != null) {
                properties.put("$element_type", elementType);
            }
            if (view != null) {
                if (view.getId() != View.NO_ID) {
                    try {
                        properties.put("$element_id", view.getResources().getResourceEntryName(view.getId()));
                    } catch (Resources.NotFoundException e) {
                        // an id made in code has no name
                    }
                }
                if (view instanceof TextView && !properties.has("$element_content")) {
                    properties.put("$element_content", ((TextView) view).getText().toString());
                }
                Activity activity = activityOf(view.getContext());
                if (activity != null) {
                    properties.put("$screen_name", activity.getClass().getCanonicalName());
                }
                JSONObject viewProperties = api.getViewProperties(view);
                if (viewProperties != null) {
                    for (java.util.Iterator<String> keys = viewProperties.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        properties.put(key, viewProperties.get(key));
                    }
                }
            }
            api.track("$AppClick", properties);
        } catch (JSONException e) {
            // the JSON is built here and is well formed
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
