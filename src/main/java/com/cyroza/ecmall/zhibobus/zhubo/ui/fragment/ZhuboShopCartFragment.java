/*
 * Shows the host's shopping bag as a list, switching to an empty layout when asked to handle empty
 * data. Data reaches refreshShoppingBagDataByServer either directly or through refreshByActivity,
 * which caches a list given before the fragment is initialized so onViewCreated can replay it.
 * After setup, and on each bag update, a message sent 500 ms later through MyHandler asks the
 * ShoppingbagInfoProvider to fetch fresh data, which is expected to flow back into the refresh
 * method. The shelf link and the empty-state button both swap the dialog to a
 * ZhuboGoodsPoolFragment built from this fragment's parameters.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.ShoppingBagListener;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.RecycleViewDivider;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.listener.ShoppingbagInfoProvider;
import com.cyroza.ecmall.zhibobus.zhubo.view.ViewBase;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboShoppingbagAdapter;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;
import com.cyroza.ecmall.zhibobus.zhubo.utils.WeakHostHandler;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ZhuboShopCartFragment extends ZhuboFragmentBase implements ShoppingBagListener, View.OnClickListener{
    private Context mContext;
    private RecyclerView mShoppingbagRecycleView;
    private List<ZhuboShoppingbagBean> mShoppingbagBeans;
    private LinearLayout haveDataLayout;
    private LinearLayout haveNoDataLayout;
    private Button mEmptyBt;
    private TextView jumpUpItemShelf;
    private ZhuboShoppingbagAdapter mShoppingbagAdapter;
    private ShoppingbagOperationListener mIShoppingbagOperation;
    private String TAG = "ZhuboShopCartFragment";
    private ZhuBoParams mZhuBoParams;
    /**
     * Holds a list handed over before initialization; cleared by every refresh so a later replay
     * never reapplies stale data.
     */
    private List<ZhuboShoppingbagBean> mCacheShoppingbagBeans;
    private boolean isDealEmptyView = false;
    private boolean isShowTitle;
    private ShoppingbagInfoProvider mIShoppingbagInfo;
    private ViewBase mIViewBase;
    private String mStoreId;
    private TextView tvUpitemshelf;
    private int mRootBgResID;

    public void setmIShoppingbagOperation(ShoppingbagOperationListener mIShoppingbagOperation) {
        this.mIShoppingbagOperation = mIShoppingbagOperation;
    }

    /**
     * The store id is not part of the arguments; setStoreId must be called for jumpUpItemShelf to
     * pass one on.
     */
    public static ZhuboShopCartFragment newInstance(ZhuBoParams zhuBoParams, boolean isDealEmptyView, boolean isShowTitle, boolean mOfficialConfigGoods, int rootBgdResId,ViewBase iViewBase) {
        ZhuboShopCartFragment fragment = new ZhuboShopCartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveParams", zhuBoParams);
        bundle.putBoolean("isDealEmptyView", isDealEmptyView);
        bundle.putBoolean("is_show_title", isShowTitle);
        bundle.putInt("bg_res_id", rootBgdResId);
        fragment.mOfficialConfigGoods = mOfficialConfigGoods;
        fragment.setArguments(bundle);
        fragment.setmIViewBase(iViewBase);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VLog2.info(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        VLog2.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.zb_zhub_shopcart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VLog2.info(TAG, "onViewCreated");
        // The context is captured first because initView uses it for the adapter, the padding and
        // the divider size.
        mContext = getContext();
        initParams();
        initView(view);
        // Cached data is applied before the delayed request is scheduled, so the list shows
        // something until the fresh fetch returns.
        loadCacheData();
        initData();
    }

    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    @Override
    public void onStart() {
        super.onStart();
        VLog2.info(TAG, "onStart");
    }

    private void loadCacheData() {
        // The list given before init is replayed once, unless newer data arrived in between, then
        // the delayed request follows.
        if (mCacheShoppingbagBeans != null) {
            refreshShoppingBagDataByServer(mCacheShoppingbagBeans);
        }
    }

    private void initData() {
        VLog2.info(TAG, "购物袋 initData()");
        // The delay defers the fetch by half a second; repeated calls each queue their own
        // message.
        myHandler.sendEmptyMessageDelayed(WHAT_REQEUST, 500);
    }

    private void initView(@NonNull View view) {
        haveDataLayout = (LinearLayout) view.findViewById(R.id.zb_zhub_havedata);
        haveNoDataLayout = (LinearLayout) view.findViewById(R.id.zb_zhub_haveNodata);
        view.findViewById(R.id.zb_zhub_shopcart_fragment_title).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        mEmptyBt = (Button) view.findViewById(R.id.zh_zhub_shoppingbag_empty_bt);
        mEmptyBt.setOnClickListener(this);
        tvUpitemshelf = (TextView) view.findViewById(R.id.zb_zhub_jump_upitemshelf);
        tvUpitemshelf.setOnClickListener(this);
        RelativeLayout rootRl = (RelativeLayout) view.findViewById(R.id.zhub_rl_shoppingbag_root);
        rootRl.setBackgroundResource(mRootBgResID);
        mShoppingbagRecycleView = (RecyclerView) view.findViewById(R.id.zb_lv_shoppingbag);
        // Without a title bar the list gets a 10dp top inset instead; turning clipping off lets
        // items scroll through that padding.
        if (!isShowTitle) {
            mShoppingbagRecycleView.setClipToPadding(false);
            float shopCartTop = DensityUtil.dipToPx(mContext, 10);
            int top = (int) shopCartTop;
            mShoppingbagRecycleView.setPadding(0, top, 0, 0);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mShoppingbagRecycleView.setLayoutManager(mLayoutManager);
        // The adapter is created only once and reused if the view is rebuilt, keeping its items.
        if (mShoppingbagAdapter == null) {
            mShoppingbagAdapter = new ZhuboShoppingbagAdapter(mContext, mIShoppingbagOperation);
        }
        mShoppingbagRecycleView.setAdapter(mShoppingbagAdapter);
        mShoppingbagRecycleView.setHasFixedSize(true);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Divider height is 10dp in pixels: at a density of 2.0 that is (int)(10 * 2.0) = 20 px,
        // drawn in a transparent color so it acts only as spacing.
        mShoppingbagRecycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) (10 * density), getResources().getColor(R.color.zb_transparent)));
        confitTheme();
    }

    private void confitTheme() {
        ZhuboConfigThemeUtils.configTextViewThemeColor(tvUpitemshelf);
        ZhuboConfigThemeUtils.setTextRightDrawable(tvUpitemshelf);
        ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(mEmptyBt);

    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mZhuBoParams = bundle.getParcelable("liveParams");
            isDealEmptyView = bundle.getBoolean("isDealEmptyView");
            isShowTitle = bundle.getBoolean("is_show_title");
            mRootBgResID = bundle.getInt("bg_res_id");
        }
    }

    @Override
    public void showShoppingBagView() {
        VLog2.info(TAG, "展示购物袋");
    }

    @Override
    public void loadShoppingBagData() {
    }

    @Override
    public int getShoppingBagCount() {
        // Requires initView to have run, since the adapter is created there.
        return mShoppingbagAdapter.getItemCount();
    }

    @Override
    public void updateShoppingBag(CustomMessageData customMessageData) {
        // A bag update message only schedules a new fetch; its payload is not read.
        initData();
    }

    public void refreshShoppingBagDataByServer(List<ZhuboShoppingbagBean> shoppingbagBeans) {
        this.mCacheShoppingbagBeans = null;
        if (shoppingbagBeans != null) {
            // When the adapter does not exist yet, the list is kept in mShoppingbagBeans but not
            // shown; a null list shows the empty state.
            this.mShoppingbagBeans = shoppingbagBeans;
            if (mShoppingbagAdapter != null) {
                mShoppingbagAdapter.setItems(this.mShoppingbagBeans);
            }
            // Any list with at least one item shows the data layout; an empty list counts as no
            // data.
            switchShoppingBagView(shoppingbagBeans.size() > 0 ? true : false);
        } else {
            switchShoppingBagView(false);
        }
    }

    @Override
    public void updateCoupon(CustomMessageData customMessageData) {
    }

    private static final int WHAT_REQEUST = 1;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_zhub_jump_upitemshelf) {
            jumpUpItemShelf();
        } else if (v.getId() == R.id.zh_zhub_shoppingbag_empty_bt) {
            jumpUpItemShelf();
        } else if (v.getId() == R.id.zh_zhub_shoppingbag_fail_bt) {
            initData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void jumpUpItemShelf() {
        // The pool screen is opened with empty-view handling and title on, the shopping-bag
        // background, and a null marker so it writes titles into its own views.
        ZhuboGoodsPoolFragment goodsListFragment = ZhuboGoodsPoolFragment.newInstance(mZhuBoParams, mStoreId, true, true, mOfficialConfigGoods, R.drawable.zb_shoppingbag_bg,getmIViewBase(),null);
        if (getmIChangeDialogFragment() != null) {
            getmIChangeDialogFragment().changeDialogFragment(goodsListFragment);
        }
    }

    public void refreshByActivity(List<ZhuboShoppingbagBean> cacheShoppingbagBeans) {
        // Before initialization each call overwrites the cache, so only the last list given is
        // replayed by loadCacheData.
        if (!isInited()) {
            this.mCacheShoppingbagBeans = cacheShoppingbagBeans;
        } else {
            refreshShoppingBagDataByServer(cacheShoppingbagBeans);
        }
    }

    private void switchShoppingBagView(boolean haveData) {
        // When empty-view handling is off, both layouts keep whatever visibility the layout file
        // gives them.
        if (isDealEmptyView) {
            haveDataLayout.setVisibility(haveData ? View.VISIBLE : View.GONE);
            haveNoDataLayout.setVisibility(haveData ? View.GONE : View.VISIBLE);
        }
    }

    public void setIUpdateShoppingbagCount(ShoppingbagInfoProvider mIShoppingbagInfo) {
        this.mIShoppingbagInfo = mIShoppingbagInfo;
    }

    /**
     * Runs the delayed fetch: a message with what equal to WHAT_REQEUST calls
     * requestShoppingbagInfo(true) on the provider held by this fragment, and is skipped while no
     * provider is set.
     */
    class MyHandler extends WeakHostHandler<ZhuboShopCartFragment> {

        public MyHandler(ZhuboShopCartFragment zhuboShopCartFragment) {
            super(zhuboShopCartFragment);
        }

        @Override
        public void handleMessageWhenServive(Message msg, ZhuboShopCartFragment zhuboBaseActivity) {
            if (msg != null && WHAT_REQEUST == msg.what) {
                if (mIShoppingbagInfo != null) {
                    mIShoppingbagInfo.requestShoppingbagInfo(true);
                }
            }
        }
    }

    /**
     * Built during construction with this fragment as host, so it exists before onViewCreated
     * posts to it.
     */
    private MyHandler myHandler = new MyHandler(this);
    private boolean mOfficialConfigGoods = false;

    public ViewBase getmIViewBase() {
        return mIViewBase;
    }

    public void setmIViewBase(ViewBase mIViewBase) {
        this.mIViewBase = mIViewBase;
    }
}
