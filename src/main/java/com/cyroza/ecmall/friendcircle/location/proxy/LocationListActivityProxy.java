package com.cyroza.ecmall.friendcircle.location.proxy;

import android.widget.EditText;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.view.ui.ActivityProxy;

import java.util.List;

/**
 * What the place list's view models reach through LocationListActivity: its search field, the
 * list's rows and refresh proxy, the place passed in, and the located place and city.
 */
public interface LocationListActivityProxy extends ActivityProxy {

    LocationItemBean getSelectedLocation();

    EditText getEditText();

    void finishActivity();

    void setCurrentLocation(LocationItemBean locationBean);

    LocationItemBean getCurrentLocation();

    List<LocationItemBean> getData();

    PTRRecyclerViewProxy getProxy();

    String getLocationCity();

    void setLocationCity(String locationCity);
}
