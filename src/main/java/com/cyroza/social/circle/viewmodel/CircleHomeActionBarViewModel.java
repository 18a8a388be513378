/*
 * Turns the circle list's scroll, pull and reset events into two alpha values bound to the search
 * bar, and sends taps on its four buttons to the matching screens. The events arrive through
 * EventBus on the main thread, and each handler rewrites the alphas and then notifies the binding.
 * The text colour is fixed, and each drawable getter loads its drawable from resources again on
 * every call.
 */
package com.cyroza.social.circle.viewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;

import com.cyroza.photo.ui.CaptureActivity;
import com.cyroza.social.BR;
import com.cyroza.social.R;
import com.cyroza.social.circle.event.OnCircleHomePullEvent;
import com.cyroza.social.circle.event.OnCircleHomeResetEvent;
import com.cyroza.social.circle.event.OnCircleHomeScrollEvent;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupSquareActivity;
import com.cyroza.social.circle.legacy.view.ui.activity.SingleSearchActivity;
import com.cyroza.social.topic.view.ui.activity.PublishTopicActivity;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The circle tab's search bar: its background shows as the list scrolls past the header (fully
 * once the header is gone), the bar hides while the list is pulled down. Its search box opens the
 * search, the scan button the scanner, the add button the topic publisher and the more button the
 * circle square.
 */
public class CircleHomeActionBarViewModel extends GBaseLifecycleViewModel {
    /**
     * The opacity of the bar's background: 0 while the header is fully in view, rising to 1 once
     * it has scrolled away.
     */
    private float searchBgAlpha;
    /**
     * The opacity of the whole bar: 1 normally and 0 while the list is being pulled down.
     */
    private float searchBarAlpha = 1f;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScroll(OnCircleHomeScrollEvent event) {
        // The scroll offset is divided by the header height and clamped to the range 0 to 1. An
        // offset of 0 gives 0, an offset equal to the header height gives 1, any larger offset is
        // clamped to 1, and a negative one is clamped to 0.
        searchBgAlpha = Math.max(0f, Math.min(1f, event.getScrollOffset() / event.getCircleHomeHeaderHeight()));
        // Any scroll brings the bar back after a pull has hidden it.
        searchBarAlpha = 1f;
        // notifyChange refreshes every binding. It is needed here because both alphas changed and
        // getSearchBgAlpha carries no @Bindable id.
        notifyChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPull(OnCircleHomePullEvent event) {
        searchBarAlpha = 0f;
        // Only the bar's alpha is notified; the background alpha keeps its last value for when the
        // bar shows again.
        notifyPropertyChanged(BR.searchBarAlpha);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnCircleHomeResetEvent event) {
        // This returns to the top-of-list state, with no background and the bar shown.
        searchBgAlpha = 0f;
        searchBarAlpha = 1f;
        notifyChange();
    }

    @Bindable
    public float getSearchBarAlpha() {
        return searchBarAlpha;
    }

    public float getSearchBgAlpha() {
        return searchBgAlpha;
    }

    public boolean isMoreCircleVisible() {
        return true;
    }

    public int getSearchTxtColor() {
        return Color.parseColor("#FF999999");
    }

    public Drawable getSearchBgRes() {
        return ContextCompat.getDrawable(getContext(), R.drawable.circle_tab_search_bg);
    }

    public Drawable getSearchIconRes() {
        return ContextCompat.getDrawable(getContext(), R.drawable.circle_tab_search_icon);
    }

    public Drawable getScanRes() {
        return ContextCompat.getDrawable(getContext(), R.drawable.circle_tab_scan);
    }

    public Drawable getAddActionRes() {
        return ContextCompat.getDrawable(getContext(), R.drawable.circle_tab_add);
    }

    public OnClickCommand getClickCommand() {
        // The click is routed by view id; an id that matches none of the four buttons does
        // nothing.
        return viewId -> {
            if (viewId == R.id.search_box) {
                // Opens the search with an empty keyword, on the topic search.
                SingleSearchActivity.jumpToSingleSearch(getContext(), "", SingleSearchActivity.SEARCH_TOPIC);
            } else if (viewId == R.id.scan_button) {
                startActivity(new Intent(getContext(), CaptureActivity.class));
            } else if (viewId == R.id.add_button) {
                // Opens the publisher with two empty strings and an empty picture list.
                PublishTopicActivity.startWithPicUrl(getContext(), "", "", new ArrayList<>());
            } else if (viewId == R.id.more_circle_button) {
                startActivity(new Intent(getContext(), GroupSquareActivity.class));
            }
        };
    }
}
