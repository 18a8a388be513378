/*
 * Shows the hot-sale product list. On view creation it reads the enumFrom and groupId arguments,
 * passes them to GuideHotListHolder and asks GuideListPresenter for page 1 with tab type "ht" for
 * the session user's organization and store. Presenter callbacks become status-layout changes plus
 * RefreshEvents with numeric types sent to GuideHotListHolder. RefreshEvents coming back trigger
 * either a refresh or the next page. Bill events open the create-order route, and video requests
 * are passed on to GuidePaggerFragment. mProductRequest and mProductsHolder are created in
 * initView and used in onViewCreated, so initView has to run first.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.hot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.billing.BillEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.video.GuideVideoEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.GuidePaggerFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTabStripHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.hotlist.GuideHotListHolder;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.GuideListPresenter;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.fragment.BaseGuideNormalFragment;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 热销
 */
public class GuideHotFragment extends BaseGuideNormalFragment<GuideListView, GuideListPresenter> implements GuideListView {

    /**
     * 搜索请求实体Bean
     */
    private GuideSearchRequest mProductRequest;

    /**
     * 热销Holder
     */
    private GuideHotListHolder mProductsHolder;

    /**
     * 初始化
     */
    private boolean isInit = true;

    /**
     * Defaults used when the arguments are missing: "0" for the source and an empty group id.
     */
    private String mFromType = "0";
    private String mGroupId = "";

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        //实体Bean初始化
        mProductRequest = new GuideSearchRequest();
        //商品列表Holder
        mProductsHolder = new GuideHotListHolder(mRootView.findViewById(R.id.guide_orderlist_fragment_refresh_layout), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A missing enumFrom key keeps the current mFromType; a missing groupId becomes an
            // empty string.
            mFromType = getArguments().getString("enumFrom", mFromType);
            mGroupId = getArguments().getString("groupId", "");
        }
        // Sort info reaches the holder before the first request is made.
        mProductsHolder.setSortInfo(mFromType, mGroupId);
        //初始化StatusView
        initStatusView(getView().findViewById(R.id.guide_orderlist_fragment_refresh_layout));
        //清除上一次的数据
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(getContext(), GuideHotListHolder.class);
        //请求参数
        mProductRequest.currentPage = "1";
        // Each request fills the same fields: page "1", tab "ht", and organization and store taken
        // from the current session user.
        mProductRequest.tabType = "ht";
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        // isInit is cleared before this first load, so a later initData call returns without
        // requesting.
        isInit = false;
        // This and initData use refreshProductsQuietly, while reload and the type 0 event use
        // refreshProducts.
        getPresenter().refreshProductsQuietly(mProductRequest);
    }

    /**
     * StatusLayoutManager创建完成后用于扩展StatusLayoutManager
     *
     * @param builder {@link StatusLayoutManager.Builder}
     */
    @Override
    public void onBuiderStatus(StatusLayoutManager.Builder builder, int type) {
        super.onBuiderStatus(builder, type);
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_product_item_empty, null);

        // Tapping the empty layout reloads through onReLoadClick, the same path as a type 0
        // RefreshEvent.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onReLoadClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setEmptyLayout(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 网络连接中断
     *
     * @param type
     */
    @Override
    public void onNetError(int type) {
        // Only types 11 and 5 are handled, and both are forwarded to the holder; only 11 also
        // replaces the screen with the no-network layout. Other types are ignored.
        if (type == 11) {
            //发出事件，更新UI
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideHotListHolder.class);
            //全屏无网络
            showNoNetLayout();
        } else if (type == 5) {
            //发出事件，更新UI
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideHotListHolder.class);
        }
    }

    /**
     * 实现返回fragment对应的xml文件id
     *
     * @return fragment的layoutId
     */
    @Override
    public int getResource() {
        return R.layout.gu_orderlist_fragment_layout_hot;
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Outstanding presenter requests are cancelled before the base class runs its own
        // teardown.
        getPresenter().cancelRequests();
        super.onDestroy();
    }

    /**
     * =======================================实现Presenter回调接口===========================================
     */
    /**
     * 顶部Tab数据请求成功
     *
     * @param data
     */
    @Override
    public void onGuideTabSuccess(GuideTabBean data) {
        showSuccessLayout();
        // The status view is re-anchored on the tab item layout before the data is sent to
        // GuideTabStripHolder; onGuideTopTitleSuccess anchors it back on the refresh layout.
        initStatusView(mRootView.findViewById(R.id.guide_orderlist_tab_item_layout));
        GuideEventManager.getInstance().sendEvent(getContext(), data, GuideTabStripHolder.class);
    }

    /**
     * 顶部Tab数据请求失败
     *
     * @param ex
     */
    @Override
    public void onGuideTabFail(Throwable ex) {
        showErrorLayout();
    }

    /**
     * 顶部Tab数据请求成功，但数据为空
     *
     * @param data
     */
    @Override
    public void onGuideTabEmpty(GuideTabBean data) {
        showEmptyLayout();
    }

    /**
     * 顶部热销数据请求成功
     *
     * @param data
     */
    @Override
    public void onGuideTopTitleSuccess(GuideTopTitleBean data) {
        showSuccessLayout();
        initStatusView(getView().findViewById(R.id.guide_orderlist_fragment_refresh_layout));
        GuideEventManager.getInstance().sendEvent(getContext(), data, GuideHotListHolder.class);
    }

    /**
     * 顶部热销标题请求失败
     *
     * @param ex
     */
    @Override
    public void onGuideTopTitleFail(Throwable ex) {
        showErrorLayout();
    }

    /**
     * 顶部热销标题请求，但数据为空
     *
     * @param data
     */
    @Override
    public void onGuideTopTitleEmpty(GuideTopTitleBean data) {
        showEmptyLayout();
    }

    /**
     * 商品刷新列表加载成功
     *
     * @param data
     */
    @Override
    public void onGuideProductRefreshSuccess(GuideProductBean data) {
        showSuccessLayout();
        // Every refresh outcome (success, fail, empty) clears isInit, so initData will not start
        // another load.
        isInit = false;
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(2).setTag(data).sendEvent(getContext(), GuideHotListHolder.class);
    }

    /**
     * 商品刷新列表加载失败
     *
     * @param ex
     */
    @Override
    public void onGuideProductRefreshFail(Throwable ex) {
        // Failure and empty results send the same type 11 event, then show the error or empty
        // layout respectively.
        isInit = false;
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideHotListHolder.class);
        showErrorLayout();
    }

    /**
     * 商品刷新列表加载成功，但数据为空
     */
    @Override
    public void onGuideProductRefreshEmpty(GuideProductBean data) {
        isInit = false;
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideHotListHolder.class);
        showEmptyLayout();
    }

    /**
     * 商品列表加载更多成功
     */
    @Override
    public void onGuideProductLoadSuccess(GuideProductBean data) {
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(3).setTag(data).sendEvent(getContext(), GuideHotListHolder.class);
    }

    /**
     * 商品列表加载更多失败
     */
    @Override
    public void onGuideProductLoadFail(Throwable ex) {
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideHotListHolder.class);
    }

    /**
     * 商品列表加载更多数据为空
     */
    @Override
    public void onGuideProductLoadEmpty(GuideProductBean data) {
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideHotListHolder.class);
    }

    /**
     * 商品列表加载更多完成
     */
    @Override
    public void onGuideProductLoadFinish(GuideProductBean data) {
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(4).setTag(data).sendEvent(getContext(), GuideHotListHolder.class);
    }

    @Override
    public void onGuideProductRefreshFinish(GuideProductBean data) {
        //发出事件，更新UI
        showSuccessLayout();
        // Shows the success layout first, then forwards the data to the holder as type 6.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(6).setTag(data).sendEvent(getContext(), GuideHotListHolder.class);
    }

    /**
     * Returns at once unless the fragment is added and isInit is still true. Clearing isInit
     * before the request makes repeated calls do nothing.
     */
    public void initData() {
        if (!isAdded() || !isInit)
            return;
        isInit = false;
        //发出事件，更新UI
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(getContext(), GuideHotListHolder.class);
        mProductRequest.currentPage = "1";
        mProductRequest.tabType = "ht";
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        getPresenter().refreshProductsQuietly(mProductRequest);
    }

    /**
     * =======================================实现Event回调接口===========================================
     */
    /**
     * 用于处理Event和需要处理的State
     *
     * @param event
     */
    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) event;
            // Type 0 restarts from page 1 through refreshGuideProductList. Type 1 calls
            // loadNextProductPage without the request object. Other types are ignored.
            if (refreshEvent.mEventType == 0) {
                refreshGuideProductList();
            } else if (refreshEvent.mEventType == 1) {
                getPresenter().loadNextProductPage();
            }
        } else if (event instanceof BillEvent) {
            BillEvent billEvent = (BillEvent) event;
            CreordParamsBean paramsBean = new CreordParamsBean();
            // The order parameters take the SKU from the clicked item, the store from the session
            // and source "1". They are passed as a parcelable under "creordparamskey" to the
            // create-order route.
            paramsBean.skuNo = billEvent.getGuideProductItemBean().skuNo;
            paramsBean.storeCode = UserSessionManager.getInstance().user.storeId;
            paramsBean.source = "1";//创单来源
            GRouter.getInstance().build("/SCreord/CreateOrderActivity")
                    .withParcelable("creordparamskey", paramsBean)
                    .navigation(getContext());
        } else if (event instanceof GuideVideoEvent) {  //视频点击
            GuideVideoEvent guideVideoEvent = (GuideVideoEvent) event;
            // Only the video-request type is forwarded, with the product id unchanged; other video
            // event types are dropped.
            if (guideVideoEvent.getEventType() == GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()) {
                String proguctId = guideVideoEvent.getProguctId();
                GuideBaseEvent.builder(GuideVideoEvent.class).
                        setEventType(GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()).setProductId(proguctId).sendEvent(getContext(), GuidePaggerFragment.class);
            }
        }
    }

    /**
     * 实现创建presenter子类对象的接口
     *
     * @return
     */
    @Override
    public GuideListPresenter createPresenter() {
        return new GuideListPresenter();
    }

    /**
     * 实现点击重新加载数据的方法
     */
    @Override
    public void onReLoadClick(View v) {
        // Reload shares the refresh path with the type 0 event.
        refreshGuideProductList();
    }

    /**
     * 刷新导购商品列表
     */
    private void refreshGuideProductList() {
        //清除上一次的数据
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(getContext(), GuideHotListHolder.class);
        // Always resets to page 1 after telling the holder to clear its old items, so a refresh
        // never continues from a later page.
        mProductRequest.currentPage = "1";
        mProductRequest.tabType = "ht";
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        getPresenter().refreshProducts(mProductRequest);
    }

    /**
     * The video push callbacks are empty; this fragment does nothing with them.
     */
    @Override
    public void onGuideVideoPushSuccess(GuideVideoBean guideVideo) {

    }

    @Override
    public void onGuideVideoPushEmpty() {

    }

    @Override
    public void onGuideVideoPushFail(Throwable ex) {

    }
}
