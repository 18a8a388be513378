/*
 * Shows an anchor's paged goods pool for a live room in a list that loads more on scroll, and lets
 * the anchor put goods on or delete them. Arguments from newInstance are read in onViewCreated to
 * build one reusable pool request, and a delayed handler message fires the first load. requestData
 * is the single path to the server: its success callback feeds the adapter, advances the page
 * counter and updates the title and pool listeners, while failures show a status layout or a
 * toast. Item operations, the empty and fail buttons, and the add-goods page result all end by
 * reloading from page one.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout;
import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.refreshsmt.listener.OnRefreshListener;
import com.cyroza.ecmall.refreshsmt.listener.OnLoadMoreListener2;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboGoodsPoolRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboGoodsPoolPage;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboGoodsPoolResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.RecycleViewDivider;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.PoolsGoodsCallback;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.TitleView;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoShareParams;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;
import com.cyroza.ecmall.zhibobus.zhubo.view.ViewBase;
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboShoppingbagAdapter;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;
import com.cyroza.ecmall.zhibobus.zhubo.utils.WeakHostHandler;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ZhuboGoodsPoolDefaultChildFragment extends ZhuboFragmentBase implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener2, ShoppingbagOperationListener {
    /**
     * Log tag passed to every VLog2 call in this fragment.
     */
    private String TAG = "ZhuboShopCartFragment";
    private LinearLayout mEmptyView;
    private SmartRefreshLayout vRefreshLayout;
    private ViewBase mIViewBase;
    private LiveRoomModelImpl mLiveRoomInfoModel;
    private ZhuboShoppingbagAdapter mGoodsPoolAdapter;
    private List<ZhuboShoppingbagBean> mShoppingbagBeans;
    /**
     * Sent as the request's page size string; it is set once in initParams and never changed.
     */
    private String pageSize = "10";
    /**
     * Page number for the next request, starting at 1; dealPageNum advances it and resetRequest
     * puts it back to 1, and each change is copied into goodsPoolRequest.pageNum.
     */
    private int mCurrentPage = 1;
    private PoolsGoodsCallback mIGetPoolsGoods;
    /**
     * Read from the arguments; when true, setStatusLayout builds custom empty and error layouts
     * with their own buttons instead of the default status views.
     */
    private boolean isDealEmptyView;
    /**
     * Read from the arguments; when false, the list gets extra top padding in initView.
     */
    private boolean isShowTitle;
    private TitleView mIGetPoolsFragmentInfo;
    private String mStoreId;
    private TextView mTvEmptyBack;
    private ZhiboGoodsPoolRequest goodsPoolRequest;
    private Context mContext;
    private Activity mActivity;
    private ZhuBoParams mZhuBoParams;
    private RecyclerView mGoodsPoolRecycleView;
    private Button emptyButton;
    private Button fialButton;
    /**
     * Message code for the delayed first request, handled by MyHandler.
     */
    private final int WHAT_REQEUST = 1;
    /**
     * Created with the fragment instance itself, so it can be used as soon as onViewCreated posts
     * the first request.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Passed to the add-goods page opener; onActivityResult reloads the pool only when this code
     * comes back.
     */
    public static final int REQUEST_CODE = 100;
    private boolean mOfficialConfigGoods = false;

    /**
     * Puts params, store id, both flags and the background id into the arguments bundle. The view
     * base and the official-goods flag are set as plain fields instead, so a fragment rebuilt by
     * the framework from its arguments alone has them at null and false. The params argument must
     * not be null, because initParams reads its live room id.
     */
    public static ZhuboGoodsPoolDefaultChildFragment newInstance(ZhuBoParams params,
                                                                 String storeId,
                                                                 boolean isDealEmptyView,
                                                                 boolean isShowTitle,
                                                                 boolean officialConfigGoods,
                                                                 int bgResId,
                                                                 ViewBase mIViewBase) {
        ZhuboGoodsPoolDefaultChildFragment fragment = new ZhuboGoodsPoolDefaultChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveParams", params);
        bundle.putString("storeid", storeId);

        bundle.putBoolean("isDealEmptyView", isDealEmptyView);
        bundle.putBoolean("is_show_title", isShowTitle);
        bundle.putInt("bg_res_id", bgResId);
        fragment.setArguments(bundle);
        fragment.setmIViewBase(mIViewBase);
        fragment.mOfficialConfigGoods = officialConfigGoods;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VLog2.info(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VLog2.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.zb_zhubo_goodspool_defaultchild_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VLog2.info(TAG, "onViewCreated");
        mContext = getContext();
        initParams();
        initView(view);
        // The first load is posted 500 ms later rather than called directly; it shows the loading
        // dialog and resets paging to page 1.
        myHandler.sendEmptyMessageDelayed(WHAT_REQEUST, 500);
    }

    private void initView(View view) {
        mEmptyView = view.findViewById(R.id.emptyview);
        setStatusLayout();
        vRefreshLayout = view.findViewById(R.id.zb_zhub_goodspool_refresh);
        initSmartView(vRefreshLayout);
        mGoodsPoolRecycleView = view.findViewById(R.id.zhub_goodspoll_rv);

        // With no title above, the list gets a 10 dp top padding. clipToPadding false lets items
        // scroll through that padding instead of being cut at it.
        if (!isShowTitle) {
            mGoodsPoolRecycleView.setClipToPadding(false);
            int paddingTop =  (int) DensityUtil.dip2px(mContext, 10);
            mGoodsPoolRecycleView.setPadding(0, paddingTop, 0, 0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mGoodsPoolRecycleView.setLayoutManager(layoutManager);
        // The adapter is created only once, so if the view is recreated it keeps its items. The
        // fragment is passed as its ShoppingbagOperationListener, which routes item actions to
        // shoppingbagOperation.
        if (mGoodsPoolAdapter == null) {
            mGoodsPoolAdapter = new ZhuboShoppingbagAdapter(mContext, this);
        }
        mGoodsPoolRecycleView.setAdapter(mGoodsPoolAdapter);
        mGoodsPoolRecycleView.setHasFixedSize(true);

        float density = mContext.getResources().getDisplayMetrics().density;
        // Transparent vertical divider 10 dp tall, computed as density * 10; for example, a
        // density of 3.0 gives a 30 px gap between items.
        mGoodsPoolRecycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int)(density * 10), getResources().getColor(R.color.zb_transparent)));
        confitTheme();
    }

    /**
     * Applies the theme to the back text and the empty and fail buttons. These views are created
     * only in the isDealEmptyView branch of setStatusLayout, which must run first.
     */
    private void confitTheme() {
        ZhuboConfigThemeUtils.configTextViewThemeColor(mTvEmptyBack);
        ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(emptyButton);
        ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(fialButton);
    }

    private void setStatusLayout() {
        initStatusLayout(mEmptyView, iOnStatusCallbackClickListener);

        // Custom branch: the empty layout has a back link and an expand button, and the error
        // layout has a retry button, all handled in onClick. The no-net image and reload button
        // still come from the theme utils.
        if (isDealEmptyView) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.zb_zhub_shoppingbag_emptyview, null);
            mTvEmptyBack = emptyView.findViewById(R.id.zb_zhub_goodspool_back);
            mTvEmptyBack.setOnClickListener(this);
            ((TextView) emptyView.findViewById(R.id.zh_zhub_shoppingbag_empty_tv)).setText("商品池空空的");
            emptyButton = emptyView.findViewById(R.id.zh_zhub_shoppingbag_empty_bt);
            emptyButton.setText("去扩充");
            emptyButton.setOnClickListener(this);
            // The expand button starts hidden; refreshEmptyView shows it only when a response's
            // displayExpandGoodsList is true.
            emptyButton.setVisibility(View.GONE);
            View failView = LayoutInflater.from(getActivity()).inflate(R.layout.zb_zhub_shoppingbag_failview, null);
            ((TextView) failView.findViewById(R.id.zh_zhub_shoppingbag_fail_tv)).setText("加载数据失败，请稍后重试");
            fialButton = failView.findViewById(R.id.zh_zhub_shoppingbag_fail_bt);
            fialButton.setText("刷新");
            fialButton.setOnClickListener(this);

            mStatusLayoutManager = new StatusLayoutManager.Builder(mEmptyView)
                    .setEmptyLayout(emptyView)
                    .setErrorLayout(failView)
                    .setNoNetImg(ZhuboConfigThemeUtils.getDefaultNoNetImg(getContext()))
                    .setNoNetReloadBtnImgID(ZhuboConfigThemeUtils.getDefaultNoNetRefreshButtonRes(getContext()))
                    .setDefaultLayoutsBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent))
                    .setIOnStatusCallbackClickListener(iOnStatusCallbackClickListener)
                    .build();
        } else {
            // Default branch: the status manager uses its own empty view with fixed text and no
            // clickable view, then ZhuboConfigThemeUtils applies the theme to it.
            StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(mEmptyView)
                    .setDefaultEmptyText("暂无商品")
                    .setDefaultEmptyClickViewVisible(false)
                    .setIOnStatusCallbackClickListener(iOnStatusCallbackClickListener);

            mStatusLayoutManager = ZhuboConfigThemeUtils.configDefaultStatusView(getContext(),builder).build();
        }

    }

    /**
     * Field initializers run at construction, so this listener already exists when setStatusLayout
     * hands it to the status manager. A reload click does a full reload with the dialog shown.
     */
    StatusCallbackClickListener iOnStatusCallbackClickListener = new StatusCallbackClickListener() {
        @Override
        public void onReLoadClick(View v) {
            requestData(true, true);
        }
    };


    private void initSmartView(SmartRefreshLayout vRefreshLayout) {
        vRefreshLayout.setOnRefreshListener(this);
        vRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so onRefresh is never triggered and stays empty; only load-more
        // drives paging from the list.
        vRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        vRefreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
    }

    /**
     * Builds the single request object that every later load reuses and changes only through
     * pageNum. It needs the liveParams argument, because its live room id, game id and task number
     * are read without a null check.
     */
    private void initParams() {
        mActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mZhuBoParams = arguments.getParcelable("liveParams");
            mStoreId = arguments.getString("storeid");
            isDealEmptyView = arguments.getBoolean("isDealEmptyView");
            isShowTitle = arguments.getBoolean("is_show_title");
        }
        mLiveRoomInfoModel = new LiveRoomModelImpl();

        goodsPoolRequest = new ZhiboGoodsPoolRequest();
        goodsPoolRequest.liveRoomId = mZhuBoParams.liveRoomId;
        goodsPoolRequest.invokeFrom = "1";
        goodsPoolRequest.gamesId = mZhuBoParams.getGameID();
        goodsPoolRequest.taskNo = mZhuBoParams.getTaskNo();

        goodsPoolRequest.pageSize = pageSize;
        mCurrentPage = 1;
        goodsPoolRequest.pageNum = String.valueOf(mCurrentPage);
    }

    /**
     * isShowDialog controls both showing and hiding the loading dialog. isRefreshData resets the
     * page to 1 and replaces the adapter items; without it the next page is appended. The network
     * check runs only while the first-request flag is set, so after data has arrived, an offline
     * load-more goes to the server call and its failure path.
     */
    private void requestData(final boolean isShowDialog, final boolean isRefreshData) {
        if (isFisrtRequest()
                && !NetworkUtils.isNetworkAvailable(getActivity())) {
            showNoNetLayout();
            return;
        }

        if (getmIViewBase() != null && isShowDialog) {
            getmIViewBase().showLoadDialog(getString(R.string.zb_loading));
        }
        if (isRefreshData) {
            resetRequest();
        }

        mLiveRoomInfoModel.getZhuboGoodsPoolInfo(goodsPoolRequest, new DataLoadCallback<ZhuboGoodsPoolResponse>() {
            @Override
            public void loadDataSuccess(ZhuboGoodsPoolResponse response) {
                // Late callbacks are ignored once the host activity is no longer alive, so no view
                // or dialog is touched after that.
                if (!ActivityUtils.isActivityAlive(mActivity)) {
                    return;
                }
                if (getmIViewBase() != null && isShowDialog) {
                    getmIViewBase().hideLoadDialog();
                }
                // The expand button and the title are updated from every response that has data,
                // even when it contains no records.
                if (response.data != null) {
                    refreshEmptyView(response.data.displayExpandGoodsList);
                    if (getIGetPoolsFragmentInfo() != null) {
                        getIGetPoolsFragmentInfo().setTitleAndExpand(response.data.title, response.data.displayExpandGoodsList);
                    }
                }
                // The pool listener gets the whole response whether or not it holds records.
                if (getIGetPoolsGoods() != null) {
                    getIGetPoolsGoods().getPoolsGoods(response);
                }
                if (response.data != null && !ListUtils.isEmpty(response.data.recordList)) {
                    // The first-request flag is cleared only when records arrive. Until then,
                    // failures show the full error layout and requestData keeps checking the
                    // network.
                    if (isFisrtRequest()) {
                        setFisrtRequest(false);
                    }
                    hideEmptyView();
                    if (getIGetPoolsFragmentInfo() != null) {
                        getIGetPoolsFragmentInfo().loadHaveDataTitle();
                    }
                    List<ZhuboShoppingbagBean> recordList = response.data.recordList;
                    setData(recordList, isRefreshData);
                    dealPageNum(response);
                    if (getIGetPoolsFragmentInfo() != null) {
                        getIGetPoolsFragmentInfo().showTitle(true);
                    }
                } else {
                    // Reached on a successful call with null data or an empty record list, on any
                    // page; the empty state is shown and the title is hidden.
                    VLog2.info(TAG, " getZhuboShoppingbagInfo 接口请求成功，但是没有有效数据");
                    showEmptyView();
                    if (getIGetPoolsFragmentInfo() != null) {
                        getIGetPoolsFragmentInfo().showTitle(false);
                    }
                }
            }

            @Override
            public void loadDataFail(String loadFailCode, String loadFailMsg) {
                if (!ActivityUtils.isActivityAlive(mActivity)) {
                    return;
                }
                if (getmIViewBase() != null && isShowDialog) {
                    getmIViewBase().hideLoadDialog();
                }

                // Before any data has loaded, a failure shows the error layout. Afterwards it ends
                // the load-more spinner and shows a toast, falling back to the server-busy string
                // when the message is empty.
                if (isFisrtRequest()) {
                    showLoadDataFailed();
                } else {
                    if (vRefreshLayout != null) {
                        vRefreshLayout.finishLoadMore();
                    }
                    ToastUtils.showText(TextUtils.isEmpty(loadFailMsg) ? getString(R.string.zb_server_busy) : loadFailMsg);
                }
            }
        });

    }

    /**
     * Shows the expand button only when the flag is true. The null check covers the default status
     * layout, where the button is never created.
     */
    private void refreshEmptyView(Boolean displayExpandGoodsList) {
        if (emptyButton != null) {
            emptyButton.setVisibility(displayExpandGoodsList ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A reload replaces the list contents and a load-more appends to them.
     */
    private void setData(List<ZhuboShoppingbagBean> recordList, boolean isRefreshData) {
        if (isRefreshData) {
            refreshData(recordList);
        } else {
            addData(recordList);
        }
    }

    /**
     * Decides paging from the server's page info. For example, with totalPage 3 a response for
     * page 1 is not the last page, so the counter goes to 2 and the next load-more asks for "2".
     * When pageNumber reaches 3 it equals totalPage, so load-more is turned off. If there is no
     * page info, nothing here is changed.
     */
    private void dealPageNum(ZhuboGoodsPoolResponse response) {
        ZhuboGoodsPoolPage pageInfo = response.data.pageInfo;
        if (pageInfo == null) {
            return;
        }

        boolean isLastPage = pageInfo.totalPage == pageInfo.pageNumber;
        completeLoadMore(isLastPage);
        if (!isLastPage) {
            mCurrentPage++;
            goodsPoolRequest.pageNum = String.valueOf(mCurrentPage);
        }
    }


    /**
     * Replaces the adapter items only when the view is initialized and the new list is not empty;
     * an empty list keeps the items already shown.
     */
    private void refreshData(List<ZhuboShoppingbagBean> newShoppingbagBeans) {
        if (!isInited()) {
            return;
        }
        if (!ListUtils.isEmpty(newShoppingbagBeans)) {
            mShoppingbagBeans = newShoppingbagBeans;
            if (mGoodsPoolAdapter != null) {
                mGoodsPoolAdapter.setItems(mShoppingbagBeans);
            }
        }
    }


    /**
     * Appends a page to the adapter, skipping an empty list or an uninitialized view.
     */
    public void addData(List<ZhuboShoppingbagBean> mBid) {
        if (!isInited()) {
            return;
        }
        if (!ListUtils.isEmpty(mBid) && mGoodsPoolAdapter != null) {
            mGoodsPoolAdapter.addItems(mBid);
        }
    }

    /**
     * Called when the list scrolls to the bottom; it loads the page already stored in
     * goodsPoolRequest.pageNum, without a dialog, and appends the results.
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        requestData(false, false);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
    }

    /**
     * On the last page, load-more is disabled and marked as having no more data. Otherwise the
     * spinner is stopped and load-more is turned back on, which also restores it after a reload
     * that follows a last page.
     */
    public void completeLoadMore(Boolean isLastPage) {
        if (vRefreshLayout == null) {
            return;
        }
        if (isLastPage) {
            vRefreshLayout.setEnableLoadMore(false);
            vRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            vRefreshLayout.finishLoadMore();
            vRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Sets the request back to page 1 and clears the layout's no-more-data state. Load-more stays
     * disabled until the next successful response goes through completeLoadMore.
     */
    private void resetRequest() {
        mCurrentPage = 1;
        goodsPoolRequest.pageNum = String.valueOf(mCurrentPage);
        if (vRefreshLayout != null) {
            vRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * Handles only WHAT_REQEUST, which starts a full reload through the enclosing fragment's
     * requestData.
     */
    class MyHandler extends WeakHostHandler<ZhuboGoodsPoolDefaultChildFragment> {
        public MyHandler(ZhuboGoodsPoolDefaultChildFragment host) {
            super(host);
        }

        @Override
        public void handleMessageWhenServive(Message msg, ZhuboGoodsPoolDefaultChildFragment host) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_REQEUST:
                    requestData(true, true);
                    break;
            }
        }
    }

    /**
     * Any result for REQUEST_CODE, whatever its result code, reloads the pool from page 1 so goods
     * added on that page appear.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            refreshData();
        }
    }

    /**
     * Public entry for a full reload with the loading dialog, resetting paging to page 1.
     */
    public void refreshData() {
        requestData(true, true);
    }

    @Override
    public void shoppingbagOperation(final String operationType, ZhuboShoppingbagBean mData) {
        if (getmIViewBase() != null) {
            getmIViewBase().showLoadDialog(getString(R.string.zb_loading));
        }
        mLiveRoomInfoModel
                .shoppingbagOperation(mZhuBoParams.liveRoomId, mData, operationType, new DataLoadCallback<ZhiboBaseResponse>() {
                    @Override
                    public void loadDataSuccess(ZhiboBaseResponse response) {
                        if (!ActivityUtils.isActivityAlive(mActivity)) {
                            return;
                        }
                        if (getmIViewBase() != null) {
                            getmIViewBase().hideLoadDialog();
                        }
                        // Only the put-on and delete operation types reload the list from page 1;
                        // any other type succeeds without changing the list.
                        switch (operationType) {
                            case "gomelive_pool_puton":
                                requestData(true, true);
                                break;
                            case "gomelive_pool_delete":
                                requestData(true, true);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void loadDataFail(String errorCode, String errorMsg) {
                        if (!ActivityUtils.isActivityAlive(mActivity)) {
                            return;
                        }
                        if (getmIViewBase() != null) {
                            getmIViewBase().hideLoadDialog();
                        }
                        // Shows the server message as a toast, or the server-busy string when the
                        // message is empty.
                        ToastUtils.showText(TextUtils.isEmpty(errorMsg) ? getString(R.string.zb_server_busy) : errorMsg);
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The empty-layout expand button opens the add-goods page, the fail button does a full
        // reload, and the back link pops the dialog fragment's back stack.
        if (v.getId() == R.id.zh_zhub_shoppingbag_empty_bt) {
            jumpGoodsListPage();
        } else if (v.getId() == R.id.zh_zhub_shoppingbag_fail_bt) {
            requestData(true, true);
        } else if (v.getId() == R.id.zb_zhub_goodspool_back) {
            if (getmIChangeDialogFragment() != null) {
                getmIChangeDialogFragment().popBackStack();
            }
        }
        // Reports every click to the analytics helper, after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reuses the share-params fields to carry values to the add-goods page: title holds the store
     * id, content the live room id, imageUrl the live account id, linkUrl the live range, and
     * enabled the official-goods flag. Nothing opens when no living-config provider is set, and
     * the result returns through onActivityResult under REQUEST_CODE.
     */
    private void jumpGoodsListPage() {
        ZhuBoShareParams shareParams = new ZhuBoShareParams();
        shareParams.title = mStoreId;
        shareParams.content = mZhuBoParams.liveRoomId;
        shareParams.imageUrl = mZhuBoParams.liveAccountId;
        shareParams.linkUrl = mZhuBoParams.liveRange;
        shareParams.enabled = mOfficialConfigGoods;

        if (ZhuboConfigUtils.getIGetLivingConfig() != null) {
            ZhuboConfigUtils.getIGetLivingConfig().openAddGoodsPage(getActivity(),
                    this, shareParams, REQUEST_CODE);
        }
    }

    /**
     * Host view that shows and hides the loading dialog; every use is null-checked, so a missing
     * view base only skips the dialog.
     */
    public ViewBase getmIViewBase() {
        return mIViewBase;
    }

    public void setmIViewBase(ViewBase mIViewBase) {
        this.mIViewBase = mIViewBase;
    }

    /**
     * Listener that receives every successful pool response unchanged.
     */
    public PoolsGoodsCallback getIGetPoolsGoods() {
        return mIGetPoolsGoods;
    }

    public void setIGetPoolsGoods(PoolsGoodsCallback mIGetPoolsGoods) {
        this.mIGetPoolsGoods = mIGetPoolsGoods;
    }

    /**
     * Listener that gets the title and expand flag, is told when data arrived, and is told whether
     * to show the title.
     */
    public TitleView getIGetPoolsFragmentInfo() {
        return mIGetPoolsFragmentInfo;
    }

    public void setIGetPoolsFragmentInfo(TitleView mIGetPoolsFragmentInfo) {
        this.mIGetPoolsFragmentInfo = mIGetPoolsFragmentInfo;
    }
}
