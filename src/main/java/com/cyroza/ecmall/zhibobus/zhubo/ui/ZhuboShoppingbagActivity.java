/*
 * Lets the anchor manage the room's shopping bag. The bag is fetched through LiveRoomModelImpl and
 * shown in a ZhuboShopCartFragment, or in an empty, no-network or failure page hosted on
 * mEmptyView. The inherited first-request flag splits the behaviour: until a non-empty list
 * arrives, problems take over the page, and afterwards they only raise a toast. The up-shelf
 * button opens ZhuboGoodsPoolActivity with the same ids, and the bag is refetched when it returns.
 * The fragment reports item actions back through shoppingbagOperation, which sends them to the
 * server and refetches after a delete or a top.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cyroza.ecmall.zhibobus.NullLayoutFragmentActivity;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.liveroom.callback.ResultCallback;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils;
import com.cyroza.ecmall.zhibobus.utils.ActivityStateUtils;
import com.cyroza.ecmall.zhibobus.utils.LogUtils;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboShopCartFragment;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@IActivity(value = "/zhubo/zhushoppingbag", html = "/anchor_manage_goods.html")
public class ZhuboShoppingbagActivity extends NullLayoutFragmentActivity implements View.OnClickListener, ShoppingbagOperationListener {
    /**
     * Used both to start ZhuboGoodsPoolActivity and to recognise its return in onActivityResult.
     */
    public static final int REQUEST_CODE = 100;
    private String TAG = "ZhuboShoppingbagActivity";

    private ZhuboShopCartFragment mZhuboShopCartFragment;

    private String mLiveRoomId = "";
    private String mStoreId = "";

    private Activity mActivity;
    private LinearLayout mEmptyView;
    private LiveRoomModelImpl mLiveRoomInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_zhub_shoppingbag);

        initParams();
        initView();
        // requestData needs the model created in initParams and the status layout built in
        // initView, so it must come last.
        requestData();
    }

    private void initParams() {
        mLiveRoomId = getIntent().getStringExtra("roomid");
        mStoreId = getIntent().getStringExtra("storeid");
        mActivity = this;
        mLiveRoomInfoModel = new LiveRoomModelImpl();
    }

    /**
     * 主播获取购物袋
     */
    private void requestData() {
        // Only the first load checks connectivity up front and shows the no-network page without
        // sending anything. Later loads always send the request and rely on onError.
        if (isFisrtRequest() && !NetworkUtils.isNetworkAvailable(this)) {
            showNoNetLayout();
            return;
        }
        showLoadDialog(getString(R.string.zb_loading));
        mLiveRoomInfoModel.getZhuboShoppingbagInfo(mLiveRoomId, new ResultCallback<ZhuboShoppingBagResponse>() {
            @Override
            public void onResult(ZhuboShoppingBagResponse result) {
                // A callback can arrive after the activity stopped being active, so it returns
                // before touching any view.
                if (!ActivityStateUtils.isActive(mActivity)) {
                    return;
                }
                hideLoadDialog();
                // Only a non-empty list ends the first-request phase. For example, if the first
                // load returns an empty list, the empty view is shown and the flag stays set, so a
                // later failed load still fills the page instead of showing a toast.
                if (result.data != null && !ListUtils.isEmpty(result.data.recordList)) {
                    if (isFisrtRequest()) {
                        setFisrtRequest(false);
                    }
                    hideEmptyView();
                    List<ZhuboShoppingbagBean> list = result.data.recordList;
                    setFragment(list);
                } else {
                    LogUtils.info(TAG, " getZhuboShoppingbagInfo 接口请求成功，但是没有有效数据");
                    showEmptyView();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (!ActivityStateUtils.isActive(mActivity)) {
                    return;
                }
                hideLoadDialog();
                // Before any list has loaded, a failure replaces the page with a reload option.
                // Afterwards the list stays and only a toast appears, which falls back to
                // zb_server_busy when the server sends no message.
                if (isFisrtRequest()) {
                    showLoadDataFailed();
                } else {
                    ToastUtils.show(TextUtils.isEmpty(error) ? getString(R.string.zb_server_busy) : error);
                }
            }
        });
    }

    private void setFragment(List<ZhuboShoppingbagBean> list) {
        // The fragment is created and committed once, on the first non-empty result. Later loads
        // only refresh its list.
        if (mZhuboShopCartFragment == null) {
            mZhuboShopCartFragment = ZhuboShopCartFragment.newInstance(roomParams(), false, false, false, R.color.zb_zhub_EBECED, this);
            mZhuboShopCartFragment.setmIShoppingbagOperation(this);
            mZhuboShopCartFragment.setStoreId(mStoreId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.zb_zhub_shoppingbag_fragment, mZhuboShopCartFragment).commitAllowingStateLoss();
        }
        mZhuboShopCartFragment.refreshByActivity(list);

    }


    private void initView() {
        findViewById(R.id.zb_zhub_bt_itemupshelf).setOnClickListener(this);
        mEmptyView = findViewById(R.id.emptyview);
        setStatusLayout();
    }

    private void setStatusLayout() {
        // The reload listener is a field set at construction, so it is already non-null when
        // onCreate reaches this point.
        initStatusLayout(mEmptyView, iOnStatusCallbackClickListener);
        mStatusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mEmptyView)
                .setEmptyText("暂无商品")
                .setEmptyImage(R.drawable.zb_zhub_no_goods)
                .setShowEmptyButton(false)
                .setOnReLoadClickListener(iOnStatusCallbackClickListener).build();
    }

    /**
     * Reloading from the failure or no-network page simply repeats requestData, including its
     * first-request check.
     */
    OnReLoadClickListener iOnStatusCallbackClickListener = new OnReLoadClickListener() {
        @Override
        public void onReLoadClick(View v) {
            requestData();
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.zb_zhub_bt_itemupshelf) {
            itemUpShelf();
        }
        // Reported to analytics for every click, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void itemUpShelf() {
        Intent intent = new Intent(this, ZhuboGoodsPoolActivity.class);
        intent.putExtra("roomid", mLiveRoomId);
        intent.putExtra("storeid", mStoreId);
        // ZhuboGoodsPoolActivity reads the same "roomid" and "storeid" extras.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so returning with back also reloads the bag.
        if (REQUEST_CODE == requestCode) {
            requestData();
        }
    }

    @Override
    public void shoppingbagOperation(final String operationType, final ZhuboShoppingbagBean bindZhuboShoppbagOperation) {
        showLoadDialog(getString(R.string.zb_loading));
        mLiveRoomInfoModel.shoppingbagOperation(mLiveRoomId, bindZhuboShoppbagOperation, operationType, new ResultCallback<ZhiboBaseResponse>() {
            @Override
            public void onResult(ZhiboBaseResponse result) {
                if (!ActivityStateUtils.isActive(mActivity)) {
                    return;
                }
                hideLoadDialog();
                // A push needs no reload. A delete or a top changes the list, so the bag is
                // fetched again. Any other type only hides the dialog.
                switch (operationType) {
                    case "gomelive_shopping_push_goods":
                        break;
                    case "gomelive_shopping_delete_goods":
                    case "gomelive_shopping_top_goods"://置顶
                        requestData();
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (!ActivityStateUtils.isActive(mActivity)) {
                    return;
                }
                hideLoadDialog();
                // Unlike requestData, errors here always show a toast and never replace the page,
                // even before the first list has loaded.
                ToastUtils.show(TextUtils.isEmpty(error) ? getString(R.string.zb_server_busy) : error);
            }
        });
    }

    /** The room that the route's "roomid" names, as the fragment reads it. */
    private ZhuBoParams roomParams() {
        ZhuBoParams params = new ZhuBoParams();
        params.liveRoomId = mLiveRoomId;
        return params;
    }
}
