/*
 * Shows one stored location. It reads latitude, longitude and two address lines from the launching
 * intent, fills the text views, places a marker and centres the map on it at zoom level 12. The
 * rest forwards lifecycle calls to the MapView and closes the activity on any title bar action.
 */
package com.cyroza.im.chat.location.viewmodel.locatoinonmap;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationOnMapBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class LocationOnMapViewModel extends IncludeViewModel<ImLocationOnMapBinding>
        implements GCommonTitleBar.OnTitleBarListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().map.onCreate(savedInstanceState);
        // A missing extra falls back to 0, so an intent without coordinates puts the marker at
        // latitude 0, longitude 0.
        double la = getActivity().getIntent().getDoubleExtra("la",0);
        double lo = getActivity().getIntent().getDoubleExtra("lo",0);
        // If these extras are missing, the strings are null and the text views show nothing.
        String address = getActivity().getIntent().getStringExtra("address");
        String addressDetail = getActivity().getIntent().getStringExtra("addressDetail");
        getDataBinding().titlebar.setListener(this);
        getDataBinding().tvLocation.setText(address);
        getDataBinding().tvLocationDetail.setText(addressDetail);
        //初始化地图和marker
        AMap map = getDataBinding().map.getMap();
        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(la,lo);
        options.position(latLng);
        // draggable(true) lets the user drag the marker.
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.im_map_ic_marker)).draggable(true);
        Marker marker = map.addMarker(options);
        // The marker's info window is shown right away.
        marker.showInfoWindow();
        //移动到指定位置
        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(latLng, 12);
        map.moveCamera(zoom);
        map.getUiSettings().setZoomControlsEnabled(false);//不显示放大缩小按钮
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataBinding().map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getDataBinding().map.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the base class tears down.
        getDataBinding().map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDataBinding().map.onSaveInstanceState(outState);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Every title bar action, whatever its action code, finishes the activity.
        if(getActivity()!=null)
            getActivity().finish();
    }
}
