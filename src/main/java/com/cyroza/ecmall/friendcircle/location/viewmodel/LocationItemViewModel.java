/*
 * A row bound to one LocationItemBean: the getters build the name and address spans from the bean
 * on each call, marking the bean's filter keyword, and a tap ends the place list through
 * selectLocation. selectLocation is static and package-visible so the city, no-place and search
 * rows return their beans the same way.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.cyroza.ecmall.friendcircle.location.LocationListActivity;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * A place of the place list: its name and address, the search words marked in both, a tick when
 * it is the chosen one. A tap hands it back to the opener.
 */
public class LocationItemViewModel extends RecyclerItemViewModel<LocationItemBean> {

    @Override
    protected void onItemChange(LocationItemBean oldItem, LocationItemBean item) {
    }

    public SpannableString getName() {
        return mark(getItem().getTitle(), getItem().getFilterKeyword());
    }

    public SpannableString getAddress() {
        return mark(getItem().getAddressDetail(), getItem().getFilterKeyword());
    }

    public boolean isSelected() {
        return getItem().isSelected();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                selectLocation(getActivity(), getItem());
            }
        };
    }

    /** Closes the place list with the place tapped (RESULT_CODE_LOCATION_SELECTED, KEY_LOCATION_DATA). */
    static void selectLocation(Activity activity, LocationItemBean bean) {
        // Does nothing when the view model is no longer attached to an activity.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(LocationListActivity.KEY_LOCATION_DATA, bean);
        // RESULT_CODE_LOCATION_SELECTED is used instead of RESULT_OK, so openers must check for
        // that code.
        activity.setResult(LocationListActivity.RESULT_CODE_LOCATION_SELECTED, data);
        activity.finish();
    }

    private static SpannableString mark(String text, String keyword) {
        // Null text becomes an empty span, so the bound view never gets null.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(keyword) && text != null) {
            // Only the first match is marked, and the match is case-sensitive: text abcab with
            // keyword ab gives start 0 and colours characters 0 to 2, leaving the second ab plain.
            int start = text.indexOf(keyword);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#F20C59")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
