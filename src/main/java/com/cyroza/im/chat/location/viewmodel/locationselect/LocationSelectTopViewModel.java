/*
 * Owns the AMap view at the top of the picker. It forwards the activity lifecycle to the MapView,
 * places a single centred marker where asked, and captures the map as a bitmap. The capture is
 * asynchronous: the callback saves the image to a file, stores its path in the activity under
 * "path" and requests a data reload. That reload is how the title view model learns the screenshot
 * is ready.
 */
package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.cyroza.mobile.frame.util.BitmapUtils;
import com.mx.framework.viewmodel.IncludeViewModel;

import java.io.File;

public class LocationSelectTopViewModel extends IncludeViewModel<ImLocationSearchWithMapNewBinding> {

    /**
     * Map controller taken from the bound MapView in initMap. It is null until onCreate has run,
     * so setMark and getMapScreenShot depend on onCreate having run first.
     */
    private AMap mAmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView receives onCreate with the saved state before initMap calls getMap on it.
        getDataBinding().map.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void onLoadData() {

    }

    private void initMap() {
        mAmap = getDataBinding().map.getMap();
        mAmap.getUiSettings().setScaleControlsEnabled(true);
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        mAmap.getUiSettings().setMyLocationButtonEnabled(true);
    }

    public void setMark(double lat, double lng) {
        LatLng target = new LatLng(lat, lng);
        // Clearing first keeps only one marker on the map.
        mAmap.clear();
        mAmap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.im_map_ic_marker)).position(
                target));
        // zoomBy is relative: with a maximum zoom of 20, this zooms in by 8 levels from the
        // current level, so each call zooms further in.
        CameraUpdate zoom = CameraUpdateFactory.zoomBy(mAmap.getMaxZoomLevel() * 0.4f);
        mAmap.moveCamera(zoom);
        CameraUpdate center = CameraUpdateFactory.changeLatLng(target);
        // After the instant zoom, pans to the target over 1000 ms.
        mAmap.animateCamera(center, 1000, null);
    }

    public void getMapScreenShot() {
        mAmap.invalidate();// 刷新地图
        MapScreenShotCallBack callBack = new MapScreenShotCallBack();
        // Returns at once; the bitmap arrives later in MapScreenShotCallBack.
        mAmap.getMapScreenShot(callBack);
    }

    private class MapScreenShotCallBack implements AMap.OnMapScreenShotListener{

        @Override
        public void onMapScreenShot(Bitmap bitmap) {
            saveBitmap2Local(bitmap);
        }
    }

    private void saveBitmap2Local(final Bitmap bitmap){
        File file = BitmapUtils.saveToFile(getContext(),bitmap);
        String path = file.getPath();
        // With no activity, the path is discarded and no reload is requested, so the title view
        // model never completes the send.
        if(getActivity()!=null) {
            getActivity().put("path",path);
            requestDataReloading();
        }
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
}
