/*
 * Lets the user find and pick a location, keeping a search view model and a locate view model side
 * by side on one screen. Both receive this activity as their LocationListActivityProxy, which
 * gives them the shared state: the search box, the selected location passed in at launch, the
 * current location, the list data, the pull-to-refresh proxy and the city. A static DATA_FROM flag
 * records which source's data is shown; it is reset to locate on each onCreate. The caller gets
 * the selection through a request-code result, and the title bar's position 3 closes the screen.
 */
package com.cyroza.ecmall.friendcircle.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleLocationListBinding;
import com.cyroza.ecmall.friendcircle.location.proxy.LocationListActivityProxy;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationListLocateViewModel;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationListSearchViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 查找位置
 */
public class LocationListActivity extends GBaseActivity
        implements LocationListActivityProxy, GCommonTitleBar.OnTitleBarListener {

    private static final String TAG = LocationListActivity.class.getName();

    /**
     * These are the two values stored in DATA_FROM: 0 for data found by locating, 1 for search
     * results.
     */
    public static final int DATA_FROM_LOCATE = 0;
    public static final int DATA_FROM_SEARCH = 1;

    public static final String KEY_LOCATION_CITY = "key_location_city";
    public static final String KEY_LOCATION_DATA = "key_location_data";
    /**
     * This result code is used when a location is selected.
     */
    public static final int RESULT_CODE_LOCATION_SELECTED = 1003;

    /**
     * DATA_FROM is static, so it is shared by every instance of this activity and by any code that
     * calls setDataFrom.
     */
    private static int DATA_FROM;

    public static void setDataFrom(int dataFrom) {
        LocationListActivity.DATA_FROM = dataFrom;
    }

    public static boolean isShowLocateData() {
        return LocationListActivity.DATA_FROM == DATA_FROM_LOCATE;
    }

    private ActivityFriendCircleLocationListBinding mBinding;
    private EditText mSearchEditText;

    // viewModel
    private LocationListSearchViewModel mSearchViewModel;
    private LocationListLocateViewModel mLocateViewModel;

    private LocationItemBean mCurrentLocation = null;

    private PTRRecyclerViewProxy mPtrRecyclerViewProxy = new PTRRecyclerViewProxy();

    private List<LocationItemBean> mData = new ArrayList<>();
    private String mLocationCity;
    private LocationItemBean mSelectedLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is reset here, so each new screen starts by showing located data, whatever an
        // earlier instance left behind.
        setDataFrom(DATA_FROM_LOCATE);

        mBinding = DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_location_list);
        mSearchEditText = mBinding.titleBar.getCenterSearchEditText();

        // The selection comes back as a Serializable extra, and it is null when the caller passed
        // no bean.
        mSelectedLocation = (LocationItemBean) getIntent().getSerializableExtra(KEY_LOCATION_DATA);

        ViewModelFactory factory = FriendCircleModule.getInstance().getViewModelFactory();
        mSearchViewModel = factory.createViewModel("location_list_search_view_model", LocationListSearchViewModel.class, this);
        mLocateViewModel = factory.createViewModel("location_list_locate_view_model", LocationListLocateViewModel.class, this);

        // Both view models get the same proxy, so they read and write the same list, current
        // location and city held here.
        mSearchViewModel.setActivityProxy(this);
        mLocateViewModel.setActivityProxy(this);

        mBinding.titleBar.setListener(this);

        mBinding.setSearchViewModel(mSearchViewModel);
        mBinding.setLocateViewModel(mLocateViewModel);

        // Both models are registered, so the view-model manager handles the lifecycle of each one.
        getViewModelManager().addViewModel(mSearchViewModel);
        getViewModelManager().addViewModel(mLocateViewModel);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the current location is cleared here; the list data and the selected location stay
        // in the fields.
        mCurrentLocation = null;

    }

    @Override
    public LocationItemBean getSelectedLocation() {
        return mSelectedLocation;
    }

    @Override
    public EditText getEditText() {
        return mSearchEditText;
    }

    public String getSearchText() {
        // Leading and trailing spaces are trimmed, so a box holding only spaces gives an empty
        // string.
        return mSearchEditText.getText().toString().trim();
    }

    public void clearSearchText() {
        mSearchEditText.setText("");
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setCurrentLocation(LocationItemBean locationBean) {
        mCurrentLocation = locationBean;
    }


    @Override
    public LocationItemBean getCurrentLocation() {
        return mCurrentLocation;
    }

    /**
     * A null list is ignored, and even isClear does nothing then. With isClear the old items are
     * dropped first; without it the new items are added to the end.
     */
    public void setData(List<LocationItemBean> data, boolean isClear) {
        if (data != null) {
            if (isClear) {
                mData.clear();
            }
            mData.addAll(data);
        }
    }

    @Override
    public List<LocationItemBean> getData() {
        // This returns the live list itself, so a caller that changes it changes this activity's
        // data.
        return mData;
    }

    public void setPtrRecyclerViewProxy(PTRRecyclerViewProxy proxy) {
        mPtrRecyclerViewProxy = proxy;
    }

    @Override
    public PTRRecyclerViewProxy getProxy() {
        return mPtrRecyclerViewProxy;
    }

    @Override
    public String getLocationCity() {
        return mLocationCity;
    }

    @Override
    public void setLocationCity(String locationCity) {
        mLocationCity = locationCity;
    }

    /**
     * The currently selected bean, which may be null, goes under KEY_LOCATION_DATA so onCreate can
     * read it back.
     */
    public static final void startLocationListActivity(GBaseLifecycleViewModel viewModel, LocationItemBean selectedLocationBean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(viewModel.getContext(), LocationListActivity.class);
        intent.putExtra(KEY_LOCATION_DATA,selectedLocationBean);
        viewModel.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClicked(View v, int position, String tag) {
        // On this title bar the close action is at position 3, not at position 2 as on the other
        // location screens.
        if (position == 3) {
            finishActivity();
        }
    }
}
