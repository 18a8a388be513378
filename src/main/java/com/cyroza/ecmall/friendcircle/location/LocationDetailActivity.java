/*
 * Shows one location on an AMap 2D map, with its name and address in text views and a marker at
 * its coordinates. startLocationDetailActivity packs the name, address, latitude and longitude
 * into the intent, and onCreate reads them back before filling the text and placing the marker.
 * The MapView has to receive the activity's create, resume, pause and destroy calls, which the
 * overrides forward. Tapping the marker toggles its info window, and the title bar's position 2
 * closes the screen.
 */
package com.cyroza.ecmall.friendcircle.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.utils.MapColors;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class LocationDetailActivity extends GBaseActivity implements
        AMap.OnMarkerClickListener,
        AMap.OnMyLocationChangeListener,
        GCommonTitleBar.OnTitleBarListener {

    public static final String TAG = LocationDetailActivity.class.getName();

    private MapView mMainMapView;
    private GCommonTitleBar mLocationDetailTitlebar;
    private TextView mTVLocationDetailName;
    private TextView mTVLocationDetailAddress;
    private String mLocationDetailName;
    private String mLocationDetailAddress;
    private double mLat;
    private double mLon;

    private AMap mAMap;
    private Marker mMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_circle_location_detail);

        // The extras must be read first, because the text views and addMarker below use the name,
        // address and coordinates they set.
        initIntentData();

        mMainMapView = findViewById(R.id.map_main);
        mLocationDetailTitlebar = findViewById(R.id.locate_detail_titlebar);
        mTVLocationDetailName = findViewById(R.id.tv_location_detail_name);
        mTVLocationDetailAddress = findViewById(R.id.tv_location_detail_address);

        mMainMapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。

        // The check guards against fetching the map more than once, but mAMap is always null on a
        // fresh onCreate.
        if (mAMap == null) {
            mAMap = mMainMapView.getMap();
        }

        // Marker taps come to onMarkerClick in this activity.
        mAMap.setOnMarkerClickListener(this);

        mLocationDetailTitlebar.setListener(this);

        // update ui
        mTVLocationDetailAddress.setText(mLocationDetailAddress);
        mTVLocationDetailName.setText(mLocationDetailName);


        // add marker
        addMarker();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView is resumed after the activity so the map resumes drawing along with it.
        mMainMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMainMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMainMapView != null) {
            // The null check covers a destroy that comes before findViewById has assigned the map
            // view.
            mMainMapView.onDestroy();
        }
    }

    /**
     * init intent data .
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mLocationDetailName = intent.getStringExtra("key_location_name");
        mLocationDetailAddress = intent.getStringExtra("key_location_address");
        // If a coordinate extra is missing, the fixed default latitude and longitude are used
        // instead. The misspelled key names are the same ones startLocationDetailActivity writes.
        mLat = intent.getDoubleExtra("key_locaiton_lat", 39.761001586914060);
        mLon = intent.getDoubleExtra("key_locaiton_lon", 116.43399810791016);

        // Only the name and address are logged, not the coordinates.
        Log.d("LocationDetail", "mLocationDetailName = " + mLocationDetailName + ", mLocationDetailAddress = " + mLocationDetailAddress);
    }

    /**
     * setup default location style.
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.location_gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(MapColors.STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(MapColors.RADIUS_FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上

        mAMap.setMyLocationStyle(myLocationStyle);

    }

    /**
     * add marker ，move map camera fixed target .
     */
    private void addMarker() {
        // In AMap's CameraPosition(target, zoom, tilt, bearing), the camera centres on the point
        // at zoom 15, tilted 30 degrees and rotated 30 degrees.
        LatLng latLng = new LatLng(mLat, mLon);
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,15,30,30)));

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(mLat, mLon));
        options.title(mLocationDetailName);
        options.snippet(mLocationDetailAddress);
        // The marker uses the default marker icon, tinted by the hue 210.0F.
        options.icon(BitmapDescriptorFactory.defaultMarker(210.0F));

        mMarker = mAMap.addMarker(options);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the marker placed by addMarker is toggled; a tap on any other marker is just
        // logged.
        if (mMarker != null && mMarker.equals(marker)) {
            if (mMarker.isInfoWindowShown()) {
                mMarker.hideInfoWindow();
            } else {
                mMarker.showInfoWindow();
            }
        } else {
            Log.d("onMarkerClick", "mMarker = " + mMarker);
        }

        // Returning true consumes every marker tap, so the map's own default handling for the tap
        // does not run.
        return true;
    }

    @Override
    public void onMyLocationChange(Location location) {
        Log.d("onLocationChanged", "onLocationChanged");
    }

    @Override
    public void onClicked(View v, int position, String tag) {
        if (position == 2) {
            finish();
        }
    }

    /**
     * The screen is started with startActivity, not for a result, so it returns nothing to its
     * caller; a plain Context is enough.
     */
    public static final void startLocationDetailActivity(Context context, String locationName, String locationAddress, double locationLat, double locationLon) {
        Intent intent = new Intent();
        intent.setClass(context, LocationDetailActivity.class);
        intent.putExtra("key_location_name", locationName);
        intent.putExtra("key_location_address", locationAddress);
        intent.putExtra("key_locaiton_lat", locationLat);
        intent.putExtra("key_locaiton_lon", locationLon);
        context.startActivity(intent);
    }


}
