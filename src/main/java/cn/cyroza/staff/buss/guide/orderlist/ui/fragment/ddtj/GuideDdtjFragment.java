/*
 * Shows a three-level product browser: a category tab row, a row of top title and sort items for
 * the chosen category, and a paged product list, plus a filter panel opened through the parent
 * pager fragment. Loading runs in order: requestGuideTabList asks the presenter for tabs, and each
 * presenter callback forwards its result to a holder through GuideEventManager or GuideBaseEvent.
 * Refresh events coming back into onMessageEvent drive the next level. The fields mTabModel,
 * mTopTitleModel and mProductRequest keep the current selection between steps, and onReLoadClick
 * reloads the first level whose field is still null.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.ddtj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.tab.GuideTabItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.billing.BillEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.video.GuideVideoEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.GuidePaggerFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.ddtj.GuideCategoryTabHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.ddtj.GuideTabDdtjItemHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.productfilter.ProductTopFilterHolder;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.GuideListPresenter;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.fragment.BaseGuideNormalFragment;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceDdkjFilterFragment;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Acts as its own GuideListView, so GuideListPresenter reports each request outcome through the
 * Success, Fail, Empty and Finish callbacks below.
 */
public class GuideDdtjFragment extends BaseGuideNormalFragment<GuideListView, GuideListPresenter> implements GuideListView {
    private GuideCategoryTabHolder mTabLayoutHolder;
    /**
     * Chosen category; stays null until a refresh event from GuideCategoryTabHolder supplies it,
     * and its cateCode becomes the request's catId.
     */
    private GuideTabItemBean mTabModel;
    /**
     * Top title or sort item last chosen; null until one arrives, and its key becomes the
     * request's sortVal.
     */
    private GuideProductItemTopBean mTopTitleModel;
    private GuideSearchRequest mProductRequest;
    /**
     * Top item type that opens the filter panel in GuidePaggerFragment instead of refreshing
     * products.
     */
    private static final int PRODUCT_FILLTER_TYPE = -2; // 商品筛选
    /**
     * Passed both to loadTabs and as the product request's tabType.
     */
    private static final String TAB_TYPE = "oa"; // 导购sdk tabtype
    /**
     * Taken from the enumFrom argument when present, otherwise kept at "0", and handed with
     * mGroupId to the tab holder's sort info.
     */
    public String mFromType = "0";
    private String mGroupId = "";

    @Override
    public void initView() {
        mTabLayoutHolder = new GuideCategoryTabHolder(mRootView.findViewById(R.id.guide_orderlist_tab_layout), this);
        // One request object is reused for product refreshes within a category, so filter and sort
        // fields carry over between those requests.
        mProductRequest = new GuideSearchRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are optional; without them both keys keep their defaults.
        if (null != getArguments()) {
            mFromType = getArguments().getString("enumFrom", mFromType);
            mGroupId = getArguments().getString("groupId", "");
        }
        mTabLayoutHolder.setSortInfo(mFromType, mGroupId);
        // The status view starts over the whole tab layout; onGuideTabSuccess and
        // onGuideTopTitleSuccess re-anchor it to inner containers as each level loads.
        initStatusView(getView().findViewById(R.id.guide_orderlist_tab_layout));
        requestGuideTabList();
    }

    @Override
    public void onBuiderStatus(StatusLayoutManager.Builder builder, int controller) {
        super.onBuiderStatus(builder, controller);
        // The empty layout doubles as a retry button: tapping it goes to onReLoadClick, which
        // picks the level to reload.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_product_item_empty, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onReLoadClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setEmptyLayout(emptyView);
    }

    @Override
    public void onNetError(int eventType) {
        // Only two error types are handled: 11 is forwarded to the category tab holder and also
        // shows the no-network layout, while 5 is only forwarded; any other type is ignored.
        if (eventType == 11) {
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideCategoryTabHolder.class);
            showNoNetLayout();
        } else if (eventType == 5) {
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideCategoryTabHolder.class);
        }
    }

    @Override
    public int getResource() {
        return R.layout.gu_orderlist_fragment_layout_commend;
    }

    @Override
    public void onDestroy() {
        // Pending presenter requests are cancelled before the base class destroy runs.
        getPresenter().cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onGuideTabSuccess(GuideTabBean guideTabBean) {
        // 分类tab获取完成后，显示整个布局
        showSuccessLayout();
        initStatusView(mRootView.findViewById(R.id.guide_orderlist_tab_item_layout));
        // The tab data goes only to GuideCategoryTabHolder, after the status view has moved to the
        // tab item layout.
        GuideEventManager.getInstance().dispatch(getContext(), guideTabBean, GuideCategoryTabHolder.class);
    }

    @Override
    public void onGuideTabFail(Throwable e) {
        showErrorLayout();
    }

    @Override
    public void onGuideTabEmpty(GuideTabBean guideTabBean) {
        showEmptyLayout();
    }

    @Override
    public void onGuideTopTitleSuccess(GuideTopTitleBean guideTopTitleBean) {
        showSuccessLayout();
        // The status view moves again, now to the product refresh layout, and the top titles go to
        // GuideTabDdtjItemHolder.
        initStatusView(getView().findViewById(R.id.guide_orderlist_fragment_refresh_layout));
        GuideEventManager.getInstance().dispatch(getContext(), guideTopTitleBean, GuideTabDdtjItemHolder.class);
    }

    @Override
    public void onGuideTopTitleFail(Throwable e) {
        showErrorLayout();
    }

    @Override
    public void onGuideTopTitleEmpty(GuideTopTitleBean guideTopTitleBean) {
        showEmptyLayout();
    }

    @Override
    public void onGuideProductRefreshSuccess(GuideProductBean guideProductBean) {
        showSuccessLayout();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(2).setTag(guideProductBean).sendEvent
                (getContext(), GuideTabDdtjItemHolder.class);
        // Each refresh outcome also tells GuideChoiceDdkjFilterFragment that the refresh finished;
        // the tag is the product bean on success, empty and finish, and null on failure.
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag
                        (guideProductBean).sendEvent(mContext, GuideChoiceDdkjFilterFragment.class);
    }

    @Override
    public void onGuideProductRefreshFail(Throwable e) {
        // On failure the item holder gets event type 11 with no data attached.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        showErrorLayout();
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag
                        (null).sendEvent(mContext, GuideChoiceDdkjFilterFragment.class);
    }

    @Override
    public void onGuideProductRefreshEmpty(GuideProductBean guideProductBean) {
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        showEmptyLayout();
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag
                        (guideProductBean).sendEvent(mContext, GuideChoiceDdkjFilterFragment.class);
    }

    @Override
    public void onGuideProductLoadSuccess(GuideProductBean guideProductBean) {
        // Load callbacks handle later pages: they only notify GuideTabDdtjItemHolder (3 with data,
        // 4 on finish, 5 on fail or empty) and leave the status layout unchanged.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(3).setTag(guideProductBean).sendEvent(getContext(),
                GuideTabDdtjItemHolder.class);
    }

    @Override
    public void onGuideProductLoadFail(Throwable e) {
        mTabLayoutHolder.hasItems();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
    }

    @Override
    public void onGuideProductLoadEmpty(GuideProductBean guideProductBean) {
        mTabLayoutHolder.hasItems();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
    }

    @Override
    public void onGuideProductLoadFinish(GuideProductBean guideProductBean) {
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(4).setTag(guideProductBean).sendEvent(getContext(),
                GuideTabDdtjItemHolder.class);
    }

    @Override
    public void onGuideProductRefreshFinish(GuideProductBean guideProductBean) {
        showSuccessLayout();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(6).setTag(guideProductBean).sendEvent(getContext()
                , GuideTabDdtjItemHolder.class);
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag
                        (guideProductBean).sendEvent(mContext, GuideChoiceDdkjFilterFragment.class);
    }

    @Override
    public void onGuideVideoPushSuccess(GuideVideoBean guideVideoBean) {

    }

    @Override
    public void onGuideVideoPushFail(Throwable e) {

    }

    @Override
    public void onGuideVideoPushEmpty() {

    }

    @Override
    public void onMessageEvent(Object event) {
        // A RefreshEvent of type 0 restarts a level through requestGuideProductBean and type 1
        // asks the presenter for the next product page; other refresh types are ignored.
        if (event instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) event;
            if (refreshEvent.mEventType == 0) { //刷新
                requestGuideProductBean(refreshEvent);
            } else if (refreshEvent.mEventType == 1) { // 加载更多
                getPresenter().loadNextProductPage();
            }
        } else if (event instanceof BillEvent) {
            BillEvent billEvent = (BillEvent) event;
            // Billing a product opens the create-order screen for its SKU in the current user's
            // store, with the parameters passed as a parcelable under creordparamskey.
            CreordParamsBean paramsBean = new CreordParamsBean();
            paramsBean.skuNo = billEvent.getGuideProductItemBean().skuNo;
            paramsBean.storeCode = UserSessionManager.getInstance().user.storeId;
            paramsBean.source = "1";
            GRouter.getInstance().build("/SCreord/CreateOrderActivity").withParcelable("creordparamskey", paramsBean).navigation(getContext());
        } else if (event instanceof GuideFilterSelectTagEvent) {
            GuideFilterSelectTagEvent guideFilterSelectTagEvent = (GuideFilterSelectTagEvent) event;
            if (guideFilterSelectTagEvent.mEventType == GuideFilterSelectTagEvent.Companion.getEVENT_FILTER_SELECT_TAG_OK()) {//商品筛选
                // Filter choices are written into the current request, so they last only until a
                // new category makes requestGuideTopTitle replace it.
                mProductRequest.filterId = guideFilterSelectTagEvent.mClassifyCodes;
                mProductRequest.facets = guideFilterSelectTagEvent.mBrandCodes;
                mProductRequest.addSpecialOption(guideFilterSelectTagEvent.getMSpecialFilterCons());
                refreshGuideProductList();
            }
        } else if (event instanceof GuideVideoEvent) {
            GuideVideoEvent newGuideVideoEvent = (GuideVideoEvent) event;
            if (newGuideVideoEvent.getEventType() == GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()) {
                String productId = newGuideVideoEvent.getProguctId();
                // Video requests are re-sent with the same product id to GuidePaggerFragment.
                GuideBaseEvent.builder(GuideVideoEvent.class).setEventType(GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST())
                        .setProductId(productId).sendEvent(getContext(), GuidePaggerFragment.class);
            }
        }
    }

    private void requestGuideProductBean(RefreshEvent refreshEvent) {
        // The sender decides what the tag is: from GuideCategoryTabHolder it is the chosen
        // category, which triggers the top-title load; from the filter holder or item holder it is
        // a top item.
        if (refreshEvent.getFromClass() == GuideCategoryTabHolder.class) { // 推荐
            mTabModel = (GuideTabItemBean) refreshEvent.getTag();
            requestGuideTopTitle();
        } else if (refreshEvent.getFromClass() == ProductTopFilterHolder.class || refreshEvent.getFromClass() == GuideTabDdtjItemHolder.class) { // 头部按钮和排序
            GuideProductItemTopBean guideProductItemTopBean = (GuideProductItemTopBean) refreshEvent.getTag();
            // A top item of type -2 opens the filter panel. Any other type becomes the sort key
            // and refreshes products, but only once a category is known, so a sort tap before any
            // category is chosen is just remembered.
            if (guideProductItemTopBean.type == PRODUCT_FILLTER_TYPE) {
                GuideBaseEvent.builder(RefreshEvent.class).setFromClass(this.getClass())
                        .setEventType(GuidePaggerFragment.EVENT_OPEN_DDTJ_FILTER)
                        .sendEvent(getContext(), GuidePaggerFragment.class);
            } else {
                mTopTitleModel = guideProductItemTopBean;
                if (mTabModel != null) {
                    refreshGuideProductList();
                }
            }

        }
    }

    @Override
    public GuideListPresenter createPresenter() {
        return new GuideListPresenter();
    }

    @Override
    public void onReLoadClick(View view) {
        // Reload restarts from the first level still missing; for example, with a category chosen
        // but no top title yet, only the top-title load is retried.
        if (mTabModel == null) { //一级目录拉取数据失败，刷新一级目录数据
            requestGuideTabList();
        } else if (mTopTitleModel == null) { // 二级目录拉取失败，刷新二级目录
            requestGuideTopTitle();
        } else { //刷新商品数据
            refreshGuideProductList();
        }
    }

    /**
     * 加载一级目录
     */
    private void requestGuideTabList() {
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        getPresenter().loadTabs(false, UserSessionManager.getInstance().user.organizationId, TAB_TYPE);
    }

    /**
     * 加载二级目录
     */
    private void requestGuideTopTitle() {
        if (null != mProductRequest) {
            // A fresh request drops the filter, facet and sort fields of the previous category,
            // then takes the user's organization and store.
            mProductRequest = new GuideSearchRequest();
            mProductRequest.facets = "";
            mProductRequest.filterId = "";
            mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
            mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        }
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        getPresenter().loadTopTitle("1");
    }

    /**
     * 刷新商品
     */
    private void refreshGuideProductList() {
        // Reads both mTabModel and mTopTitleModel, so both must already be set. Each refresh
        // starts again at page "1"; later pages come from loadNextProductPage.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(getContext(), GuideTabDdtjItemHolder.class);
        mProductRequest.catId = mTabModel.cateCode;
        mProductRequest.sortVal = mTopTitleModel.getKey();
        mProductRequest.currentPage = "1";
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        mProductRequest.tabType = TAB_TYPE;
        getPresenter().refreshProducts(mProductRequest);
    }
}
