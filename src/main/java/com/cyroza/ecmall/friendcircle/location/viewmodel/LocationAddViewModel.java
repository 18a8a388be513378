/*
 * Holds the form's values between the sub-pages it opens: the category and district pages answer
 * through onActivityResult under their own request codes, and each answer first reads the typed
 * fields into the model so the rebind after notifyChange does not wipe them. mLocation starts as
 * the place passed in, or an empty bean, and collects the region the district page returns. create
 * checks the fields, keeps a single request in flight, and on success closes the form with a place
 * built from the request, using the result code and key the place list reads.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.friendcircle.location.DistrictActivity;
import com.cyroza.ecmall.friendcircle.location.LocationCategoryActivity;
import com.cyroza.ecmall.friendcircle.location.LocationListActivity;
import com.cyroza.ecmall.friendcircle.location.bean.CategoryItemBean;
import com.cyroza.ecmall.friendcircle.location.proxy.LocationAddActivityProxy;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationCreateRequest;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

/**
 * The add-place form: name (the words searched), address, kind (the category page), district (the
 * place it starts from, or the district page's choice) and phone; 完成 sends the place to the server
 * and hands it back to the place list as the one picked.
 */
public class LocationAddViewModel extends GBaseLifecycleViewModel implements View.OnClickListener {

    /**
     * Key the category page's rows put the chosen kind under; public so they and this class agree
     * on it.
     */
    public static final String KEY_LOCATION_CATEGORY = "key_location_category";
    /**
     * Request codes that tell the two sub-page answers apart in onActivityResult.
     */
    private static final int REQUEST_CODE_CATEGORY = 2001;
    private static final int REQUEST_CODE_DISTRICT = 2002;

    private LocationItemBean mLocation;
    private CategoryItemBean mCategory;
    private String mLocationName;
    private String mLocationAddress;
    private String mLocationTel;
    /**
     * True while a create request is out; every callback clears it, so a second tap on 完成
     * meanwhile does nothing.
     */
    private boolean mSending;

    /** The place the form starts from (key_location_data, may be null): its words as the name. */
    public void initIntentData(Intent intent) {
        mLocation = (LocationItemBean) intent.getSerializableExtra("key_location_data");
        // A missing extra gives an empty bean, so mLocation is never null after this and its
        // getters need no null check.
        if (mLocation == null) {
            mLocation = new LocationItemBean();
        }
        mLocationName = mLocation.getFilterKeyword();
    }

    public String getLocationName() {
        return mLocationName;
    }

    public String getLocationAddress() {
        return mLocationAddress;
    }

    public String getLocationTel() {
        return mLocationTel;
    }

    public String getLocationCategory() {
        return mCategory == null ? null : mCategory.getName();
    }

    public String getLocationDistrict() {
        // Null when no city is set, even if a district is; otherwise the city with the district
        // appended, e.g. city A and district B give AB, city A alone gives A.
        return TextUtils.isEmpty(mLocation.getCity()) ? null
                : mLocation.getCity() + (TextUtils.isEmpty(mLocation.getDistrictName()) ? "" : mLocation.getDistrictName());
    }

    private LocationAddActivityProxy form() {
        // Valid only while the view model is attached to an activity that implements
        // LocationAddActivityProxy; the cast fails otherwise.
        return (LocationAddActivityProxy) getActivity();
    }

    /** What was typed, kept before the form is bound again. */
    private void readForm() {
        mLocationName = form().getLocationNameEditText().getText().toString().trim();
        mLocationAddress = form().getLocationAddressEditText().getText().toString().trim();
        mLocationTel = form().getLocationTelEditText().getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the proxy's views, so a click from any other
        // view does nothing.
        if (v == form().getLocationCategoryTextView()) {
            LocationCategoryActivity.startLocationCategoryActivity(this, REQUEST_CODE_CATEGORY);
        } else if (v == form().getLocationDistrictTextView()) {
            // The current region is passed so the district page can start from it; the first
            // argument is null.
            DistrictActivity.startDistrictActivity(this, null, mLocation.getProvinceName(), mLocation.getCity(),
                    mLocation.getDistrictName(), REQUEST_CODE_DISTRICT);
        } else if (v == form().getLocationAddTextView()) {
            create();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CATEGORY && resultCode == Activity.RESULT_OK && data != null) {
            // Typed text is read before the model changes, since notifyChange rebinds the fields
            // from the getters.
            readForm();
            mCategory = (CategoryItemBean) data.getSerializableExtra(KEY_LOCATION_CATEGORY);
            notifyChange();
        }
        if (requestCode == REQUEST_CODE_DISTRICT && resultCode == Activity.RESULT_OK && data != null) {
            readForm();
            // All three are overwritten, so a district left null by the district page clears an
            // earlier one.
            mLocation.setProvinceName(data.getStringExtra("key_district_province"));
            mLocation.setCity(data.getStringExtra("key_district_city"));
            mLocation.setDistrictName(data.getStringExtra("key_district_district"));
            notifyChange();
        }
    }

    private void create() {
        readForm();
        // Name and address are required, checked in that order; phone, kind and region are
        // optional.
        if (TextUtils.isEmpty(mLocationName)) {
            ToastUtils.showText("请填写位置名称");
            return;
        }
        if (TextUtils.isEmpty(mLocationAddress)) {
            ToastUtils.showText("请填写详细地址");
            return;
        }
        // Checked after validation, so an empty field still shows its toast while a request is
        // out.
        if (mSending) {
            return;
        }
        final LocationCreateRequest request = new LocationCreateRequest();
        request.title = mLocationName;
        request.addressDetail = mLocationAddress;
        request.tel = mLocationTel;
        if (mCategory != null) {
            request.categoryId = mCategory.getId();
            request.categoryName = mCategory.getName();
        }
        request.provinceName = mLocation.getProvinceName();
        request.city = mLocation.getCity();
        // An empty city code on the place falls back to the app's configured one.
        request.cityCode = TextUtils.isEmpty(mLocation.getCityCode()) ? AppConfig3.cityCode : mLocation.getCityCode();
        request.districtName = mLocation.getDistrictName();
        request.latitude = mLocation.getLatitude();
        request.longitude = mLocation.getLongitude();
        mSending = true;
        obtainUseCase(FriendCircleUseCase.class).createLocation(request, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                mSending = false;
                // The place handed back is built from the request, not from the server's reply:
                // title, address, region, city code and coordinates.
                LocationItemBean place = new LocationItemBean();
                place.setTitle(request.title);
                place.setAddressDetail(request.addressDetail);
                place.setProvinceName(request.provinceName);
                place.setCity(request.city);
                place.setCityCode(request.cityCode);
                place.setDistrictName(request.districtName);
                place.setLatitude(request.latitude);
                place.setLongitude(request.longitude);
                Activity activity = getActivity();
                if (activity != null) {
                    // Same result code and key as a tapped place row, so the place list's search
                    // page passes it on as the pick.
                    activity.setResult(LocationListActivity.RESULT_CODE_LOCATION_SELECTED,
                            new Intent().putExtra(LocationListActivity.KEY_LOCATION_DATA, place));
                    activity.finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                mSending = false;
                ToastUtils.showText(message);
            }

            @Override
            public void onFailure(Throwable e) {
                mSending = false;
                ToastUtils.showText("创建位置失败");
            }
        });
    }
}
