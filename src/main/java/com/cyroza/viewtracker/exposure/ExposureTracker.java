/*
 * Attaches exposure data to views as tags, hands a copy of it to AnalyticsTracker, and later flips
 * a visibility tag across a fragment's whole view tree. bindView stores the report name, a
 * parameter map and an initial "visible" state on the view. setFragmentVisibility then rewrites
 * only that state tag, and only on views bindView has already tagged.
 */
package com.cyroza.viewtracker.exposure;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.analysis.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags views with exposure report parameters and tracks their visibility.
 */
public class ExposureTracker {
    /**
     * Eagerly built single instance returned by getInstance; the binding and visibility methods
     * are static and do not need it.
     */
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    /** The tracker that the shop search list's cells report through. */
    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A search list cell seen: its view under the list's report name (firstText), in its module
     * (secondText), at its place; the cell's item goes with the report.
     */
    public void trackExposure(View view, String firstText, String secondText, int position, Object data) {
        // The int position becomes text, so 3 becomes "3". Content, type, scheme, intcmp and query
        // are passed as null, so bindView stores them as empty strings, or for the query leaves
        // the key out.
        bindView(view, firstText, secondText, String.valueOf(position), null, null, null, null, null, data);
    }

    public static void bindView(@NonNull View view,
                                @NonNull String reportParamsName,
                                String moduleID,
                                String position,
                                String moduleContent,
                                String moduleType,
                                String scheme,
                                String intcmp,
                                @Nullable String search_query,
                                Object object) {
        // Returns without tagging or reporting when there is no view or the report name is null or
        // empty, so such a view is never touched by the later visibility walk.
        if(view == null || TextUtils.isEmpty(reportParamsName)){
            return;
        }

        view.setTag(-9002,reportParamsName);
        // Every bound view starts out marked visible; updateVisibilityTag checks for this tag
        // before changing a view's state.
        view.setTag(-9004, "visible");

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("class",view);
        // Null or empty optional values are stored as "" so each of these keys is always present
        // in the map.
        reportParams.put("module_id", TextUtils.isEmpty(moduleID) ? "" : moduleID);
        reportParams.put("position", TextUtils.isEmpty(position) ? "" : position);
        reportParams.put("module_content", TextUtils.isEmpty(moduleContent) ? "" : moduleContent);
        reportParams.put("module_type", TextUtils.isEmpty(moduleType) ? "" : moduleType);
        reportParams.put("scheme", TextUtils.isEmpty(scheme) ? "" : scheme);
        reportParams.put("intcmp", TextUtils.isEmpty(intcmp) ? "" : intcmp);
        // Unlike the fields above, an empty query adds no key at all.
        if(!TextUtils.isEmpty(search_query)){
            reportParams.put("search_query", search_query);
        }
        view.setTag(-9001,reportParams);
        HashMap<String, Object> exposureParams = new HashMap<>(reportParams);
        // the view itself is not part of the reported parameters
        exposureParams.remove("class");
        AnalyticsTracker.getInstance().trackExposure(view,exposureParams);
    }

    public static void setFragmentVisibility(Fragment fragment, boolean visibility){
        if(fragment == null || fragment.getView() == null){
            return;
        }
        View view = fragment.getView();
        setViewVisibility(view,visibility);
    }

    /**
     * Recurses depth first through the view and all its descendants, so bound cells nested
     * anywhere in a fragment's layout are updated by one call.
     */
    private static void setViewVisibility(View view, boolean visibility){
        updateVisibilityTag(view,visibility);
        if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                View childView = viewGroup.getChildAt(i);
                setViewVisibility(childView,visibility);
            }
        }
    }

    private static void updateVisibilityTag(View view, boolean visibility){
        // Views never passed through bindView have no such tag and are skipped, so their tags stay
        // untouched.
        String tag = (String) view.getTag(-9004);
        if(tag != null){
            view.setTag(-9004,visibility ? "visible" : "invisible");
        }
    }
}
