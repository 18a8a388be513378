/*
 * Shows the live data of one live room. onCreate sets the layout and a dark status bar colour,
 * reads the room id and title from the launching intent, then builds the title bar and hosts a
 * ZhuboDataFragment in a placeholder container. The fragment receives the room id through
 * ZhuBoParams, is marked as not living inside a view pager, and gets this activity as its data
 * callback. That callback's handler is empty, so the screen's content comes entirely from the
 * fragment.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.zhubo.listener.LiveDataListener;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboDataFragment;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@IActivity(value = "/zhubo/zhuboroomlivedata", html = "/zhuboRoomLiveData.html")
public class ZhuBoLiveDataActivity extends FragmentActivity implements LiveDataListener {

    // 直播间id
    private String mLiveRoomId = "";
    // 直播间标题
    private String mLiveRoomTitle = "";
    // 直播间标题
    private TextView mTitleTv;


    private ZhuboDataFragment mZhuboDataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_zhub_livedata);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.zb_zhub_262C32), 0, false);
        // initParams has to run before initView, because initView reads the title and setFragment,
        // called from initView, reads the room id that initParams fills in.
        initParams();
        initView();
    }

    private void initParams() {
        // getStringExtra returns null when an extra is missing, which overwrites the "" defaults.
        // The title is guarded with isEmpty below, while the room id is handed to the fragment
        // unchanged.
        mLiveRoomId = getIntent().getStringExtra("roomid");
        mLiveRoomTitle = getIntent().getStringExtra("roomtitle");
    }

    private void initView() {
        mTitleTv = findViewById(R.id.zb_zhub_lieRoom_data_title);
        if (!TextUtils.isEmpty(mLiveRoomTitle)) { // 标题不为空才设置
            mTitleTv.setText(mLiveRoomTitle);
        }
        findViewById(R.id.zb_zhub_livedata_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // finish only schedules the close, so the tracking call after it still runs on the
                // same click.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setFragment();

    }

    private void setFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ZhuBoParams params = new ZhuBoParams();
        params.liveRoomId = mLiveRoomId;
        // The 0 and false arguments are passed through unchanged to the fragment factory.
        mZhuboDataFragment = ZhuboDataFragment.newInstance(params, 0,false);
        mZhuboDataFragment.setIGetZhuBoLiveData(this);
        mZhuboDataFragment.setHaveViewPager(false); // 没有viewpager
        transaction.replace(R.id.zb_zhub_livedata_placeholder, mZhuboDataFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the price that this commit may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Data callback from the fragment; the activity takes no action on the response.
     */
    @Override
    public void getLiveRoomInfoResponse(ZhuboQueryLiveDataResponse response) {
    }

}
