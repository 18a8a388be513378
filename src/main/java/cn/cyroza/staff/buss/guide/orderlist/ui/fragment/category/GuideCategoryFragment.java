/*
 * Shows a category product list beside a filter drawer, loading data in three dependent steps
 * through the presenter: the tab list, then the top title row for a chosen tab, then product pages
 * for a chosen top item. Presenter results arrive through the GuideListView callbacks and are
 * passed on as numbered RefreshEvent and GuideFilterEvent messages to the tab holders and the
 * filter fragment instead of being bound to views here. User actions come back through
 * onMessageEvent: tab and top-item choices, paging, filter confirmation, ordering and video
 * requests. mTabModel, mTopTitleModel and mProductRequest carry the current choice from one step
 * to the next, and onReLoadClick restarts at the first of them that is still null.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.category.CategoryTabHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.category.GuideCategoryTabItemHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.productfilter.ProductTopFilterHolder;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.GuideListPresenter;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.fragment.BaseGuideNormalFragment;
import cn.cyroza.staff.buss.guidefilter.ui.category.GuideCategoryChoiceFilterFragment;
import cn.cyroza.staff.buss.guidefilter.ui.category.GuideCategoryFilterHolder;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 导购商品显示容器
 */
public class GuideCategoryFragment extends BaseGuideNormalFragment<GuideListView, GuideListPresenter> implements GuideListView {
    /**
     * 打开筛选面板
     */
    public static int EVENT_OPEN_FILTER = -1;
    /**
     * 顶部筛选项类型，选中时打开筛选面板
     */
    private static final int PRODUCT_FILLTER_TYPE = -2;
    /**
     * Used both as the tab-type argument of loadTabs and as tabType on every product refresh, so
     * the two requests carry the same value.
     */
    public static final String TAB_TYPE = "ct";
    /**筛选*/
    private GuideCategoryFilterHolder mGuideCategoryFilterHolder;

    /**
     * One request object reused for every refresh; filter fields set on filter confirmation
     * persist until requestGuideTopTitle clears them when a tab is chosen.
     */
    private GuideSearchRequest mProductRequest;
    /**
     * 当前Tab数据
     */
    private GuideTabItemBean mTabModel;
    /**选中的top数据*/
    private GuideProductItemTopBean mTopTitleModel;
    /**
     * 上一级标识
     */
    private String mFromType = "0";

    /**
     * Like mFromType, read from the arguments in onViewCreated and passed to the tab layout holder
     * through setSortInfo.
     */
    private String mGroupId = "";
    /**
     * tab布局
     */
    private CategoryTabHolder mTabLayoutHolder;

    @Override
    public void initView() {
        // The drawer is opened and closed only through this holder's toggleDrawer, whether from
        // back press, the open-filter event or the filter top item.
        mGuideCategoryFilterHolder = new GuideCategoryFilterHolder(mRootView.findViewById(R.id.guide_category_drawer_layout),this.getClass(),getChildFragmentManager(),this);
        mTabLayoutHolder = new CategoryTabHolder(mRootView.findViewById(R.id.guide_orderlist_tab_layout), this);
        // Starts empty; refreshGuideProductList later fills category, sort, page and session
        // fields, and the filter event fills the filter fields.
        mProductRequest = new GuideSearchRequest();
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A missing "enumFrom" keeps the default "0", and a missing "groupId" gives an empty
            // string.
            mFromType = getArguments().getString("enumFrom", mFromType);
            mGroupId = getArguments().getString("groupId", "");
        }
        mTabLayoutHolder.setSortInfo(mFromType,mGroupId);
        // The status view is first bound to the whole tab layout; onGuideTabSuccess and
        // onGuideTopTitleSuccess rebind it to narrower layouts as each step succeeds.
        initStatusView(getView().findViewById(R.id.guide_orderlist_tab_layout));
        // First of the three loading steps; its result reaches CategoryTabHolder through
        // onGuideTabSuccess.
        requestGuideTabList();
    }

    private void setStatusBar(){
        if (StatusBarHelper.isSupported()) {
            //沉浸式状态栏
            DrawerLayout layout = mRootView.findViewById(R.id.guide_category_drawer_layout);
            ViewCompat.setFitsSystemWindows(layout, true);
            StatusBarHelper.setLightStatusBar(getActivity(), true);
            StatusBarHelper.setColor(getActivity(), layout, ContextCompat.getColor(getContext(), android.R.color.white), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open filter drawer is closed and the back press consumed by returning true; a null or
        // closed drawer falls through to the base handling.
        if (mGuideCategoryFilterHolder.getDrawerLayout()!=null&&
                mGuideCategoryFilterHolder.getDrawerLayout().isDrawerOpen(mGuideCategoryFilterHolder.getFilterOpenView())){
            mGuideCategoryFilterHolder.toggleDrawer();
            return true;
        }
        return super.onBackPressed();
    }


    @Override
    public void onBuiderStatus(StatusLayoutManager.Builder builder, int layoutId) {
        super.onBuiderStatus(builder, layoutId);

        // The empty view is inflated with no parent; tapping it runs the same onReLoadClick retry
        // path, and the click is also reported to Sensors Data tracking.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_product_item_empty, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GuideCategoryFragment.this.onReLoadClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setEmptyLayout(emptyView);
    }

    @Override
    public void onNetError(int type) {
        // Type 11 sends event 11 to the item holder and shows the no-network layout; type 5 only
        // sends event 5 and leaves the layout as it is; any other type is ignored.
        if (type == 11) {
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
            showNoNetLayout();
        } else if (type == 5) {
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideCategoryTabItemHolder.class);

        }
    }

    @Override
    public int getResource() {
        return R.layout.gu_orderlist_fragment_layout_commend;
    }

    @Override
    public void onDestroy() {
        // Pending presenter requests are cancelled before the base class runs its own teardown.
        getPresenter().cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onGuideTabSuccess(GuideTabBean guideTabBean) {
        showSuccessLayout();
        // From here on status layouts apply only to the tab item layout rather than the whole tab
        // layout.
        initStatusView(mRootView.findViewById(R.id.guide_orderlist_tab_item_layout));
        // Tab data is not bound here; a tab chosen in CategoryTabHolder returns as a type 0
        // RefreshEvent from that class, which requestGuideProductBean stores in mTabModel.
        GuideEventManager.getInstance().postEvent(getContext(), guideTabBean, CategoryTabHolder.class);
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
        initStatusView(getView().findViewById(R.id.guide_orderlist_fragment_refresh_layout));
        // A top item chosen from this data returns as a type 0 RefreshEvent, handled in
        // requestGuideProductBean.
        GuideEventManager.getInstance().postEvent(getContext(), guideTopTitleBean, GuideCategoryTabItemHolder.class);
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
    public void onGuideVideoPushSuccess(GuideVideoBean recommendBean) {

    }

    @Override
    public void onGuideVideoPushFail(Throwable e) {

    }

    @Override
    public void onGuideVideoPushEmpty() {

    }


    @Override
    public void onGuideProductRefreshSuccess(GuideProductBean guideProductBean) {
        showSuccessLayout();
        //刷新产品数据
        GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(2)
                .setTag(guideProductBean)
                .sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        //刷新筛选数据
        GuideBaseEvent.builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag(guideProductBean)
                .sendEvent(mContext, GuideCategoryChoiceFilterFragment.class);


    }

    @Override
    public void onGuideProductRefreshFail(Throwable e) {
        // A failed refresh sends event 11 and shows the error layout, and still tells the filter
        // fragment the refresh finished, with a null tag; each of the four refresh outcomes sends
        // that finish event.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideCategoryTabItemHolder.class);

        showErrorLayout();
        //刷新筛选数据
        GuideBaseEvent.builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag(null)
                .sendEvent(mContext, GuideCategoryChoiceFilterFragment.class);
    }

    @Override
    public void onGuideProductRefreshEmpty(GuideProductBean guideProductBean) {
        // Same as a failed refresh except for the empty layout and the bean passed to the filter
        // fragment.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideCategoryTabItemHolder.class);

        showEmptyLayout();
        //刷新筛选数据
        GuideBaseEvent.builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag(guideProductBean)
                .sendEvent(mContext, GuideCategoryChoiceFilterFragment.class);
    }

    @Override
    public void onGuideProductLoadSuccess(GuideProductBean guideProductBean) {
        // Event type 3 carries a further page; unlike the refresh callbacks, the load callbacks
        // neither change the status layout nor notify the filter fragment.
        GuideBaseEvent.builder(RefreshEvent.class)
                .setEventType(3)
                .setTag(guideProductBean)
                .sendEvent(getContext(), GuideCategoryTabItemHolder.class);

    }

    @Override
    public void onGuideProductLoadFail(Throwable e) {
        mTabLayoutHolder.hasItems();
        // Load failure and load empty both send event 5, the same type onNetError sends for
        // network type 5.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideCategoryTabItemHolder.class);

    }

    @Override
    public void onGuideProductLoadEmpty(GuideProductBean guideProductBean) {
        mTabLayoutHolder.hasItems();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
    }

    @Override
    public void onGuideProductLoadFinish(GuideProductBean guideProductBean) {
        // Event type 4 with the bean; the refresh counterpart below sends type 6, shows the
        // success layout and also notifies the filter fragment.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(4)
                .setTag(guideProductBean)
                .sendEvent(getContext(), GuideCategoryTabItemHolder.class);
    }

    @Override
    public void onGuideProductRefreshFinish(GuideProductBean guideProductBean) {
        showSuccessLayout();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(6)
                .setTag(guideProductBean)
                .sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        //刷新筛选数据
        GuideBaseEvent.builder(GuideFilterEvent.class)
                .setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH())
                .setTag(guideProductBean)
                .sendEvent(mContext, GuideCategoryChoiceFilterFragment.class);
    }

    @Override
    public void onMessageEvent(Object obj) {
        // Dispatches on the event class; objects of any other class are ignored.
        if (obj instanceof RefreshEvent) {
            RefreshEvent _refreshEven = (RefreshEvent) obj;
            // Type 0 is a selection, type 1 asks for the next page, EVENT_OPEN_FILTER (-1) toggles
            // the drawer; other types do nothing.
            if (_refreshEven.mEventType == 0) {
                //刷新数据
                requestGuideProductBean(_refreshEven);
            } else if (_refreshEven.mEventType == 1) {
                getPresenter().loadNextProductPage();
            } else if (_refreshEven.mEventType == EVENT_OPEN_FILTER){
                mGuideCategoryFilterHolder.toggleDrawer();
            }
        } else if (obj instanceof BillEvent) {//下单
            BillEvent _billEvent = (BillEvent) obj;
            // The order page is opened with the product's skuNo, the session user's storeId and
            // source "1", passed as a parcelable under "creordparamskey".
            CreordParamsBean creordParamsBean = new CreordParamsBean();
            creordParamsBean.skuNo = _billEvent.getGuideProductItemBean().skuNo;
            creordParamsBean.storeCode = UserSessionManager.getInstance().user.storeId;
            creordParamsBean.source = "1";
            GRouter.getInstance().build("/SCreord/CreateOrderActivity")
                    .withParcelable("creordparamskey",creordParamsBean)
                    .navigation(getContext());
        } else if (obj instanceof GuideFilterSelectTagEvent) {
            GuideFilterSelectTagEvent selectTagEvent = (GuideFilterSelectTagEvent) obj;
            // Only the OK type applies: classify codes become filterId, brand codes become facets,
            // special conditions are added, then the list is refreshed from page 1 with the
            // current tab and top item.
            if (selectTagEvent.mEventType == GuideFilterSelectTagEvent.Companion.getEVENT_FILTER_SELECT_TAG_OK()) {
                mProductRequest.filterId = selectTagEvent.mClassifyCodes;
                mProductRequest.facets = selectTagEvent.mBrandCodes;
                mProductRequest.addSpecialOption(selectTagEvent.getMSpecialFilterCons());
                refreshGuideProductList();
            }
        } else if (obj instanceof GuideVideoEvent) {
            GuideVideoEvent _guideProductEvent = (GuideVideoEvent) obj;
            // Only video requests are handled; they are re-sent to GuidePaggerFragment with the
            // same product id.
            if (_guideProductEvent.getEventType() == GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()) {
                String _pid = _guideProductEvent.getProguctId();
                GuideBaseEvent.builder(GuideVideoEvent.class)
                        .setEventType(GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST())
                        .setProductId(_pid)
                        .sendEvent(getContext(), GuidePaggerFragment.class);
            }
        }
    }

    @Override
    public GuideListPresenter createPresenter() {
        return new GuideListPresenter();
    }

    @Override
    public void onReLoadClick(View view) {
        // With no tab chosen the tab list is reloaded; with a tab but no top item the top titles
        // are reloaded; with both, products are refreshed from page 1.
        if (mTabModel == null) {
            requestGuideTabList();
        } else {
            if (mTopTitleModel == null) {
                requestGuideTopTitle();
            } else {
                refreshGuideProductList();
            }
        }

    }


    /**
     * 请求Tab数据
     */
    private void requestGuideTabList(){
        // Events 12 and 13 are sent to the item holder before the request, the same pair
        // requestGuideTopTitle sends.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        // Passes false, the session user's organizationId and TAB_TYPE.
        getPresenter().loadTabs(false, UserSessionManager.getInstance().user.organizationId, TAB_TYPE);
    }
    /**
     * 请求Tab下第一级别
     */
    private void requestGuideTopTitle() {
        // Choosing a tab clears facets, filterId and special options so filters from the previous
        // tab are not sent again; org and store are re-read from the session.
        if (mProductRequest != null) {
            mProductRequest.facets = "";
            mProductRequest.filterId = "";
            mProductRequest.clearSpecialOption();
            mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
            mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        }
        //通知数据开始刷新
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        // mTopTitleModel keeps its previous value until a new top item is chosen.
        getPresenter().loadTopTitle("2");
    }
    /**
     * 刷新数据
     */
    private void refreshGuideProductList() {
        // Event 10 is sent to the item holder before the request starts.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(getContext(), GuideCategoryTabItemHolder.class);
        //请求商品接口
        mProductRequest.catId = mTabModel.cateCode;
        mProductRequest.sortVal = mTopTitleModel.getKey();
        // Each refresh starts at page "1"; later pages come from loadNextProductPage on a type 1
        // event.
        mProductRequest.currentPage = "1";
        mProductRequest.tabType = TAB_TYPE;
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;

        getPresenter().refreshProducts(mProductRequest);
    }



    /**
     * 请求商品列表数据
     */
    private void requestGuideProductBean(final RefreshEvent guideEventBus) {
        // The sender class tells what was chosen: from CategoryTabHolder the tag is a
        // GuideTabItemBean, which becomes mTabModel and triggers a top title load.
        if (guideEventBus.getFromClass() == CategoryTabHolder.class) {
            mTabModel = (GuideTabItemBean) guideEventBus.getTag();
            requestGuideTopTitle();
        } else if (guideEventBus.getFromClass() == ProductTopFilterHolder.class || guideEventBus.getFromClass() == GuideCategoryTabItemHolder.class) {
            GuideProductItemTopBean _topItemBean = (GuideProductItemTopBean) guideEventBus.getTag();
            // A top item of type -2 (PRODUCT_FILLTER_TYPE) is the filter entry: it toggles the
            // drawer and leaves mTopTitleModel unchanged; events from other senders are ignored.
            if (_topItemBean.type == PRODUCT_FILLTER_TYPE) {
                mGuideCategoryFilterHolder.toggleDrawer();
            } else {
                mTopTitleModel = _topItemBean;
                // With no tab yet the top item is only stored, and a later tab choice or retry
                // uses it.
                if (mTabModel != null) {
                    refreshGuideProductList();
                }
            }

        }
    }
}
