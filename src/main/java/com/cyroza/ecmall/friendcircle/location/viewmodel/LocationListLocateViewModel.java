/*
 * Builds the rows of a location picker list. On create it inserts a "hide location" row, asks for
 * fine and coarse location permission, then takes one location fix with a 10-second timeout toast.
 * A fresh, successful fix becomes mCurrentLocation and drives two paged lookups. searchNearby
 * pages a keyword search scoped by mCityCode, and each page it gets triggers requestLocationList,
 * which pages a coordinate-based list using mLocalPageNum. Both append into mData, replaced in
 * onCreate by the list the activity proxy returns, while the city row sits at index 1 and a
 * passed-in selection at index 2. Load-more calls searchNearby again. A denied permission or
 * failed fix appends a hint row instead.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.common.location.LocationBean;
import cn.com.cyroza.dalmevan.common.location.LocationManager;
import cn.com.cyroza.dalmevan.common.location.OnLocationResultListener;
import cn.com.cyroza.dalmevan.logic.location.LocationTranslateUtil;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;
import cn.com.cyroza.dalmevan.utils.PhoneStatusUtils;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.proxy.LocationListActivityProxy;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationListResponse;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnLoadMoreCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.view.ui.ActivityProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.ArrayList;
import java.util.List;

public class LocationListLocateViewModel extends GBaseLifecycleViewModel {

    private ActivityProxy mActivityProxy;
    private FriendCircleUseCase mUseCase;
    private List<LocationItemBean> mData = new ArrayList<>();
    private LocationItemBean mCurrentLocation;
    private String mCityCode;
    /**
     * Only mLocalPageNum gets the initializer 1; mPageNum starts at 0 and is reset to 0 in
     * onCreate. The search pages from 0, the coordinate list from 1.
     */
    private int mPageNum, mLocalPageNum = 1;
    /**
     * Page size for the coordinate list when the search page it follows was not empty; an empty
     * later search page uses PAGE_SIZE instead.
     */
    private static final int LOCAL_PAGE_SIZE = 5;
    private static final int PAGE_SIZE = 10;
    /**
     * Negative codes chosen by locationFail and mapped to hint text in
     * buildLocationInvalidataItem.
     */
    private static final int STATE_LOCATION_NETWORK_DISABLE = -1;
    private static final int STATE_LOCATION_LOCATE_DISABLE = -2;
    /**
     * Fixed row positions. They hold because the invisible row is added in onCreate and the city
     * and selected rows only on the first search page, before any result rows.
     */
    private static final int LOCATION_INVISIBLE_INDEX = 0;
    private static final int LOCATION_CITY_INDEX = 1;
    private static final int LOCATION_SELECTED_INDEX = 2;
    private PTRRecyclerViewProxy mPtrRecyclerViewProxy;
    private LocationItemBean mSelectedLocation;
    private static final int WHAT_LOCATION_TIMEOUT = 100;
    /**
     * Timeout in milliseconds, that is 10 seconds, before the slow-network toast appears.
     */
    private static final int TIME_LOCATION_TIMEOUT = 10000;
    /**
     * Handles only the timeout message posted by currentLocation. It shows a toast and nothing
     * else, so a fix that arrives later is still processed normally.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_LOCATION_TIMEOUT) {
                ToastUtils.showText("您的网络不太流畅，请尝试重新进入此页面");
            }
        }
    };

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

    /**
     * A null argument is ignored; otherwise the contents are copied into the existing mData list.
     */
    public void setData(ArrayList<LocationItemBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return mPtrRecyclerViewProxy;
    }

    public void setPtrRecyclerViewProxy(PTRRecyclerViewProxy ptrRecyclerViewProxy) {
        mPtrRecyclerViewProxy = ptrRecyclerViewProxy;
    }

    public LocationItemBean getSelectedLocation() {
        return mSelectedLocation;
    }

    public void setSelectedLocation(LocationItemBean selectedLocation) {
        mSelectedLocation = selectedLocation;
    }

    /**
     * The activity proxy must be set before this runs, because the data list, the preselected
     * location and the recycler proxy are all read from it through a cast to
     * LocationListActivityProxy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUseCase = obtainUseCase(FriendCircleUseCase.class);
        mCityCode = AppConfig3.cityCode;
        mPageNum = 0;
        mData = ((LocationListActivityProxy) getActivityProxy()).getData();
        mSelectedLocation = ((LocationListActivityProxy) getActivityProxy()).getSelectedLocation();
        mPtrRecyclerViewProxy = ((LocationListActivityProxy) getActivityProxy()).getProxy();
        // Pull and load-more stay off until results arrive; refreshEnd later switches to BOTTOM to
        // allow load-more.
        mPtrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        mPtrRecyclerViewProxy.setOnLoadMoreCommand(new OnLoadMoreCommand() {
            @Override
            public void onLoadMore() {
                Log.d("Location", "load more");
                // Each load-more fetches the next search page, which in turn requests another
                // coordinate page.
                searchNearby();
            }
        });
        // Added first so that it occupies LOCATION_INVISIBLE_INDEX before any other row exists.
        buildLocationInvisibleItem();
        // Locating starts only from the permission callback.
        checkCameraPermission(getContext());
    }

    @Override
    protected void onDetachedFromView() {
        Log.i("LocationListLocate", "onDetachedFromView");
        LocationManager.getInstance(getContext()).onDestroy();
        mHandler.removeMessages(WHAT_LOCATION_TIMEOUT);
        mActivityProxy = null;
    }

    /**
     * 创建"不显示位置"选项
     */
    private void buildLocationInvisibleItem() {
        LocationItemBean locationItemBean = new LocationItemBean();
        locationItemBean.setTitle(getContext().getString(R.string.send_dynamic_location_invisible_item));
        locationItemBean.setInvisibleItem(true);
        mData.add(LOCATION_INVISIBLE_INDEX, locationItemBean);
    }

    /**
     * 创建当前城市
     */
    private void buildLocationCityItem(LocationItemBean locationItemBean) {
        LocationItemBean cityItem = new LocationItemBean();
        cityItem.setTitle(locationItemBean.getCity());
        cityItem.setCity(locationItemBean.getCity());
        cityItem.setCityItem(true);
        mData.add(LOCATION_CITY_INDEX, cityItem);
    }

    /**
     * Must run after buildLocationCityItem, since it reads indices 0 and 1. For the hide or city
     * choice it only marks the existing row. Any other location is inserted at index 2, marked
     * selected, with its filter keyword cleared.
     */
    private void buildSelectedLocationItem() {
        if (mSelectedLocation == null) return;
        if (mSelectedLocation.isInvisibleItem()) {
            mData.get(LOCATION_INVISIBLE_INDEX).setSelected(true);
        } else if(mSelectedLocation.isCityItem()) {
            mData.get(LOCATION_CITY_INDEX).setSelected(true);
        } else {
            mSelectedLocation.setSelected(true);
            mSelectedLocation.setFilterKeyword("");
            mData.add(LOCATION_SELECTED_INDEX, mSelectedLocation);
        }
    }


    /**
     * An unrecognized type leaves the title and detail unset. The row is appended at the end as an
     * empty view and the list is refreshed immediately.
     */
    private void buildLocationInvalidataItem(int type) {
        LocationItemBean locationItemBean = new LocationItemBean();
        switch (type) {
            case STATE_LOCATION_NETWORK_DISABLE:
                locationItemBean.setTitle("需要开启网络才能获取位置");
                locationItemBean.setAddressDetail("设置网络");
                break;
            case STATE_LOCATION_LOCATE_DISABLE:
                locationItemBean.setTitle("需要开启定位才能获取位置");
                locationItemBean.setAddressDetail("开启定位");
                break;
            default:
                break;
        }
        locationItemBean.setEmptyView(true);
        mData.add(locationItemBean);
        notifyChange();
    }

    /**
     * 创建"添加位置"选项
     */
    private void buildLocationAddItem() {
        // Needs mCurrentLocation to be set; the row carries its title as the filter keyword.
        LocationItemBean locationItemBean = new LocationItemBean();
        locationItemBean.setLocationAddItem(true);
        locationItemBean.setFilterKeyword(mCurrentLocation.getTitle());
        mData.add(locationItemBean);
    }

    /**
     * 进入页面，如果传人的位置参数在列表中（服务器返回），如果有，就把这一项删掉，等待替换并列到第三位置
     */
    private void removeSelectedLocationFromServer(List<LocationItemBean> data) {
        // Uses equals. If several items match, only the last match is removed, so at most one
        // element leaves the list.
        if (mSelectedLocation == null) {
            return;
        }
        LocationItemBean temp = null;
        for (LocationItemBean item : data) {
            if (item.equals(mSelectedLocation)) {
                temp = item;
            }
        }
        data.remove(temp);
    }

    private void currentLocation() {
        // The timeout is posted before the request so that a slow fix produces the toast; the
        // callback cancels it.
        showProgressDialog("定位中");
        mHandler.sendEmptyMessageDelayed(WHAT_LOCATION_TIMEOUT, TIME_LOCATION_TIMEOUT);
        LocationManager.getInstance(getContext()).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean locationBean) {
                // One-shot use: the manager is torn down as soon as any result arrives, success or
                // not.
                LocationManager.getInstance(getContext()).onDestroy();
                mHandler.removeMessages(WHAT_LOCATION_TIMEOUT);
                Log.i("Location", "=================================");
                // A cached fix is treated like a failure, so only a fresh position drives the
                // searches.
                if (locationBean.isSuccess && !locationBean.isCache) {
                    mCurrentLocation = LocationTranslateUtil.translateLocationBean(locationBean);
                    ((LocationListActivityProxy) getActivityProxy()).setCurrentLocation(mCurrentLocation);
                    // Replaces the app-wide default city code so both lookups are scoped to the
                    // located city.
                    mCityCode = mCurrentLocation.getCityCode();
                    ((LocationListActivityProxy) getActivityProxy()).setLocationCity(locationBean.city);
                    searchNearby();
                } else {
                    locationFail();
                }
            }
        });
    }

    /**
     * 显示定位失败情况，如定位未打开或网络未打开状态
     */
    private void locationFail() {
        // Failure is attributed to network only when it is unavailable. Example: network on but
        // fix failed gives STATE_LOCATION_LOCATE_DISABLE, showing the "enable location" hint.
        int failedType;
        if (PhoneStatusUtils.isNetAvailable(getContext())) {
            failedType = STATE_LOCATION_LOCATE_DISABLE;
        } else {
            failedType = STATE_LOCATION_NETWORK_DISABLE;
        }
        buildLocationInvalidataItem(failedType);
        dismissProgressDialog();
    }

    private void searchNearby() {
        // Concatenating with "" turns a null title into the text "null" rather than passing null.
        final String locationName = mCurrentLocation.getTitle();
        mUseCase.searchLocation(getContext(), locationName + "", mPageNum, PAGE_SIZE, mCityCode, new ResultSubscriber<List<LocationItemBean>>() {
            @Override
            public void onSuccess(List<LocationItemBean> locationItemBeans) {
                // A null result still builds the city and selected rows on the first page, and
                // load-more is turned off. The page counter advances.
                if (locationItemBeans == null) {
                    ToastUtils.showResource(R.string.no_result);
                    Log.d("Location", "should clear");
                    dismissProgressDialog();
                    refreshEnd(PTRRecyclerViewProxy.PTRMode.NONE);
                    if (mPageNum == 0) {
                        buildLocationCityItem(mCurrentLocation);
                        buildSelectedLocationItem();
                    }
                    mPageNum++;
                    notifyChange();
                    return;
                }
                int size = locationItemBeans.size();
                Log.d("Location", "data size = " + size);
                // First page. Example: 10 results gives append plus requestLocationList(5, true).
                // 1 to 9 results gives append plus requestLocationList(5, false). 0 results stops
                // with load-more off and no coordinate request, though the city and selected rows
                // were already built.
                if (mPageNum == 0) {
                    buildLocationCityItem(mCurrentLocation);
                    buildSelectedLocationItem();
                    if (size > 0 && size < PAGE_SIZE) {
                        removeSelectedLocationFromServer(locationItemBeans);
                        // The progress dialog stays open here; requestLocationList dismisses it
                        // when its answer arrives.
                        mData.addAll(locationItemBeans);
                        requestLocationList(LOCAL_PAGE_SIZE, false);
                    } else if (size >= PAGE_SIZE) {
                        removeSelectedLocationFromServer(locationItemBeans);
                        mData.addAll(locationItemBeans);
                        requestLocationList(LOCAL_PAGE_SIZE, true);
                    } else {
                        Log.d("Location", "should clear");
                        dismissProgressDialog();
                        refreshEnd(PTRRecyclerViewProxy.PTRMode.NONE);
                        notifyChange();
                        Log.d("Location", "go = 0");
                    }
                } else {
                    // Later pages: an empty search page falls back to a 10-item coordinate page
                    // with no more data expected. A non-empty one appends and asks for a 5-item
                    // coordinate page.
                    if (size == 0) {
                        requestLocationList(PAGE_SIZE, false);
                    } else {
                        removeSelectedLocationFromServer(locationItemBeans);
                        mData.addAll(locationItemBeans);
                        requestLocationList(LOCAL_PAGE_SIZE, true);
                    }
                }
                // Advanced after every non-null success, so the next load-more requests the
                // following search page.
                mPageNum++;

            }

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                hideInput();
                mPtrRecyclerViewProxy.setRefresh(false);
                mPtrRecyclerViewProxy.setLoadMoreComplete(true);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                hideInput();
                mPtrRecyclerViewProxy.setRefresh(false);
                mPtrRecyclerViewProxy.setLoadMoreComplete(true);
            }
        });
    }

    /**
     * 按当前位置分页获取位置列表数据，pageSize 为每页条数，hasMoreData 表示本页为空时是否仍可加载更多
     */
    private void requestLocationList(final int pageSize, final boolean hasMoreData) {
        String locationName = mCurrentLocation.getTitle();
        mUseCase.requestLocations(locationName + "", mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), mCityCode, mLocalPageNum, pageSize, new ResultSubscriber<LocationListResponse>() {
            @Override
            public void onSuccess(LocationListResponse locationListResponse) {
                dismissProgressDialog();
                hideInput();
                // A missing body keeps load-more enabled and does not advance mLocalPageNum, so
                // the same page can be retried.
                if (locationListResponse == null || locationListResponse.getData() == null) {
                    refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                    notifyChange();
                    return;
                }
                List<LocationItemBean> locationList = locationListResponse.getData().getLocations();
                int result;
                if (locationList == null) {
                    result = 0;
                } else {
                    result = locationList.size();
                }
                Log.d("Location", "locationList = " + locationList);
                // On the first coordinate page, both non-empty branches append and keep load-more
                // on. An empty page leaves it on only when hasMoreData is true.
                if (mLocalPageNum == 1) {
                    if (result < pageSize && result > 0) {
                        removeSelectedLocationFromServer(locationList);
                        mData.addAll(locationList);
                        refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                    } else if (result >= pageSize) {
                        removeSelectedLocationFromServer(locationList);
                        mData.addAll(locationList);
                        refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                    } else {
                        if (hasMoreData) {
                            refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                        } else {
                            refreshEnd(PTRRecyclerViewProxy.PTRMode.NONE);
                        }
                    }
                } else {
                    // On later pages, an empty result with hasMoreData false ends loading and
                    // shows the "no more data" toast.
                    if (result == 0) {
                        if (hasMoreData) {
                            refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                        } else {
                            refreshEnd(PTRRecyclerViewProxy.PTRMode.NONE);
                            ToastUtils.showResource(R.string.no_more_data_warning);
                        }
                    } else {
                        removeSelectedLocationFromServer(locationList);
                        mData.addAll(locationList);
                        refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                    }
                }
                // Advanced even for an empty page, so the next request asks for the following page
                // number.
                mLocalPageNum++;
                notifyChange();
            }

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                hideInput();
                if (hasMoreData) {
                    refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                } else {
                    refreshEnd(PTRRecyclerViewProxy.PTRMode.NONE);
                }
                notifyChange();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                hideInput();
                if (hasMoreData) {
                    refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                } else {
                    refreshEnd(PTRRecyclerViewProxy.PTRMode.NONE);
                }
                notifyChange();
            }
        });
    }

    /**
     * These helpers check for null because onDetachedFromView clears the proxy while requests may
     * still complete.
     */
    private void showProgressDialog(String prompt) {
        ActivityProxy activityProxy = getActivityProxy();
        if (activityProxy != null) {
            activityProxy.showLoadingDialog(prompt, true);
        }
    }

    private void dismissProgressDialog() {
        ActivityProxy activityProxy = getActivityProxy();
        if (activityProxy != null) {
            activityProxy.dismissLoadingDialog();
        }
    }

    private void hideInput() {
        ActivityProxy activityProxy = getActivityProxy();
        if (activityProxy != null) {
            activityProxy.hideSoftInputKeyboard();
        }
    }

    /**
     * BOTTOM enables load-more and NONE disables it. Both calls after it end any running refresh
     * or load-more indicator.
     */
    private void refreshEnd(PTRRecyclerViewProxy.PTRMode ptrMode) {
        mPtrRecyclerViewProxy.setPtrMode(ptrMode);
        mPtrRecyclerViewProxy.setRefresh(false);
        mPtrRecyclerViewProxy.setLoadMoreComplete(true);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    ////  权限管理开始
    ///////////////////////////////////////////////////////////////////////////////////////////
    private void checkCameraPermission(final Context context) {
        // Requests fine and coarse location together; the callback reads results by the same index
        // order.
        PermissionItem[] permissionItemArray = new PermissionItem[]{
                new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION),
                new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION)
        };
        GomePermissionManager manager = new GomePermissionManager.Builder(permissionItemArray)
                .setGomePermissionListener(new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        // Both grants are required to locate. If either is denied, a permission
                        // message is shown and the failure hint row is added. Result arrays with
                        // fewer than two entries trigger neither branch.
                        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            //已授权
                            currentLocation();
                        } else if (grantResults != null && grantResults.length > 1 && (PackageManager.PERMISSION_DENIED == grantResults[0] || PackageManager.PERMISSION_DENIED == grantResults[1])) {
                            //用户拒绝权限
                            ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.ACCESS_FINE_LOCATION));
                            // Without a fix, this appends the network or location hint so the list
                            // is not left with only the hide row.
                            locationFail();
                        }
                    }
                }).builder();
        manager.request(context);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    ////  权限管理结束
    ///////////////////////////////////////////////////////////////////////////////////////////
}
