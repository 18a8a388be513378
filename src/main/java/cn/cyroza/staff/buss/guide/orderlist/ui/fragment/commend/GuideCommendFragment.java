/*
 * Runs a three-step loading chain: it loads a tab list through the presenter, then the top titles
 * (sort entries) for the chosen tab, then product pages built from the tab's category code and the
 * chosen sort key. Each presenter callback switches the status layout and forwards its data as
 * events to GuideTabLayoutHolder, GuideTabItemHolder or GuideChoiceFilterFragment. User choices
 * come back through onMessageEvent, which stores the tab and sort in fields and starts the next
 * request. The shared mProductRequest carries filter values across refreshes, and a product
 * refresh needs both mTabModel and mTopTitleModel set first.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.commend;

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
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTabLayoutHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.GuideTabItemHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.productfilter.ProductTopFilterHolder;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.GuideListPresenter;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.fragment.BaseGuideNormalFragment;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description: 今日推荐
 */
public class GuideCommendFragment extends BaseGuideNormalFragment<GuideListView, GuideListPresenter> implements GuideListView {

    /**
     * A top item whose type equals -2 is not a sort: requestGuideProductBean opens the filter
     * panel for it instead of storing it.
     */
    private static final int PRODUCT_FILLTER_TYPE = -2;//筛选标记
    private GuideTabLayoutHolder mTabLayoutHolder;//标签布局
    /**
     * Set only when GuideTabLayoutHolder reports a tab; while null, onReLoadClick retries the tab
     * list.
     */
    private GuideTabItemBean     mTabModel;//选中标签数据
    /**
     * Read without a null check by refreshGuideProductList, so any path that refreshes products
     * must have set it first.
     */
    private GuideProductItemTopBean  mTopTitleModel;//选中的商品排序
    /**
     * One instance is reused for every product request, so filter values written by a filter
     * selection stay in place across sort changes until requestGuideTopTitle clears them.
     */
    private GuideSearchRequest mProductRequest;//商品请求参数
    /**
     * Kept as "0" when the "enumFrom" argument is absent; passed with mGroupId to the tab holder's
     * setSortInfo.
     */
    private String mFromType = "0";//跳转来源类型
    private String mGroupId = "";//会场Id

    @Override
    public void initView() {
        mTabLayoutHolder = new GuideTabLayoutHolder(mRootView.findViewById(R.id.guide_orderlist_tab_layout), this);
        mProductRequest = new GuideSearchRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are optional; without them the source stays "0" and the group id stays empty.
        if (getArguments() != null) {
            mFromType = getArguments().getString("enumFrom",mFromType);
            mGroupId = getArguments().getString("groupId", "");
        }
        // The sort info is handed to the tab holder before the tab request is sent.
        mTabLayoutHolder.setSortInfo(mFromType,mGroupId);
        // The status view first covers the whole tab layout; onGuideTabSuccess and
        // onGuideTopTitleSuccess later attach it to inner layouts instead.
        initStatusView(getView().findViewById(R.id.guide_orderlist_tab_layout));
        requestGuideTabList();
    }

    @Override
    public void onBuiderStatus(StatusLayoutManager.Builder builder, int status) {
        super.onBuiderStatus(builder, status);
        // The whole empty view is clickable and routes to onReLoadClick, which retries whichever
        // step has not yet succeeded.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_product_item_empty, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onReLoadClick(v);
                // The analytics click is recorded after the reload has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setEmptyLayout(view);
    }

    @Override
    public void onNetError(int statuType) {
        // Only types 11 and 5 are handled: 11 forwards the type and shows the no-network layout, 5
        // only forwards it, and any other value is ignored.
        if (statuType == 11) {
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideTabItemHolder.class);
            showNoNetLayout();
        } else if (statuType == 5) {
            GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideTabItemHolder.class);
        }
    }

    @Override
    public int getResource() {
        return R.layout.gu_orderlist_fragment_layout_commend;
    }

    @Override
    public void onDestroy() {
        // Outstanding presenter requests are cancelled before the base class tears down.
        if (getPresenter() != null) {
            getPresenter().cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onGuideTabSuccess(GuideTabBean guideTabBean) {
        showSuccessLayout();
        // From here on, status layouts attach to the inner tab item layout rather than the whole
        // tab layout.
        initStatusView(mRootView.findViewById(R.id.guide_orderlist_tab_item_layout));
        // A RefreshEvent of type 0 later sent from GuideTabLayoutHolder is treated in
        // requestGuideProductBean as a tab selection.
        GuideEventManager.getInstance().dispatch(getContext(), guideTabBean, GuideTabLayoutHolder.class);
    }

    @Override
    public void onGuideTabFail(Throwable throwable) {
        showErrorLayout();
    }

    @Override
    public void onGuideTabEmpty(GuideTabBean guideTabBean) {
        showEmptyLayout();
    }

    @Override
    public void onGuideTopTitleSuccess(GuideTopTitleBean guideTopTitleBean) {
        showSuccessLayout();
        // After titles load, the status view moves again, this time onto the refresh layout.
        initStatusView(getView().findViewById(R.id.guide_orderlist_fragment_refresh_layout));
        GuideEventManager.getInstance().dispatch(getContext(), guideTopTitleBean, GuideTabItemHolder.class);
    }

    @Override
    public void onGuideTopTitleFail(Throwable throwable) {
        showErrorLayout();
    }

    @Override
    public void onGuideTopTitleEmpty(GuideTopTitleBean guideTopTitleBean) {
        showEmptyLayout();
    }

    @Override
    public void onGuideProductRefreshSuccess(GuideProductBean guideProductBean) {
        showSuccessLayout();
        //商品刷新
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(2).setTag(guideProductBean).sendEvent(getContext(), GuideTabItemHolder.class);
        // The filter fragment receives the finish event on every refresh outcome: with the data on
        // success, empty or finish, and with a null tag on failure.
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(guideProductBean).sendEvent(mContext, GuideChoiceFilterFragment.class);
    }

    @Override
    public void onGuideProductRefreshFail(Throwable throwable) {
        // Sends the same type 11 as onNetError(11), but shows the error layout instead of the
        // no-network one.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideTabItemHolder.class);
        showErrorLayout();
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(null).sendEvent(mContext, GuideChoiceFilterFragment.class);
    }

    @Override
    public void onGuideProductRefreshEmpty(GuideProductBean guideProductBean) {
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(getContext(), GuideTabItemHolder.class);
        showEmptyLayout();
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(guideProductBean).sendEvent(mContext, GuideChoiceFilterFragment.class);
    }

    @Override
    public void onGuideProductLoadSuccess(GuideProductBean guideProductBean) {
        // Next-page results use type 3, while refresh results use type 2, so the holder can tell
        // appending from replacing.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(3).setTag(guideProductBean).sendEvent(getContext(), GuideTabItemHolder.class);
    }

    @Override
    public void onGuideProductLoadFail(Throwable throwable) {
        mTabLayoutHolder.isItemReady();
        // Load failure and load empty both send type 5 without changing the status layout,
        // matching onNetError(5).
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideTabItemHolder.class);
    }

    @Override
    public void onGuideProductLoadEmpty(GuideProductBean guideProductBean) {
        mTabLayoutHolder.isItemReady();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(getContext(), GuideTabItemHolder.class);
    }

    @Override
    public void onGuideProductLoadFinish(GuideProductBean guideProductBean) {
        // Next-page finish is type 4; the refresh counterpart below uses type 6.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(4).setTag(guideProductBean).sendEvent(getContext(), GuideTabItemHolder.class);
    }

    @Override
    public void onGuideProductRefreshFinish(GuideProductBean guideProductBean) {
        showSuccessLayout();
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(6).setTag(guideProductBean).sendEvent(getContext(), GuideTabItemHolder.class);
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(guideProductBean).sendEvent(mContext, GuideChoiceFilterFragment.class);
    }

    @Override
    public void onMessageEvent(Object lastObject) {
        if (lastObject instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) lastObject;
            // Type 0 is a tab or sort selection; type 1 asks the presenter for the next page,
            // which it builds from its own paging state.
            if (refreshEvent.mEventType == 0) {
                requestGuideProductBean(refreshEvent);
            } else if (refreshEvent.mEventType == 1) {
                getPresenter().loadNextProductPage();
            }
        } else if (lastObject instanceof BillEvent) {//开单
            BillEvent event = (BillEvent) lastObject;
            CreordParamsBean bean = new CreordParamsBean();
            // The order form gets the product's skuNo, the session user's store and the fixed
            // source "1".
            bean.skuNo = event.getGuideProductItemBean().skuNo;
            bean.storeCode = UserSessionManager.getInstance().user.storeId;
            bean.source = "1";
            // The parameters travel to the order screen as one parcelable under the
            // "creordparamskey" key.
            GRouter.getInstance().build("/SCreord/CreateOrderActivity").withParcelable("creordparamskey", bean).navigation(getContext());
        } else if (lastObject instanceof GuideFilterSelectTagEvent) {
            GuideFilterSelectTagEvent event = (GuideFilterSelectTagEvent) lastObject;
            // Only the confirm event applies; it overwrites the category, brand and award values,
            // adds the special options, then refreshes from page 1, which needs a tab and sort
            // already chosen.
            if (event.mEventType == GuideFilterSelectTagEvent.Companion.getEVENT_FILTER_SELECT_TAG_OK()) {
                mProductRequest.filterId = event.mClassifyCodes;
                mProductRequest.facets = event.mBrandCodes;
                mProductRequest.awardId = event.mAwardId;
                mProductRequest.addSpecialOption(event.getMSpecialFilterCons());
                refreshGuideProductList();
            }
        } else if (lastObject instanceof GuideVideoEvent) {
            GuideVideoEvent event = (GuideVideoEvent) lastObject;
            // Video requests are passed on unchanged to GuidePaggerFragment with the same product
            // id.
            if (event.getEventType() == GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()) {
                String proguctId = event.getProguctId();
                GuideBaseEvent.builder(GuideVideoEvent.class).setEventType(GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()).setProductId(proguctId).sendEvent(getContext(), GuidePaggerFragment.class);
            }
        }
    }

    private void requestGuideProductBean(RefreshEvent refreshEvent) {
        // The sender class decides the meaning: the tab holder sends tabs, and the two other
        // holders send top items.
        if (refreshEvent.getFromClass() == GuideTabLayoutHolder.class) {
            // A new tab clears filters and reloads titles rather than products, so products wait
            // for a sort choice.
            mTabModel = (GuideTabItemBean) refreshEvent.getTag();
            requestGuideTopTitle();
        } else if (refreshEvent.getFromClass() == ProductTopFilterHolder.class || refreshEvent.getFromClass() == GuideTabItemHolder.class) {
            GuideProductItemTopBean topBean = (GuideProductItemTopBean) refreshEvent.getTag();
            // For example, a top item of type -2 sends EVENT_OPEN_FILTER to GuidePaggerFragment
            // and leaves mTopTitleModel unchanged, so the current sort stays in effect.
            if (topBean.type == PRODUCT_FILLTER_TYPE) {
                GuideBaseEvent.builder(RefreshEvent.class).setFromClass(getClass()).setEventType(GuidePaggerFragment.EVENT_OPEN_FILTER).sendEvent(getContext(), GuidePaggerFragment.class);
            } else {
                mTopTitleModel = topBean;
                //根据top的不同进行数据刷新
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
    public void onReLoadClick(View v) {
        // If the tab list failed, mTabModel is null and tabs are retried; if titles failed for the
        // first tab, titles are retried; otherwise products are refreshed. mTopTitleModel is not
        // cleared on a new tab, so once a sort exists, a reload refreshes products.
        if (mTabModel == null) {
            requestGuideTabList();
        } else if (mTopTitleModel == null) {
            requestGuideTopTitle();
        } else {
            refreshGuideProductList();
        }
    }

    /**
     * Video push results are not acted on here.
     */
    @Override
    public void onGuideVideoPushSuccess(GuideVideoBean guideVideoBean) {

    }

    @Override
    public void onGuideVideoPushFail(Throwable throwable) {

    }

    @Override
    public void onGuideVideoPushEmpty() {

    }

    //请求标签列表
    private void requestGuideTabList() {
        // Events 12 and 13 go to the item holder, in that order, before every tab or title
        // request.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(getContext(), GuideTabItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(getContext(), GuideTabItemHolder.class);
        getPresenter().loadTabs(false, UserSessionManager.getInstance().user.organizationId,"");
    }

    //请求标题
    private void requestGuideTopTitle() {
        if (mProductRequest != null) {
            // A new tab starts with no category, brand or special filter. These are cleared before
            // the top titles are requested.
            mProductRequest.facets = "";
            mProductRequest.filterId = "";
            mProductRequest.clearSpecialOption();
            // The org and store are re-read from the session on each title request rather than
            // kept from earlier.
            mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
            mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        }
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(getContext(), GuideTabItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(getContext(), GuideTabItemHolder.class);
        getPresenter().loadTopTitle("1");
    }

    //刷新商品列表
    private void refreshGuideProductList() {
        // Event 10 is sent before each product refresh.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(getContext(), GuideTabItemHolder.class);
        mProductRequest.catId = mTabModel.cateCode;
        mProductRequest.sortVal = mTopTitleModel.getKey();
        // The page is reset to "1" on every refresh; later pages come from loadNextProductPage in
        // the presenter.
        mProductRequest.currentPage = "1";
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
        // The same mutable request object is handed over each time, so later filter or sort
        // changes write into it.
        getPresenter().refreshProducts(mProductRequest);
    }
}
