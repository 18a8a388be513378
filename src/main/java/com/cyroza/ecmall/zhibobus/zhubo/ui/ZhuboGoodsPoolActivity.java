/*
 * Shows the anchor's goods pool for one room. The "roomid" and "storeid" extras are read, the
 * expand button is shown only when a store id exists, and a ZhuboGoodsPoolFragment fills the
 * layout. Tapping the button opens the routed guide page with both ids for a result, and every
 * result that comes back is handed to the fragment.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.zhibobus.NullLayoutFragmentActivity;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboGoodsPoolFragment;
import com.cyroza.mobile.frame.router.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZhuboGoodsPoolActivity extends NullLayoutFragmentActivity implements View.OnClickListener {
    private String TAG = "ZhuboGoodsPoolActivity";

    private ZhuboGoodsPoolFragment mZhuboGoodsPoolFragment;

    private String mLiveRoomId = "";
    private String mStoreId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_zhub_goodspool_layout);

        // initParams runs first because initView and initFragment both read the ids it sets.
        initParams();
        initView();
        initFragment();
    }

    private void initFragment() {
        // The store id may be null when the extra was absent. The fragment also receives the room
        // params built from "roomid" and this activity.
        mZhuboGoodsPoolFragment = ZhuboGoodsPoolFragment.newInstance(roomParams(), mStoreId, false, false, false, R.color.zb_zhub_EBECED, this, null);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.zb_zhub_goodspool_fragment, mZhuboGoodsPoolFragment).commitAllowingStateLoss();
    }

    private void initParams() {
        mLiveRoomId = getIntent().getStringExtra("roomid");
        mStoreId = getIntent().getStringExtra("storeid");
    }

    private void initView() {
        // The container is hidden when the store id is null or empty, and shown otherwise.
        findViewById(R.id.zb_zhub_poolsac_expand_container).setVisibility(TextUtils.isEmpty(mStoreId) ? View.GONE : View.VISIBLE);
        findViewById(R.id.zb_zhub_bt_expand_goodspool).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.zb_zhub_bt_expand_goodspool) {
            jumpGoodsListPage();

        }
        // Reported to analytics for every click, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void jumpGoodsListPage() {
        // Request code 100 is not checked on return, because onActivityResult forwards every
        // result.
        Router.getInstance().build("/guide_GuideImActivity").withString("liveRoomId",mLiveRoomId).withString("storeId",mStoreId).startForResult(this,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for all request codes, so the fragment must tell its own results apart.
        if (mZhuboGoodsPoolFragment != null) mZhuboGoodsPoolFragment.onActivityResult(requestCode,resultCode,data);
    }

    /** The room that the route's "roomid" names, as the fragment reads it. */
    private ZhuBoParams roomParams() {
        ZhuBoParams params = new ZhuBoParams();
        params.liveRoomId = mLiveRoomId;
        return params;
    }
}
