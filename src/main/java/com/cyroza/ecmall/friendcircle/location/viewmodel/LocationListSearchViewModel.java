/*
 * Drives the search state of the place list: a TextWatcher on the title bar's field starts page 1
 * for each new trimmed keyword, and the load-more command asks for the next page of the same
 * keyword. Each answer is checked against mKeyword so only results for the current words reach
 * mData, and setDataFrom tells the list page whether to show these results or the located places.
 * The add row, posted back as an EventBus event, opens the add form, and the form's result is
 * passed on through selectLocation.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.friendcircle.location.LocationAddActivity;
import com.cyroza.ecmall.friendcircle.location.LocationListActivity;
import com.cyroza.ecmall.friendcircle.location.proxy.LocationListActivityProxy;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationListResponse;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.brivevel.viewmodel.command.OnLoadMoreCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.view.ui.ActivityProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The place list's search: the words typed in the title bar's search field are looked up among
 * the places (requestLocations), page by page, each found place with the words marked. While the
 * field holds words the list shows these results, the last row offering to add the words as a new
 * place (LocationAddActivity, whose new place is handed back as the one picked); emptied, it shows
 * the located places again.
 */
public class LocationListSearchViewModel extends GBaseLifecycleViewModel {

    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_CODE_LOCATION_ADD = 1005;

    /**
     * Must be set before onCreate, which casts it to LocationListActivityProxy to reach the search
     * field.
     */
    private ActivityProxy mActivityProxy;
    private FriendCircleUseCase mUseCase;
    private final List<LocationItemBean> mData = new ArrayList<>();
    private final PTRRecyclerViewProxy mPtrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * The trimmed words the list currently answers to; empty means the located places are shown.
     */
    private String mKeyword = "";
    /**
     * Last page loaded successfully; only onSuccess moves it, so a failed load-more asks for the
     * same page again.
     */
    private int mPageNum = 1;

    public void setActivityProxy(ActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    @Override
    public ActivityProxy getActivityProxy() {
        return mActivityProxy;
    }

    public List<LocationItemBean> getData() {
        return mData;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return mPtrRecyclerViewProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUseCase = obtainUseCase(FriendCircleUseCase.class);
        mPtrRecyclerViewProxy.setOnLoadMoreCommand(new OnLoadMoreCommand() {
            @Override
            public void onLoadMore() {
                // Uses mKeyword at the time of scrolling, so the next page is for the words now in
                // the field.
                search(mKeyword, mPageNum + 1);
            }
        });
        ((LocationListActivityProxy) getActivityProxy()).getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so typing only a trailing space does not start a new search.
                String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    mKeyword = "";
                    // Clearing the field shows the located places again without a request; mData
                    // keeps the old results until the next search.
                    LocationListActivity.setDataFrom(LocationListActivity.DATA_FROM_LOCATE);
                    notifyChange();
                } else if (!keyword.equals(mKeyword)) {
                    mKeyword = keyword;
                    search(keyword, 1);
                }
            }
        });
    }

    private void search(final String keyword, final int pageNum) {
        LocationListActivityProxy proxy = (LocationListActivityProxy) getActivityProxy();
        LocationItemBean current = proxy == null ? null : proxy.getCurrentLocation();
        double latitude = current == null ? 0 : current.getLatitude();
        double longitude = current == null ? 0 : current.getLongitude();
        // Without a current location the search is sent with coordinates 0, 0 and the app's city
        // code; that code also stands in when the location's city code is null, but not when it is
        // empty.
        String cityCode = current == null || current.getCityCode() == null ? AppConfig3.cityCode : current.getCityCode();
        mUseCase.requestLocations(keyword, latitude, longitude, cityCode, pageNum, PAGE_SIZE, new ResultSubscriber<LocationListResponse>() {
            @Override
            public void onSuccess(LocationListResponse response) {
                // an answer for words no longer in the field is dropped
                if (!keyword.equals(mKeyword)) {
                    return;
                }
                List<LocationItemBean> locations = response == null || response.getData() == null
                        ? null : response.getData().getLocations();
                // Page 1 replaces the list; later pages append.
                if (pageNum == 1) {
                    mData.clear();
                }
                LocationItemBean selected = getActivityProxy() == null ? null
                        : ((LocationListActivityProxy) getActivityProxy()).getSelectedLocation();
                if (locations != null) {
                    for (LocationItemBean location : locations) {
                        location.setFilterKeyword(keyword);
                        // The tick follows the place list's current pick, compared with equals.
                        location.setSelected(location.equals(selected));
                        mData.add(location);
                    }
                }
                mPageNum = pageNum;
                // Example: 23 matches in pages of 10 give full pages 1 and 2, then page 3 with 3
                // places, which ends the paging and appends the add row; with exactly 20, page 3
                // is empty and holds only the add row.
                boolean more = locations != null && locations.size() >= PAGE_SIZE;
                if (!more) {
                    LocationItemBean add = new LocationItemBean();
                    add.setLocationAddItem(true);
                    add.setFilterKeyword(keyword);
                    mData.add(add);
                }
                // Load-more stays on only after a full page.
                mPtrRecyclerViewProxy.setPtrMode(more ? PTRRecyclerViewProxy.PTRMode.BOTTOM : PTRRecyclerViewProxy.PTRMode.NONE);
                mPtrRecyclerViewProxy.setLoadMoreComplete(true);
                LocationListActivity.setDataFrom(LocationListActivity.DATA_FROM_SEARCH);
                notifyChange();
            }

            @Override
            public void onError(int code, String message) {
                mPtrRecyclerViewProxy.setLoadMoreComplete(true);
                showSearchFailed(keyword, pageNum);
            }

            @Override
            public void onFailure(Throwable e) {
                mPtrRecyclerViewProxy.setLoadMoreComplete(true);
                showSearchFailed(keyword, pageNum);
            }
        });
    }

    /** A first page that could not be fetched for the words in the field: no found places, only the add row. */
    private void showSearchFailed(String keyword, int pageNum) {
        // A failed load-more, or a failure for words no longer typed, leaves the list as it is.
        if (pageNum != 1 || !keyword.equals(mKeyword)) {
            return;
        }
        mData.clear();
        LocationItemBean add = new LocationItemBean();
        add.setLocationAddItem(true);
        add.setFilterKeyword(keyword);
        mData.add(add);
        mPtrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        LocationListActivity.setDataFrom(LocationListActivity.DATA_FROM_SEARCH);
        notifyChange();
    }

    /** The add row tapped: the add-place form, starting from the words typed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAdd(LocationItemBean addItem) {
        // Any LocationItemBean posted on the bus arrives here; only the add row's bean opens the
        // form.
        if (addItem.isLocationAddItem()) {
            LocationAddActivity.startLocationAddActivity(this, addItem, REQUEST_CODE_LOCATION_ADD);
        }
    }

    /** The place added is the one picked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add form closes with RESULT_CODE_LOCATION_SELECTED and the new place, which is
        // passed on unchanged as this page's own result.
        if (requestCode == REQUEST_CODE_LOCATION_ADD && resultCode == LocationListActivity.RESULT_CODE_LOCATION_SELECTED && data != null) {
            LocationItemViewModel.selectLocation(getActivity(), (LocationItemBean) data.getSerializableExtra(LocationListActivity.KEY_LOCATION_DATA));
        }
    }
}
