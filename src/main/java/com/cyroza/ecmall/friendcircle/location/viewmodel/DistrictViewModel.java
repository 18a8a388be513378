/*
 * Walks the region tree one level at a time: onCreate asks for the country, each answer's children
 * replace the list, and each row tap arrives as an event that either asks for the tapped item's
 * children or ends the page. mQueried remembers the item last asked about, so an answer with no
 * children picks that item instead of showing an empty list. mProvince and mCity fill in as the
 * user goes down, and pick reads them when it builds the result.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The district page: the country's provinces from the map package's district search, then the
 * cities of the one tapped, then its districts; the district tapped (or a place with none under it)
 * goes back to the add-place form with the province and city above it, under the key_district_* keys.
 */
public class DistrictViewModel extends GBaseLifecycleViewModel implements DistrictSearch.OnDistrictSearchListener {

    /**
     * The rows shown; replaced whole by each answer that has children, never appended to.
     */
    private final List<DistrictItem> mData = new ArrayList<>();
    private final PTRRecyclerViewProxy mProxy = new PTRRecyclerViewProxy();
    private String mCountry;
    private String mProvince;
    private String mCity;
    /**
     * The item of the latest request; query sets it before asking, so onDistrictSearched knows
     * which item an empty answer belongs to.
     */
    private DistrictItem mQueried;

    public void initIntentData(Intent intent) {
        mCountry = intent.getStringExtra("key_district_country");
    }

    public List<DistrictItem> getData() {
        return mData;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return mProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DistrictItem country = new DistrictItem();
        // With no country passed in, the search starts from 中国.
        country.setName(TextUtils.isEmpty(mCountry) ? "中国" : mCountry);
        country.setLevel("country");
        query(country);
    }

    private void query(DistrictItem item) {
        mQueried = item;
        obtainUseCase(FriendCircleUseCase.class).queryDistrict(getContext(), item, this);
    }

    @Override
    public void onDistrictSearched(DistrictResult result) {
        // Read as result == null || (exception != null && code != success), so a result carrying
        // an exception with the success code still goes on.
        if (result == null || result.getAMapException() != null && result.getAMapException().getErrorCode() != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtils.showText(result == null ? "获取地区失败" : result.getAMapException().getErrorMessage());
            return;
        }
        // Only the first matched district's sub-districts are used; a result with no districts
        // counts as having none.
        List<DistrictItem> under = result.getDistrict() == null || result.getDistrict().isEmpty()
                ? null : result.getDistrict().get(0).getSubDistrict();
        if (under == null || under.isEmpty()) {
            // Nothing lies below the item asked about, so it is the answer itself; a city whose
            // search returns no districts goes back with a null district.
            pick(mQueried);
            return;
        }
        mData.clear();
        mData.addAll(under);
        notifyChange();
    }

    /** A row tapped: a district is the one picked; a province or city lists what lies under it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistrictClick(DistrictItem item) {
        if ("province".equals(item.getLevel())) {
            mProvince = item.getName();
        } else if ("city".equals(item.getLevel())) {
            mCity = item.getName();
        }
        if ("district".equals(item.getLevel())) {
            pick(item);
        } else {
            query(item);
        }
    }

    private void pick(DistrictItem item) {
        Activity activity = getActivity();
        if (activity != null) {
            // The city falls back to the province when no city was tapped, so a province with
            // nothing under it comes back as both province and city; the district is set only for
            // an item of level district.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key_district_province", mProvince)
                    .putExtra("key_district_city", mCity == null ? mProvince : mCity)
                    .putExtra("key_district_district", "district".equals(item.getLevel()) ? item.getName() : null));
            activity.finish();
        }
    }
}
