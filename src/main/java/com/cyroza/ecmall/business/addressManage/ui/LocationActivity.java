/*
 * Lets the user pick a location on a map for an address: the map centres on the device's position,
 * and the point under the camera is sent to the address service to fetch nearby places and to
 * refresh the city label. A keyword box searches the same service within the chosen city. Tapping
 * a nearby or searched place does one of two things: with fromType 1 it returns the place to the
 * caller as a DataBean, and otherwise it first matches the place on the server and returns the
 * matched address with RESULT_OK. Store fences passed in the intent are drawn on the map as
 * circles or polygons. The map's LocationSource starts LocationServer, each successful fix moves
 * the camera, and the camera listener drives the nearby and city requests. The shared fields
 * mCurrentLon, mCurrentLat, mCityName and the isNearbyRequesting guard tie these paths together.
 */
package com.cyroza.ecmall.business.addressManage.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.adapter.LocationNearbyAdapter;
import com.cyroza.ecmall.business.addressManage.adapter.LocationSearchAdapter;
import com.cyroza.ecmall.business.addressManage.api.AddressService;
import com.cyroza.ecmall.business.addressManage.bean.CityBean;
import com.cyroza.ecmall.business.addressManage.bean.Fence;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.bean.request.AddressSearchKeyWordRequest;
import com.cyroza.ecmall.business.addressManage.bean.request.LocationMatchReq;
import com.cyroza.ecmall.business.addressManage.bean.request.SearchNearbyAddressRequest;
import com.cyroza.ecmall.business.addressManage.bean.response.AddressSearchKeyWordResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.LocationAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.SearchNearbyAddressResponse;
import com.cyroza.ecmall.business.bridge.amusement.bean.DataBean;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.util.location.LocationServer;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.frame.util.KeyboardUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.ixtero.MApiEmall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers open this screen by this router path and pass the business type, the fence list and
 * fromType as extras, which initParams reads.
 */
@IActivity("/address/locationActivity")
public class LocationActivity extends AbsSubActivity {

    /**
     * Log tag for the fence drawing traces, the geofence broadcast events and the count of nearby
     * addresses.
     */
    static final String TAG = "DrawGeoFence";

    /**
     * Request code that pairs the city picker started from the city label with its branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1001;
    /**
     * Extra key under which the city picker's result holds the selected city as a Parcelable.
     */
    private static final String SELECTED_CITY_KEY = "city_info_key";

    /**
     * Created lazily in mLocationSource.activate, then stopped and set back to null in deactivate,
     * and stopped again in onDestroy if it is still set.
     */
    private LocationServer instance;

    private MapView mMapView;
    /**
     * Taken from mMapView in setupMap; every draw, marker and camera method uses it, so setupMap
     * must run before any of them.
     */
    private AMap aMap;

    /**
     * Sent as businessType in every location-match request; it is 1 when the extra is missing, but
     * stays 0 when there is no intent at all.
     */
    private int mBusinessType;
    /**
     * Store fences from the intent, each with a drawing mode, string coordinates, a string radius
     * and a shop number; used by both fence paths.
     */
    private ArrayList<Fence> mFences;
    /**
     * Caller mode: 1 returns the tapped place directly with result code 4; 1 or 2 also clears the
     * adapter's preselection and asks for non-detailed nearby addresses. Any other value takes the
     * server-match path.
     */
    private int mFromType;

    private static final int AMAP_ZOOM = 16;

    /**
     * Callback the map hands over in activate; location fixes are passed to it so the map can draw
     * its my-location dot. It is null once deactivated.
     */
    private LocationSource.OnLocationChangedListener mLocationListener;

    private TextView mSearchCity;
    private EditText mSearchInput;
    private ImageView mSearchX;
    private TextView mSearchCancel;
    /**
     * The single centre marker; drawMarkers removes the previous one before adding a new one, so
     * at most one exists at a time.
     */
    private Marker mMarker;
    private LinearLayout mSearchLayout;
    private RecyclerView mNearbyRv;
    private EmptyViewBox mNearbyEmptyBox;
    private RecyclerView mSearchRv;
    private EmptyViewBox mSearchEmptyBox;
    private LocationSearchAdapter mSearchAdapter;
    private LocationNearbyAdapter mNearbyAdapter;

    /**
     * Set from a location fix, a location-match response or the city picker; it is always read
     * through getCityName so that an unset value falls back to a default.
     */
    private String mCityName;
    /**
     * Longitude and latitude, as strings, of the last settled camera centre or location fix; the
     * nearby list's reload button reuses them.
     */
    private String mCurrentLon;
    private String mCurrentLat;

    private GeoFenceClient mGeoFenceClient;
    /**
     * Action used both for the geofence PendingIntent and for the receiver's filter, so fence
     * events come back to mGeoFenceReceiver.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * ARGB colours for the ring and fill of the my-location circle; a fill alpha of 10 out of 255
     * keeps the map almost fully visible underneath.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Fence overlay colours: the fill has alpha 40 so streets show through, and the stroke is the
     * same hue at full opacity.
     */
    private static final int FENCE_FILL_COLOR = Color.argb(40, 213, 132, 230);
    private static final int FENCE_STROKE_COLOR = Color.argb(255, 213, 132, 230);

    /**
     * Loading dialog shown while a nearby request runs; it is dismissed in both callbacks if it is
     * still showing.
     */
    private LoadingDialog2 mNearbyLoading;
    private LoadingDialog2 mSearchLoading;

    /**
     * Set to true when a settled camera starts a nearby request, and cleared on every exit of
     * requestNearbyAddressList. While it is true, further camera-finish events are dropped
     * entirely, including their update of mCurrentLon and mCurrentLat.
     */
    private boolean isNearbyRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initNearbyAddressView reads mFromType from initParams, setupMap
        // needs the MapView found in initView, and fence drawing needs the aMap set by setupMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baddress_activity_location);

        initParams();

        initTitle();

        initView(savedInstanceState);

        setupMap();

        initFences();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            mBusinessType = intent.getIntExtra("location_match_business_type", 1);
            // May be null when the caller passes no fences; both fence paths check for that before
            // iterating.
            mFences = intent.getParcelableArrayListExtra("location_match_fences");
            mFromType = intent.getIntExtra("fromType", 0);
        }
    }

    private void initTitle() {
        TitleLeftTemplateBack back = new TitleLeftTemplateBack(this);
        addTitleLeft(back);
        addTitleMiddle(new TitleMiddleTemplate(this, "定位地址"));
    }

    private void initView(Bundle savedInstanceState) {
        initTopSearchView();

        mMapView = (MapView) findViewById(R.id.ba_location_map);
        // The MapView must get its own onCreate with the saved state before getMap is called in
        // setupMap.
        mMapView.onCreate(savedInstanceState);

        initNearbyAddressView();
        initSearchAddressView();
    }

    /**
     * Wires the search bar. Typing searches quietly, the IME search action searches and shows
     * failure toasts, focus shows the result list, the X clears the text and cancel resets the
     * whole search state.
     */
    void initTopSearchView() {
        mSearchLayout = (LinearLayout) findViewById(R.id.ba_layout_search_address);
        mSearchCity = (TextView) findViewById(R.id.ba_location_city_tv);
        mSearchInput = (EditText) findViewById(R.id.ba_location_et_input);
        mSearchX = (ImageView) findViewById(R.id.ba_location_x_iv);
        mSearchCancel = (TextView) findViewById(R.id.ba_location_cancel_tv);

        // A focusable container gives focus somewhere to go when cancel calls clearFocus on the
        // input.
        mSearchLayout.setFocusable(true);
        mSearchLayout.setFocusableInTouchMode(true);

        // Shows the default city until a location fix, a match response or the city picker
        // supplies a real one.
        mSearchCity.setText(getCityName());
        mSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                // The picker is launched only when the scheme helper resolves an intent. The
                // current city is passed so the picker can show it, and the result comes back in
                // onActivityResult.
                Intent intent = SchemeIntentHelper.createViewIntent(LocationActivity.this, R.string.host_gsc_choose_city);
                if (intent != null) {
                    intent.putExtra("city_name_location_key", getCityName());
                    startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
                }
            }
        });

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs on every edit, including setText("") from the X and cancel buttons. An
                // empty key only clears the results, and showTip is false so failures while typing
                // raise no toast.
                searchKeyWord(getCityName(), s.toString(), false);
                if (s.length() > 0) {
                    mSearchX.setVisibility(View.VISIBLE);
                } else {
                    mSearchX.setVisibility(View.GONE);
                }
            }
        });
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An explicit search shows failure toasts. An empty key is consumed with no
                // request, and returning true keeps the IME from applying its default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    String key = mSearchInput.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }
                    searchKeyWord(getCityName(), key, true);
                    return true;
                }
                return false;
            }
        });

        mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus brings up the result list over the map. Losing focus only hides cancel, so
                // the list stays visible until cancel is pressed.
                if (hasFocus) {
                    mSearchCancel.setVisibility(View.VISIBLE);

                    mSearchRv.setVisibility(View.VISIBLE);
                } else {
                    mSearchCancel.setVisibility(View.GONE);
                }
            }
        });

        mSearchX.setVisibility(View.GONE);
        mSearchX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which empties the results and hides
                // this X.
                mSearchInput.setText("");
            }
        });

        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the text, which also clears the results through the watcher, then drops
                // focus and hides the keyboard. It then returns the search box from any error
                // state to content and hides the list.
                mSearchInput.setText("");
                mSearchInput.clearFocus();
                KeyboardUtils.hideKeyboard(LocationActivity.this, mSearchInput);
                mSearchCancel.setVisibility(View.GONE);

                mSearchEmptyBox.showContent();
                mSearchRv.setVisibility(View.GONE);
            }
        });
    }

    private void initNearbyAddressView() {
        mNearbyRv = (RecyclerView) findViewById(R.id.ba_location_nearby_rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mNearbyRv.setLayoutManager(llm);
        mNearbyAdapter = new LocationNearbyAdapter();
        // In fromType 1 and 2 the adapter's selectedPosition is set to -1 rather than left at its
        // default.
        if (mFromType == 1
                || mFromType == 2) {
            mNearbyAdapter.selectedPosition = -1;
        }
        mNearbyAdapter.setOnItemClickListener(new LocationNearbyAdapter.onItemClickListener() {
            @Override
            public void onItemClicked(View v, SearchNearbyAddressResponse.DataBean dataBean, int position) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                // Mode 1 copies the place's five fields into a DataBean and finishes with result
                // code 4, skipping the server match. Other modes go through locationMatch, which
                // finishes only if the match succeeds.
                if (mFromType == 1) {
                    DataBean bean = new DataBean();
                    bean.latitude = dataBean.latitude;
                    bean.name = dataBean.name;
                    bean.longitude = dataBean.longitude;
                    bean.coordinateSource = dataBean.coordinateSource;
                    bean.address = dataBean.address;
                    Intent intent = new Intent();
                    intent.putExtra("nearLocationSelect", bean);
                    setResult(4, intent);
                    finish();
                } else {
                    onClickNearbyAddress(dataBean);
                }
            }
        });
        mNearbyRv.setAdapter(mNearbyAdapter);
        mNearbyEmptyBox = new EmptyViewBox(this, mNearbyRv);
        mNearbyEmptyBox.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                // Reload does nothing until a camera centre or location fix has been recorded;
                // before the first fix both strings are null.
                if (!TextUtils.isEmpty(mCurrentLon)
                        && !TextUtils.isEmpty(mCurrentLat)) {
                    requestNearbyAddressList(mCurrentLon, mCurrentLat);
                }
            }
        });
    }

    private void initSearchAddressView() {
        mSearchRv = (RecyclerView) findViewById(R.id.ba_location_search_rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mSearchRv.setLayoutManager(llm);
        mSearchAdapter = new LocationSearchAdapter();
        mSearchAdapter.setOnClickListener(new LocationSearchAdapter.OnClick() {
            @Override
            public void onItemClick(View v, AddressSearchKeyWordResponse.AddressData addressData) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                // Same split as the nearby list: mode 1 returns the search hit directly with
                // result code 4, and other modes match it on the server first.
                if (mFromType == 1) {
                    DataBean bean = new DataBean();
                    bean.latitude = addressData.latitude;
                    bean.name = addressData.name;
                    bean.longitude = addressData.longitude;
                    bean.coordinateSource = addressData.coordinateSource;
                    bean.address = addressData.address;
                    Intent intent = new Intent();
                    intent.putExtra("nearLocationSelect", bean);
                    setResult(4, intent);
                    finish();
                } else {
                    onClickSearchAddress(addressData);
                }
            }
        });
        mSearchRv.setAdapter(mSearchAdapter);
        // Any change in scroll state, including the start of a drag, hides the soft keyboard.
        mSearchRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideKeyboard(recyclerView.getContext(), recyclerView);
            }
        });
        mSearchEmptyBox = new EmptyViewBox(this, mSearchRv);
        mSearchEmptyBox.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                // The reload button repeats the current search with failure tips on, and an empty
                // box makes no request.
                String key = mSearchInput.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                searchKeyWord(getCityName(), key, true);
            }
        });
    }

    /**
     * Draws the fences straight from their coordinates. No GeoFenceClient is created on this path,
     * so the lifecycle checks on mGeoFenceClient do nothing unless initAFences has run.
     */
    private void initFences() {
        drawFence2MapImmediately();
    }

    /**
     * Registers each fence with a GeoFenceClient instead of drawing it directly. The listener
     * draws the fences once the client reports them created, and in, out and stay events arrive as
     * broadcasts. The listener and the receiver are set up before any fence is added, so no
     * creation result or event is missed.
     */
    private void initAFences() {
        if (ListUtils.isEmpty(mFences)) {
            return;
        }
        GeoFenceClient client = new GeoFenceClient(this);
        mGeoFenceClient = client;
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        mGeoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String customId) {
                ToastUtils.showText(customId);
                if (errorCode == 0) {
                    ToastUtils.showText("添加围栏成功！！");
                    drawFence2Map(list);
                } else {
                    ToastUtils.showText("添加围栏失败！！");
                }
            }
        });

        registerGeoFenceBroadcast();
        for (Fence fence : mFences) {
            try {
                final String drawingMode = fence.drawingMode;
                // A null drawingMode makes the switch throw NullPointerException. The catch below
                // then skips only that fence and continues with the rest.
                switch (drawingMode) {
                    case "circle":
                        addCircle(client, fence);
                        break;

                    case "polygon":
                        addPolygon(client, fence);
                        break;

                    default:
                        break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The client sends fence events with this action. The filter also admits connectivity
     * broadcasts, but the receiver acts only on the geofence action.
     */
    private void registerGeoFenceBroadcast() {
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        registerReceiver(mGeoFenceReceiver, filter);
    }

    private void unregisterGeoFenceBroadcast() {
        unregisterReceiver(mGeoFenceReceiver);
    }

    /**
     * Posts the drawing to the UI thread through runOnUiThread, whichever thread the creation
     * callback arrives on, because overlays are added to aMap.
     */
    private void drawFence2Map(final List<GeoFence> geoFences) {
        if (ListUtils.isEmpty(geoFences)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug(TAG, "drawFence2Map --------- 开始 ---------");
                for (GeoFence fence : geoFences) {
                    // A fence with radius 0 is drawn from its point lists as a polygon, and any
                    // other radius is drawn as a circle around its centre.
                    if (fence.getRadius() == 0f) {
                        LogUtils.logDebug(TAG, "drawPolygon --------- 开始 ---------");
                        drawPolygon(fence);
                        LogUtils.logDebug(TAG, "drawPolygon --------- 结束 ---------");
                    } else {
                        LogUtils.logDebug(TAG, "drawCicle --------- 开始 ---------");
                        drawCircle(fence);
                        LogUtils.logDebug(TAG, "drawCicle --------- 结束 ---------");
                    }
                }
                LogUtils.logDebug(TAG, "drawFence2Map --------- 结束 ---------");
            }
        });
    }

    private void drawCircle(GeoFence fence) {
        if (fence == null) {
            return;
        }
        // Converts the DPoint centre to a LatLng, with latitude first, for CircleOptions.
        LatLng center = new LatLng(fence.getCenter().getLatitude(), fence.getCenter().getLongitude());
        aMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius())
                .fillColor(FENCE_FILL_COLOR)
                .strokeColor(FENCE_STROKE_COLOR)
                .strokeWidth(5));
    }

    private void drawPolygon(GeoFence fence) {
        if (fence == null) {
            return;
        }
        List<List<DPoint>> pointList = fence.getPointList();
        if (ListUtils.isEmpty(pointList)) {
            return;
        }
        // Each inner point list becomes its own polygon with the same style, so a fence with
        // several rings draws several shapes.
        for (List<DPoint> drawPoints : pointList) {
            List<LatLng> list = new ArrayList<>(drawPoints.size());
            for (DPoint point : drawPoints) {
                list.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            aMap.addPolygon(new PolygonOptions().addAll(list)
                    .zIndex(2.0f)
                    .fillColor(FENCE_FILL_COLOR).strokeColor(FENCE_STROKE_COLOR).strokeWidth(5));
        }
    }

    /**
     * Registers a round fence. The first coordinate is the centre and the radius string is parsed
     * as a float. For example, radius "500" with centre "39.9", "116.4" adds DPoint(39.9, 116.4)
     * with radius 500f under the custom ID shopNo.
     */
    private void addCircle(GeoFenceClient client, Fence fence) {
        if (ListUtils.isEmpty(fence.coordinates)) {
            return;
        }
        Fence.Coordinate center = fence.coordinates.get(0);
        if (center == null) {
            return;
        }
        double lat;
        double lng;
        try {
            float radius = Float.parseFloat(fence.radius);
            lat = Double.parseDouble(center.lat);
            lng = Double.parseDouble(center.lng);
            client.addGeoFence(new DPoint(lat, lng), radius, fence.shopNo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a polygon fence from all coordinates in order. A parse failure inside the loop is
     * thrown to initAFences, whose catch skips that fence.
     */
    private void addPolygon(GeoFenceClient client, Fence fence) {
        if (ListUtils.isEmpty(fence.coordinates)) {
            return;
        }
        List<DPoint> list = new ArrayList<>(fence.coordinates.size());
        for (Fence.Coordinate point : fence.coordinates) {
            double lat = Double.parseDouble(point.lat);
            double lng = Double.parseDouble(point.lng);
            list.add(new DPoint(lat, lng));
        }
        try {
            client.addGeoFence(list, fence.shopNo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawing is posted to the UI thread and depends on aMap, which onCreate sets in setupMap
     * before calling initFences.
     */
    private void drawFence2MapImmediately() {
        if (ListUtils.isEmpty(mFences)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug(TAG, "绘制Acme围栏 --------- 开始 ---------");
                // Fences are drawn straight from the intent's coordinates; GeoFenceClient is not
                // involved. Modes other than "circle" and "polygon" are skipped, and so is a fence
                // whose mode, coordinates or radius are missing or not numbers.
                for (Fence fence : mFences) {
                    try {
                        final String drawingMode = fence.drawingMode;
                        switch (drawingMode) {
                            case "circle":
                                LogUtils.logDebug(TAG, "drawCircle --------- 开始 ---------");
                                drawCircleImmediately(fence);
                                LogUtils.logDebug(TAG, "drawCircle --------- 结束 ---------");
                                break;

                            case "polygon":
                                LogUtils.logDebug(TAG, "drawPolygon --------- 开始 ---------");
                                drawPolygonImmediately(fence);
                                LogUtils.logDebug(TAG, "drawPolygon --------- 结束 ---------");
                                break;

                            default:
                                break;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.logDebug(TAG, "绘制Acme围栏 --------- 结束 ---------");
            }
        });
    }

    /**
     * Only the first coordinate is used, as the centre. For example, lat "39.90", lng "116.40"
     * with radius "300" gives a 300-wide circle at (39.90, 116.40). A null string makes
     * Double.parseDouble throw NullPointerException, and the caller catches it.
     */
    private void drawCircleImmediately(Fence fence) {
        if (fence == null
                || ListUtils.isEmpty(fence.coordinates)) {
            return;
        }
        Fence.Coordinate expectedCenter = fence.coordinates.get(0);
        LatLng center = new LatLng(Double.parseDouble(expectedCenter.lat), Double.parseDouble(expectedCenter.lng));
        aMap.addCircle(new CircleOptions().center(center)
                .radius(Double.parseDouble(fence.radius))
                .fillColor(FENCE_FILL_COLOR)
                .strokeColor(FENCE_STROKE_COLOR)
                .strokeWidth(5));
    }

    private void drawPolygonImmediately(Fence fence) {
        if (fence == null
                || ListUtils.isEmpty(fence.coordinates)) {
            return;
        }
        // The coordinates form one ring in their given order; zIndex 2 draws it above overlays
        // with a lower zIndex.
        List<LatLng> list = new ArrayList<>(fence.coordinates.size());
        for (Fence.Coordinate coordinate : fence.coordinates) {
            list.add(new LatLng(Double.parseDouble(coordinate.lat), Double.parseDouble(coordinate.lng)));
        }
        aMap.addPolygon(new PolygonOptions().addAll(list)
                .zIndex(2.0f)
                .fillColor(FENCE_FILL_COLOR).strokeColor(FENCE_STROKE_COLOR).strokeWidth(5));
    }

    /**
     * Uses the place's own coordinate source and name, so the server matches the place as it was
     * tapped rather than the camera centre.
     */
    private void onClickNearbyAddress(SearchNearbyAddressResponse.DataBean data) {
        locationMatch(data.longitude, data.latitude, data.coordinateSource, data.name);
    }

    private void onClickSearchAddress(AddressSearchKeyWordResponse.AddressData data) {
        locationMatch(data.longitude, data.latitude, data.coordinateSource, data.name);
    }

    private String getCityName() {
        // Falls back to a fixed default city when no city has been set yet or the value is empty.
        return TextUtils.isEmpty(mCityName) ? "北京市" : mCityName;
    }

    /**
     * Enabling my-location makes the map call activate on its LocationSource, so mLocationSource
     * is installed first and LocationServer starts through it.
     */
    private void setupMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        setupLocationStyle();
        aMap.setLocationSource(mLocationSource);

        //设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setTrafficEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.baddress_icon_gps_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        myLocationStyle.showMyLocation(true);// 设置是否显示定位小蓝点
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * The arguments are longitude first, but LatLng takes latitude first. Each call moves the
     * camera and installs a fresh camera listener, which replaces the previous one.
     */
    private void moveAMap(double longitude, double latitude, float zoom) {
        CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(latitude, longitude), zoom, 0, 30));
        aMap.moveCamera(cameraPosition);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // While the camera moves, only the marker follows the centre and no requests are
                // sent.
                LogUtils.logDebug("Location-Activity", "onCameraChange cameraPosition ---> " + cameraPosition);
                double lon = cameraPosition.target.longitude;
                double lat = cameraPosition.target.latitude;
                drawMarkers(lon, lat);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Drops this event while a nearby request is still running, so a burst of settles
                // sends one request and leaves mCurrentLon and mCurrentLat at the first centre.
                if (isNearbyRequesting) {
                    return;
                }
                isNearbyRequesting = true;
                LogUtils.logDebug("Location-Activity", "onCameraChangeFinish cameraPosition ---> " + cameraPosition);
                double lon = cameraPosition.target.longitude;
                double lat = cameraPosition.target.latitude;
                mCurrentLon = String.valueOf(lon);
                mCurrentLat = String.valueOf(lat);
                drawMarkers(lon, lat);
                // The settled centre updates both the city label and the nearby list. Both
                // requests run at the same time, and each response updates only its own view.
                refreshCityByLocationMatch(mCurrentLon, mCurrentLat, "3");
                requestNearbyAddressList(mCurrentLon, mCurrentLat);
            }
        });

    }

    /**
     * Replaces the centre marker. The icon is decoded from an asset on each call, and if opening
     * the asset fails the marker is added without a custom icon.
     */
    private void drawMarkers(double lon, double lat) {
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }

        MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lon)).draggable(false);
        try {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeStream(getAssets().open("RED2d.png"))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mMarker = aMap.addMarker(options);
    }

    /**
     * Drops the marker 100 screen pixels from above its position back onto it over 1500 ms with a
     * bounce, stepping every 16 ms. At an interpolated value of 0 it sits at the raised point and
     * at 1 at its real position, with a linear blend between the two. mMarker must exist before
     * this is called.
     */
    public void jumpBouncePoint() {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = mMarker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Blends the two points by t. For example, at t = 0.5 the marker is halfway
                // between the raised point and its real position.
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                mMarker.setPosition(new LatLng(lat, lng));
                // Keeps rescheduling itself while the interpolated value is below 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Matches the chosen place on the server. On success with addressInfo, it copies the province,
     * city, district, town, address and coordinates into a ShoppingCart_Recently_address and
     * finishes with RESULT_OK. Otherwise it stays on the screen and shows a toast.
     */
    private void locationMatch(String longitude, String latitude, String mapType, final String address) {
        AddressService service = MApiEmall.instance().getServiceV2(AddressService.class);
        LocationMatchReq req = new LocationMatchReq();
        req.businessType = mBusinessType;
        req.coordinateSource = mapType;
        req.longitude = longitude;
        req.latitude = latitude;
        req.address = address;

        Call<LocationAddressResponse> call = service.matchLocationAddress(req);
        call.enqueue(new Callback<LocationAddressResponse>() {
            @Override
            public void onResponse(Call<LocationAddressResponse> call, Response<LocationAddressResponse> response) {
                // The response can arrive after the screen is closing, so nothing in the UI is
                // touched then.
                if (isNotAlive()) {
                    return;
                }
                String errorMsg = null;
                if (response.isSuccessful()
                        && response.body() != null
                        && "Y".equals(response.body().isSuccess)) {
                    LocationAddressResponse.AddressInfoBean addressInfo = response.body().addressInfo;
                    if (addressInfo != null) {
                        Intent intent = new Intent();
                        ShoppingCart_Recently_address addressBean = new ShoppingCart_Recently_address();
                        addressBean.provinceId = addressInfo.provinceId;
                        addressBean.provinceName = addressInfo.provinceName;
                        addressBean.cityId = addressInfo.cityId;
                        addressBean.cityName = addressInfo.cityName;
                        addressBean.districtId = addressInfo.districtId;
                        addressBean.districtName = addressInfo.districtName;
                        addressBean.townId = addressInfo.townId;
                        addressBean.townName = addressInfo.townName;
                        addressBean.address = addressInfo.address;
                        addressBean.lat = addressInfo.latitude;
                        addressBean.lng = addressInfo.longitude;
                        intent.putExtra("location_match_address", addressBean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    } else {
                        // A successful call with no addressInfo shows the server's fail reason. An
                        // HTTP error, an empty body or an isSuccess other than "Y" leave errorMsg
                        // null, so the generic text is shown.
                        errorMsg = response.body().getFailReason();
                    }
                }
                ToastUtils.showText(TextUtils.isEmpty(errorMsg) ? "获取数据失败" : errorMsg);
            }

            @Override
            public void onFailure(Call<LocationAddressResponse> call, Throwable throwable) {
                if (isNotAlive()) {
                    return;
                }
                ToastUtils.showResource(R.string.can_not_conntect_network_please_check_network_settings);
            }
        });
    }

    /**
     * Uses the same match endpoint without an address, only to name the city under the camera. The
     * label changes only when the returned city differs, and failures are ignored.
     */
    private void refreshCityByLocationMatch(String longitude, String latitude, String mapType) {
        AddressService service = MApiEmall.instance().getServiceV2(AddressService.class);
        LocationMatchReq req = new LocationMatchReq();
        req.businessType = mBusinessType;
        req.coordinateSource = mapType;
        req.longitude = longitude;
        req.latitude = latitude;
        Call<LocationAddressResponse> call = service.matchLocationAddress(req);
        call.enqueue(new Callback<LocationAddressResponse>() {
            @Override
            public void onResponse(Call<LocationAddressResponse> call, Response<LocationAddressResponse> response) {
                if (isNotAlive()) {
                    return;
                }
                if (response.isSuccessful()
                        && response.body() != null
                        && "Y".equals(response.body().isSuccess)) {
                    LocationAddressResponse.AddressInfoBean addressInfo = response.body().addressInfo;
                    if (addressInfo != null
                            && !mCityName.equals(addressInfo.cityName)) {
                        mCityName = addressInfo.cityName;
                        mSearchCity.setText(getCityName());
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationAddressResponse> call, Throwable throwable) {
            }
        });
    }

    /**
     * The MapView needs its lifecycle calls forwarded. Geofence resume and pause apply only when a
     * client was created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();

        if (mGeoFenceClient != null) {
            mGeoFenceClient.resumeGeoFence();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay up when another screen comes to the front.
        KeyboardUtils.hideKeyboard(this, mSearchInput);

        if (mGeoFenceClient != null) {
            mGeoFenceClient.pauseGeoFence();
        }
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Stops location and, when a geofence client exists, removes its fences and unregisters the
     * receiver. The receiver is registered only together with that client in initAFences, so the
     * two are released together.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance.stop();
        }

        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
            unregisterGeoFenceBroadcast();
        }

        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the city changes only when the result carries a city extra.
        if (requestCode == REQUEST_CODE_SELECT_CITY) {
            if (data == null) {
                return;
            }
            Parcelable extra = data.getParcelableExtra(SELECTED_CITY_KEY);
            if (extra == null) {
                return;
            }
            try {
                // Converts the Parcelable into a CityBean by writing it to JSON with Gson and
                // reading it back, so fields are matched by name. Any failure is swallowed and
                // printed only in debug mode.
                Gson gson = new Gson();
                String json = gson.toJson(extra);
                CityBean cityBean = gson.fromJson(json, CityBean.class);
                mCityName = cityBean.areaName;
                mSearchCity.setText(cityBean.areaName);
            } catch (Exception e) {
                if (AccountManager.getInstance().isDebugMode()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads places around a point into the nearby list. Without network it clears the guard flag
     * and shows the network error instead of sending a request.
     */
    private void requestNearbyAddressList(String currentLon, String currentLat) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            isNearbyRequesting = false;
            mNearbyEmptyBox.showNetError();
            return;
        }
        // The loading dialog's window attributes are set to sit at the bottom with the nearby
        // list's height.
        mNearbyLoading = LoadingDialog2.showLoading(this, "", true, null);
        if (mNearbyLoading.getWindow() != null) {
            WindowManager.LayoutParams params = mNearbyLoading.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.height = mNearbyRv.getHeight();
        }

        // Sent as a string: "false" for fromType 1 or 2, "true" otherwise.
        String detailAddress = "true";
        if (mFromType == 1
                || mFromType == 2) {
            detailAddress = "false";
        }
        AddressService service = MApiEmall.instance().getServiceV2(AddressService.class);

        // The request takes latitude before longitude, the reverse of this method's parameters,
        // together with the coordinate source "3".
        Call<SearchNearbyAddressResponse> call = service.searchNearbyAddress(new SearchNearbyAddressRequest(currentLat, currentLon,
                "3", detailAddress));
        call.enqueue(new Callback<SearchNearbyAddressResponse>() {
            @Override
            public void onResponse(Call<SearchNearbyAddressResponse> call, Response<SearchNearbyAddressResponse> response) {
                // Cleared before the alive check so the guard is released even if the screen is
                // closing.
                isNearbyRequesting = false;
                if (isNotAlive()) {
                    return;
                }
                if (mNearbyLoading != null && mNearbyLoading.isShowing()) {
                    mNearbyLoading.dismiss();
                }

                String errorMsg = null;

                // The list is filled only when the HTTP call succeeded, isSuccess is "Y",
                // isSuccess() holds and dataInfo is not null. A business failure shows the error
                // view and the fail reason. An HTTP failure leaves the list view as it was and
                // shows the generic toast.
                if (response.isSuccessful()
                        && response.body() != null
                        && "Y".equals(response.body().isSuccess)) {
                    // 业务成功
                    if (response.body().isSuccess() && response.body().dataInfo != null) {
                        // 成功
                        List<SearchNearbyAddressResponse.DataBean> addresses = response.body().dataInfo;
                        mNearbyAdapter.updateAddresses(addresses);
                        mNearbyEmptyBox.showContent();
                        LogUtils.logDebug(TAG, "附近地址：有几条 - " + addresses.size());
                        return;
                    } else {
                        mNearbyEmptyBox.showError();
                        errorMsg = response.body().getFailReason();
                    }
                }
                ToastUtils.showText(TextUtils.isEmpty(errorMsg) ? "获取数据失败" : errorMsg);
            }

            @Override
            public void onFailure(Call<SearchNearbyAddressResponse> call, Throwable throwable) {
                // A transport failure also releases the guard, shows the error view with its
                // reload button, and shows a network toast.
                isNearbyRequesting = false;
                if (isNotAlive()) {
                    return;
                }
                if (mNearbyLoading != null && mNearbyLoading.isShowing()) {
                    mNearbyLoading.dismiss();
                }
                mNearbyEmptyBox.showError();
                ToastUtils.showResource(R.string.can_not_conntect_network_please_check_network_settings);
            }
        });
    }

    /**
     * Of the LocationServer callbacks, only the AMapLocation variant of onLocationFinish does
     * anything.
     */
    private final LocationServer.onLocationServerInterface2 mLocationInterface = new LocationServer.onLocationServerInterface2() {

        @Override
        public void onLocationStart() {

        }

        @Override
        public void onLocationFinish(boolean success,
                                     double latitude,
                                     double longitude,
                                     String country,
                                     String province,
                                     String city,
                                     String region) {

        }

        @Override
        public void onLocationFinish(boolean success, AMapLocation aMapLocation) {
            // A successful fix updates the map's location dot, the city label and the stored
            // centre, then moves the camera. The camera listener installed by moveAMap then drives
            // the city and nearby requests.
            if (success) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationChanged(aMapLocation);
                }
                mCityName = aMapLocation.getCity();
                mSearchCity.setText(getCityName());
                mCurrentLon = String.valueOf(aMapLocation.getLongitude());
                mCurrentLat = String.valueOf(aMapLocation.getLatitude());
                moveAMap(aMapLocation.getLongitude(), aMapLocation.getLatitude(), AMAP_ZOOM);
            } else {
                // On failure the nearby list shows a prompt to choose the place through the search
                // box instead.
                mNearbyEmptyBox.showEmptyWithText("定位失败，请通过上面搜索框手动选择");
            }
        }
    };

    /**
     * The map calls activate when my-location is enabled and deactivate when it stops.
     */
    private final LocationSource mLocationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mLocationListener = onLocationChangedListener;
            // One LocationServer is created and initialised per activation cycle and then
            // restarted on each activate. Because deactivate clears it, the next activate builds a
            // new one.
            if (instance == null) {
                // 启动定位
                instance = LocationServer.create(LocationActivity.this);
                instance.setListener(mLocationInterface);
                instance.init();
            }
            instance.start();
        }

        @Override
        public void deactivate() {
            mLocationListener = null;
            if (instance != null) {
                instance.stop();
                instance = null;
            }
        }
    };

    private final BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only geofence events are handled. The event code is read from the "event" extra and
            // logged with the fence's custom ID, which is the shop number given when the fence was
            // added.
            if (GEOFENCE_BROADCAST_ACTION.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                int status = bundle.getInt("event");
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                GeoFence fence = bundle.getParcelable("fence");
                switch (status) {
                    case GeoFenceClient.GEOFENCE_IN:
                        LogUtils.logDebug(TAG, "进入门店 [" + customId + "] 围栏");
                        break;

                    case GeoFenceClient.GEOFENCE_OUT:
                        LogUtils.logDebug(TAG, "退出门店 [" + customId + "] 围栏");
                        break;

                    case GeoFenceClient.GEOFENCE_STAYED:
                        LogUtils.logDebug(TAG, "停留在门店 [" + customId + "] 围栏");
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * 搜索
     *
     * @param key 关键字
     */
    public void searchKeyWord(String cityName, String key, final boolean showTip) {
        // An empty key clears the result list with no request; the cast selects the List overload
        // of updateAddresses. Without network, the search box shows its network error view.
        if (TextUtils.isEmpty(key)) {
            if (mSearchAdapter != null) {
                mSearchAdapter.updateAddresses((List<AddressSearchKeyWordResponse.AddressData>) null);
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mSearchEmptyBox.showNetError();
            return;
        }

        AddressService service = MApiEmall.instance().getServiceV2(AddressService.class);

        // Searches by keyword within the given city name, which comes from getCityName at each
        // call site.
        Call<AddressSearchKeyWordResponse> call = service.searchAddressByKeyword(new AddressSearchKeyWordRequest(key, cityName));
        call.enqueue(new Callback<AddressSearchKeyWordResponse>() {
            @Override
            public void onResponse(Call<AddressSearchKeyWordResponse> call, Response<AddressSearchKeyWordResponse> response) {
                if (isNotAlive()) {
                    return;
                }
                if (mSearchLoading != null && mSearchLoading.isShowing()) {
                    mSearchLoading.dismiss();
                }

                String errorMsg = null;

                // Results are shown only when the HTTP call succeeded, isSuccess is "Y",
                // isSuccess() holds and dataInfo is not null. A business failure switches the box
                // to its error view with a reload button.
                if (response.isSuccessful()
                        && response.body() != null
                        && "Y".equals(response.body().isSuccess)) {
                    // 业务成功
                    if (response.body().isSuccess() && response.body().dataInfo != null) {
                        // 成功
                        mSearchAdapter.updateAddresses(response.body().dataInfo);
                        mSearchEmptyBox.showContent();
                        return;
                    } else {
                        mSearchEmptyBox.showError();
                        errorMsg = response.body().getFailReason();
                    }
                }
                // showTip controls only this toast. A transport failure in onFailure always shows
                // its network toast.
                if (showTip) {
                    ToastUtils.showText(TextUtils.isEmpty(errorMsg) ? "获取数据失败" : errorMsg);
                }
            }

            @Override
            public void onFailure(Call<AddressSearchKeyWordResponse> call, Throwable throwable) {
                if (isNotAlive()) {
                    return;
                }
                if (mSearchLoading != null && mSearchLoading.isShowing()) {
                    mSearchLoading.dismiss();
                }
                mSearchEmptyBox.showError();
                ToastUtils.showResource(R.string.can_not_conntect_network_please_check_network_settings);
            }
        });
    }

    /**
     * isDestroyed needs API 17 or higher, so older versions check only isFinishing. Each network
     * callback calls this before touching views.
     */
    private boolean isNotAlive() {
        if (Build.VERSION.SDK_INT >= 17) {
            return isDestroyed() || isFinishing();
        } else {
            return isFinishing();
        }
    }
}
