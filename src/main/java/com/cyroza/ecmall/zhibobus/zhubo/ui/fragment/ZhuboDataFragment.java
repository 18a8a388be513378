/*
 * Shows one live room's statistics and goods list, loaded through LiveRoomModelImpl. newInstance
 * stores the parameters in the arguments, and onViewCreated reads them, binds the views and sends
 * the first query; refresh and getRoomID send the query again. A successful reply rebuilds
 * mLiveRoomGoodsData as a header row (viewType 0), one row per goods item (viewType 1) and a
 * closing row (viewType 2). It hands that list to LiveGoodsAdapter and forwards the reply to the
 * optional LiveDataListener. On failure a toast may show, and until real data has arrived a
 * placeholder reply with every statistic set to "-" is shown and forwarded instead.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoLiveGoodsAdapterBean;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.listener.LiveDataListener;
import com.cyroza.ecmall.zhibobus.zhubo.listener.LiveDataRefreshListener;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.RoomIdCallback;
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.LiveGoodsAdapter;
import com.cyroza.ecmall.zhibobus.zhubo.utils.PreferenceHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ZhuboDataFragment extends Fragment implements RoomIdCallback, LiveDataRefreshListener {


    private String TAG = "ZhuboDataFragment";


    private Space mTopSpace;
    /**
     * Set by initView; initAdapter attaches the adapter and a LinearLayoutManager to it once.
     */
    private RecyclerView mZbZhubLvGoods;
    //直播数据详情
    private List<ZhuBoLiveGoodsAdapterBean> mLiveRoomGoodsData = new ArrayList<>();
    /**
     * Optional receiver of every reply shown here, real or placeholder; while null, results are
     * only displayed.
     */
    private LiveDataListener mIGetZhuBoLiveData;
    private LiveGoodsAdapter mZhuboLiveDataGoodsAdapter;

    /**
     * 直播房间id
     */
    protected String mLiveRoomId;

    /**
     * Read from the arguments and 0 when absent; initView applies it as the left margin of the
     * list's root layout.
     */
    private int marginLeft;
    /**
     * False when absent, which hides the top Space.
     */
    private boolean mShowTopMargin;
    /**
     * Created in initParams, so requestData needs initParams to have run first.
     */
    private LiveRoomModelImpl mLiveRoomInfoModel;

    //判断是否服务器返回了数据
    private boolean mGetServerData;

    /**
     * Captured in onViewCreated and used to build the adapter and the layout manager.
     */
    private Context mContext;

    /**
     * The keys written here must match those read in initParams. For example, newInstance(params,
     * 24, false) gives a 24 px left margin, the adapter's fragment layout and no top space.
     */
    public static ZhuboDataFragment newInstance(ZhuBoParams params, int marginLeft, boolean showTopMargin) {
        Bundle args = new Bundle();
        args.putParcelable("liveParams", params);
        args.putInt("k_liveroomdata_marginleft", marginLeft);
        args.putBoolean("k_liveroomdata_show_topargin", showTopMargin);
        ZhuboDataFragment fragment = new ZhuboDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_zhubo_livedata_view, container, false);
    }

    /**
     * Set in onStart and never cleared here; it gates the failure toast inside a view pager and
     * the preference write in setUserVisibleHint.
     */
    private boolean mInit;

    @Override
    public void onStart() {
        super.onStart();
        mInit = true;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        // initParams must run before initView, which reads mShowTopMargin and marginLeft, and both
        // must run before requestData, which uses the model and whose callbacks fill the list
        // view.
        initParams();
        initView(view);
        requestData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void requestData() {
        // Without a room id nothing is requested and no placeholder is shown; getRoomID can supply
        // the id later.
        if (TextUtils.isEmpty(mLiveRoomId)) {
            return;
        }
        mLiveRoomInfoModel.queryLiveData(mLiveRoomId, new DataLoadCallback<ZhuboQueryLiveDataResponse>() {
            @Override
            public void loadDataSuccess(ZhuboQueryLiveDataResponse response) {
                // The reply can arrive after the activity is gone, so views are touched only while
                // it is alive.
                if (getActivity() != null && ActivityUtils.isActivityAlive(getActivity())) {
                    if (response.getData() != null) {
                        mGetServerData = true;
                        // Cleared first so that repeated refreshes replace rows instead of
                        // appending duplicates; the header must be added before the goods rows.
                        mLiveRoomGoodsData.clear();
                        combineLiveData(response);
                        combineLiveGoods(response.getData());
                        initAdapter();
                        //回调给外面
                        if (mIGetZhuBoLiveData != null) {
                            mIGetZhuBoLiveData.getLiveRoomInfoResponse(response);
                        }
                    } else {
                        dealLoadFail("查询主播数据失败");
                    }
                } else {
                    // dealLoadFail also returns at once when the activity is gone, so this branch
                    // shows nothing.
                    dealLoadFail("查询主播数据失败");
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                String showMsg = TextUtils.isEmpty(msg) ? "查询主播数据失败" : msg;
                dealLoadFail(showMsg);
            }
        });
    }

    /**
     * Inside a view pager the toast appears only once the fragment has started and is the visible
     * page; otherwise every failure shows it. mGetServerData is set by the first successful reply
     * and never cleared. After that, a failed refresh keeps the earlier rows instead of the
     * placeholder.
     */
    private void dealLoadFail(String msg) {
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (mHaveViewPager) {
            if (mInit && mIsVisibleToUser) {
                ToastUtils.showText(msg);
            }
        } else {
            ToastUtils.showText(msg);
        }
        if (!mGetServerData) {
            //请求失败后创建一个占位数据
            createPlaceHolderData();
        }
    }

    /**
     * Builds a reply whose eight statistics are all "-" and which has no goods. Only
     * combineLiveData runs, so the list holds just the header row, without the closing row.
     */
    private void createPlaceHolderData() {
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        ZhuboQueryLiveDataResponse liveRoomInfoResponse = new ZhuboQueryLiveDataResponse();
        ZhuboQueryLiveDataResponse.Data data = new ZhuboQueryLiveDataResponse.Data();
        ZhuboQueryLiveDataResponse.LiveRoomData liveRoomData = new ZhuboQueryLiveDataResponse.LiveRoomData();
        liveRoomData.setLiveWatcheUNum("-");
        liveRoomData.setLiveWatchePNum("-");
        liveRoomData.setLiveAvgWatchTime("-");
        liveRoomData.setLiveGoodsClickPNum("-");
        liveRoomData.setLiveGoodsBuyPNum("-");
        liveRoomData.setLivePraisePNum("-");
        liveRoomData.setLiveOrderNum("-");
        liveRoomData.setLiveOrderAmount("-");
        data.setLiveRoomData(liveRoomData);
        liveRoomInfoResponse.setData(data);
        mLiveRoomGoodsData.clear();
        combineLiveData(liveRoomInfoResponse);
        initAdapter();
        if (mIGetZhuBoLiveData != null) {
            mIGetZhuBoLiveData.getLiveRoomInfoResponse(liveRoomInfoResponse);
        }
    }

    /**
     * Needs mZbZhubLvGoods from initView and mContext from onViewCreated.
     */
    private void initAdapter() {
        if (mZhuboLiveDataGoodsAdapter == null) {
            // The adapter is created only once; a positive left margin selects the adapter's
            // fragment layout. Later calls only hand over the refilled list.
            boolean isFragmentLayout = marginLeft > 0;
            mZhuboLiveDataGoodsAdapter = new LiveGoodsAdapter(mContext, this, isFragmentLayout);
        }
        if (mZbZhubLvGoods.getAdapter() != mZhuboLiveDataGoodsAdapter) {
            // A new list view gets the adapter and a layout manager once.
            mZbZhubLvGoods.setAdapter(mZhuboLiveDataGoodsAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mZbZhubLvGoods.setLayoutManager(linearLayoutManager);
        }
        mZhuboLiveDataGoodsAdapter.setItems(mLiveRoomGoodsData);
    }

    /**
     * 商品集合，用来在adapter中可以直接使用
     */
    private void combineLiveGoods(ZhuboQueryLiveDataResponse.Data liveRoomData) {
        // A null data object or goods list adds nothing, not even the closing row, while an empty
        // goods list still adds it. Example: three goods give rows of viewType 1, 1, 1 and 2, so
        // with the header the list has five rows.
        if (liveRoomData == null || liveRoomData.getLiveRoomGoodsData() == null) {
            return;
        }
        for (ZhuboQueryLiveDataResponse.LiveRoomGoodsData liveRoomGoodsData : liveRoomData.getLiveRoomGoodsData()) {
            ZhuBoLiveGoodsAdapterBean adapterBean = new ZhuBoLiveGoodsAdapterBean();
            adapterBean.viewType = 1;
            adapterBean.goodsData = liveRoomGoodsData;
            mLiveRoomGoodsData.add(adapterBean);
        }
        ZhuBoLiveGoodsAdapterBean lookMoreData = new ZhuBoLiveGoodsAdapterBean();
        lookMoreData.viewType = 2;
        mLiveRoomGoodsData.add(lookMoreData);
    }


    /**
     * Without arguments the room id stays null, the margin 0 and the top space hidden; the model
     * is created either way.
     */
    private void initParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            ZhuBoParams zhuBoParams = arguments.getParcelable("liveParams");
            if (zhuBoParams != null) {
                mLiveRoomId = zhuBoParams.liveRoomId;
            }
            marginLeft = arguments.getInt("k_liveroomdata_marginleft");
            mShowTopMargin = arguments.getBoolean("k_liveroomdata_show_topargin");
        }
        mLiveRoomInfoModel = new LiveRoomModelImpl();
    }

    private void initView(View view) {
        // The casts expect the layout to hold a Space, a RecyclerView and a LinearLayout under
        // these ids.
        mTopSpace = (Space) view.findViewById(R.id.topSpace);
        mTopSpace.setVisibility(mShowTopMargin ? View.VISIBLE : View.GONE);
        //商品列表
        mZbZhubLvGoods = (RecyclerView) view.findViewById(R.id.zb_zhub_lv_goods);
        LinearLayout zbZhubReycleRoot = (LinearLayout) view.findViewById(R.id.zb_zhub_reycle_root);
        setMargins(zbZhubReycleRoot, marginLeft, 0, 0, 0);
    }

    /**
     * Acts only when the view's layout params support margins and does nothing otherwise;
     * requestLayout makes the new margins take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 直播数据
     */
    private void combineLiveData(ZhuboQueryLiveDataResponse liveRoomInfoResponse) {
        // Without data or room statistics no header row is added.
        if (liveRoomInfoResponse.getData() == null || liveRoomInfoResponse.getData().getLiveRoomData() == null) {
            return;
        }
        ZhuBoLiveGoodsAdapterBean adapterBean = new ZhuBoLiveGoodsAdapterBean();
        adapterBean.viewType = 0;
        adapterBean.liveRoomInfoResponse = liveRoomInfoResponse;
        mLiveRoomGoodsData.add(adapterBean);
    }

    /**
     * Re-runs the query with the current room id; an empty id does nothing.
     */
    @Override
    public void refresh() {
        requestData();
    }

    public void setIGetZhuBoLiveData(LiveDataListener iGetZhuBoLiveData) {
        mIGetZhuBoLiveData = iGetZhuBoLiveData;
    }


    /**
     * False unless set, in which case every failure toast is shown.
     */
    private boolean mHaveViewPager;

    public void setHaveViewPager(boolean haveViewPager) {
        mHaveViewPager = haveViewPager;
    }

    /**
     * Holds the last value passed to setUserVisibleHint and is false until the first call.
     */
    private boolean mIsVisibleToUser;

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The "ISSLIDED" flag is committed only when the page becomes visible after onStart; a
        // hint before the first onStart is only stored in mIsVisibleToUser.
        if (isVisibleToUser && mInit) {//可见
            PreferenceHelper.getInstance()
                    .getPreferences(getActivity())
                    .putBooleanAndCommit("ISSLIDED", true);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void getRoomID(@NotNull String roomId) {
        mLiveRoomId = roomId;
        refresh();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
