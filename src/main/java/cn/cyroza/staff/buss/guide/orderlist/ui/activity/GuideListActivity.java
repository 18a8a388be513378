/*
 * Runs the guide's product list screen. It loads data in three stages through GuideListPresenter:
 * the tab list, then the top titles for the chosen tab, then product pages. The GuideListView
 * callbacks switch the status layout and pass results as GuideBaseEvent messages to the tab strip,
 * the tab item holder, the search holder and the filter fragment. Those parts send events back
 * into onMessageEvent, which starts the next stage, opens order creation, applies filter choices
 * or pushes a product to a video session. One GuideSearchRequest, mProductRequest, is shared by
 * every stage and changed before each refresh, while mTabModel and mTopTitleModel record how far
 * loading has got.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideCartCountRequst;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideVideoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.tab.GuideTabItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.billing.BillEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.cart.AddRecomCartEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.report.ReportEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.search.TempSearchEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.video.GuideVideoEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTopSearchHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTabStripHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.GuideTabItemHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.productfilter.ProductTopFilterHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.utils.cart.AddRecommendCartUtils;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.GuideListPresenter;
import cn.cyroza.staff.buss.guide.ui.activity.BaseGuideNormalActivity;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent;
import cn.cyroza.staff.buss.guidefilter.ui.fragment.GuideChoiceFilterFragment;
import cn.cyroza.staff.buss.guidefilter.ui.holder.GuideFilterHolder;
import cn.cyroza.staff.buss.scheme.config.SchemeConfig;
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.sganalytics.SgAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 导购的商品列表页
 */
@IActivity(value = "/guide/GuideListActivity", html = "/guide_GuideListActivity")
public class GuideListActivity extends BaseGuideNormalActivity<GuideListView, GuideListPresenter> implements GuideListView
{

	/**
	 * When the request's reqType equals this value, onGuideTabSuccess preselects tab position 1
	 * before the tab bean reaches the strip holder.
	 */
	private static final String PRODUCT_RETYPE = "1";
	/**
	 * A top-title item whose type equals this value toggles the filter drawer instead of
	 * refreshing the product list.
	 */
	private static final int PRODUCT_FILLTER_TYPE = -2;
	private GuideTabStripHolder mTabLayoutHolder;
	/**
	 * Tab last selected in the strip, taken from a RefreshEvent tag. It stays null until the first
	 * selection, and onReLoadClick uses that null to restart from the tab request. Its cateCode
	 * feeds both the title request and reqType.
	 */
	private GuideTabItemBean mTabModel;
	private GuideFilterHolder mGuideFilterHolder;
	private GuideTopSearchHolder mTopSearchHolder;
	/**
	 * Selected top-title item, whose key becomes sortVal on every refresh; null means no title has
	 * been chosen yet.
	 */
	private GuideProductItemTopBean mTopTitleModel;
	/**
	 * Single request object reused by all stages: built or replaced in initIntent, then filled by
	 * filter events and refreshGuideProductList.
	 */
	private GuideSearchRequest mProductRequest;
	private GuideVideoRequest mVideoRequest;
	/**
	 * Entry type; starts as "0" and is replaced in initIntent from the "enumFrom" extra or
	 * SchemeConfig, then read by initCart and by billing.
	 */
	private String mFromType = "0";
	public  String mGroupId = "";

	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.gu_orderlist_activity_list_layout);
	    // The holders must exist before initIntent, which calls applyRequest and setSortInfo on
	    // them. initIntent must also run before initCart, which reads the mFromType it sets.
	    mTopSearchHolder = new GuideTopSearchHolder(findViewById(R.id.guide_orderlist_activity_title_layout),this);
	    mTabLayoutHolder = new GuideTabStripHolder(findViewById(R.id.guide_orderlist_tab_layout),this);
		mGuideFilterHolder = new GuideFilterHolder(findViewById(R.id.guide_filter_drawer_layout), this.getClass(),getSupportFragmentManager(), this);
		mVideoRequest = new GuideVideoRequest();
	    // Binds the status views to the whole tab area for the first load; the tab and title
	    // success callbacks later rebind them to inner layouts.
	    initStatusView(findViewById(R.id.guide_orderlist_tab_layout));
	    initIntent();
	    requestGuideTabList();
		initCart();
    }

	private void initCart() {
		// The cart count is queried only for entry types "2" and "5"; for every other type the
		// search holder receives no AddRecomCartEvent at all.
		if(mFromType.equals("2") || mFromType.equals("5")){
			GuideCartCountRequst guideHisNumRequst = new GuideCartCountRequst();
			guideHisNumRequst.businessType = "1";
			AddRecommendCartUtils.queryCartCount(guideHisNumRequst, new AddRecommendCartUtils.OnQueryCountListener() {
				@Override
				public void onQueryCountSuccess(int cartCount) {
					GuideBaseEvent.builder(AddRecomCartEvent.class)
							.setTotalCount(cartCount)
							.sendEvent(GuideListActivity.this, GuideTopSearchHolder.class);
				}

				@Override
				public void onQueryCountFail() {
					// On failure a count of 0 is sent, so the search holder still gets a value to
					// show.
					GuideBaseEvent.builder(AddRecomCartEvent.class)
							.setTotalCount(0)
							.sendEvent(GuideListActivity.this, GuideTopSearchHolder.class);
				}
			});
		}
	}

	private void initIntent()
    {
	    Intent data = getIntent();
		// A fresh request is created first, so later stages have a non-null request even when the
		// intent carries nothing.
		mProductRequest = new GuideSearchRequest();
		if(null!=data){
			// A "SEARCH_REQUEST" extra takes priority over scheme data: it is shown in the search
			// holder and becomes the shared request. An extra of another Serializable type matches
			// neither branch, so the empty request is kept and no scheme data is read.
			Serializable getSerializable =  data.getSerializableExtra("SEARCH_REQUEST");
			if(null!=getSerializable){
				if(getSerializable instanceof GuideSearchRequest){
					mTopSearchHolder.applyRequest((GuideSearchRequest)getSerializable);
					mProductRequest = (GuideSearchRequest)getSerializable;
				}
			}else{
				initSchemeData(mProductRequest);
			}
			// Example: with no "enumFrom" extra after a URI launch, initSchemeData has just set
			// the SchemeConfig type to "0", so mFromType becomes "0". The value is then written
			// back so SchemeConfig and both holders use the same type.
			mFromType = TextUtils.isEmpty(data.getStringExtra("enumFrom")) ? SchemeConfig.getInstance().getType() : data.getStringExtra("enumFrom");
			mGroupId = TextUtils.isEmpty(data.getStringExtra("groupId")) ? "" : data.getStringExtra("groupId");
			SchemeConfig.getInstance().setType(mFromType);
			mTopSearchHolder.setSortInfo(mFromType,mGroupId);
			mTabLayoutHolder.setSortInfo(mFromType,mGroupId);
			// Sends the request's keyword to the search holder so the title bar shows the current
			// search.
			GuideBaseEvent.builder(TempSearchEvent.class).setTempSearchString(mProductRequest.keyWord).setFromClass(this.getClass()).sendEvent(GuideListActivity.this,GuideTopSearchHolder.class);
		} else{
			// Without an intent only the entry type is taken from SchemeConfig; the request stays
			// empty.
			mFromType = SchemeConfig.getInstance().getType();
		}
    }

	/**
	 * 初始化scheme传递过来的参数
	 *
	 */
	private void initSchemeData(GuideSearchRequest mProductRequest) {
		Intent intent = getIntent();
		if(null!=intent){
			String scheme = intent.getScheme();
			Uri uri = intent.getData();
			System.out.println("========scheme:" + scheme);
			// For a URI launch, keyWord and alameinFilter come from query parameters and the type
			// is forced to "0"; a missing parameter stays null.
			if (null!=uri){
				String host = uri.getHost();
				String dataString = intent.getDataString();
				String keyWord = uri.getQueryParameter("keyWord");
				String alameinFilter = uri.getQueryParameter("alameinFilter");
				String path = uri.getPath();
				String path1 = uri.getEncodedPath();
				String queryString = uri.getQuery();
				System.out.println("host:"+host);
				System.out.println("dataString:"+dataString);
				System.out.println("keyWord:"+keyWord);
				System.out.println("path:"+path);
				System.out.println("path1:"+path1);
				System.out.println("queryString:"+queryString);
				System.out.println("alameinFilter:"+alameinFilter);
				mProductRequest.alameinFilter = alameinFilter;
				mProductRequest.keyWord =  keyWord;
				SchemeConfig.getInstance().setType("0");
			}else {
				// For a launch by extras, a missing keyWord becomes "" in the request, and
				// alameinFilter is copied as given.
				String keyWord = intent.getStringExtra("keyWord");
				mProductRequest.keyWord = TextUtils.isEmpty(keyWord) ? "" : keyWord;
				String alameinFilter = intent.getStringExtra("alameinFilter");
				mProductRequest.alameinFilter = alameinFilter;
				SchemeConfig.getInstance().setType(intent.getStringExtra("im"));
				// flag is true only when the "im" extra is exactly "1", which turns the type into
				// "3". Otherwise the type stays what the previous line stored: "im" = "2" leaves
				// "2".
				boolean flag = TextUtils.isEmpty(intent.getStringExtra("im")) ? false :"1".equals(intent.getStringExtra("im")) ? true:false;
				SchemeConfig.getInstance().setType(flag ? "3" : SchemeConfig.getInstance().getType());
				// The keyword and filter are also pushed into the search holder so its display
				// matches the request.
				mTopSearchHolder.setKeyWordWithColor(keyWord, Color.parseColor("#262C32"));
				mTopSearchHolder.setFilter(alameinFilter);
			}
		}
	}

	@NonNull
    @Override
    public GuideListPresenter createPresenter()
    {
	    return new GuideListPresenter();
    }

    @Override
    protected void onDestroy()
    {
	    // Pending presenter requests are cancelled before the base class tears the activity down.
	    getPresenter().cancelRequests();
	    super.onDestroy();
    }

    @Override
    public void onGuideTabSuccess(GuideTabBean paramObject)
    {
	    showSuccessLayout();
	    // Once tabs exist, status views move to the tab item area. The selected tab returns as a
	    // RefreshEvent from GuideTabStripHolder, which requestGuideProductBean handles.
	    initStatusView(findViewById(R.id.guide_orderlist_tab_item_layout));
		if(PRODUCT_RETYPE.equals(mProductRequest.reqType)){
			paramObject.selectPosition = 1;
		}
		GuideEventManager.getInstance().post(this,paramObject,GuideTabStripHolder.class);

    }

    @Override
    public void onGuideTabFail(Throwable e)
    {
	    showErrorLayout();

    }

    @Override
    public void onGuideTabEmpty(GuideTabBean paramObject)
    {
	    showEmptyLayout();

    }

    @Override
    public void onGuideTopTitleSuccess(GuideTopTitleBean paramObject)
    {
	    // Status views move to the refresh layout, and the titles go to GuideTabItemHolder.
	    showSuccessLayout();
	    initStatusView(findViewById(R.id.guide_orderlist_fragment_refresh_layout));
		GuideEventManager.getInstance().post(this,paramObject,GuideTabItemHolder.class);

    }

    @Override
    public void onGuideTopTitleFail(Throwable e)
    {
	    // Failed or empty titles mean no products, so the search is reported with has_result
	    // false.
	    showErrorLayout();
		reportPageSearchList(false);
    }

    @Override
    public void onGuideTopTitleEmpty(GuideTopTitleBean paramObject)
    {
	    showEmptyLayout();
		reportPageSearchList(false);

    }

    @Override
    public void onGuideProductRefreshSuccess(GuideProductBean paramObject)
    {
	    showSuccessLayout();
		// A successful refresh goes to the item holder as event type 2 and to the filter fragment
		// as the refresh-finished event, then counts as a search with results.
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(2).setTag(paramObject).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
		GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(paramObject).sendEvent(GuideListActivity.this, GuideChoiceFilterFragment.class);
		reportPageSearchList(true);
    }

    @Override
    public void onGuideProductRefreshFail(Throwable e)
    {
	    // Failure and empty results send event type 11 to the item holder. The filter fragment
	    // still gets refresh-finished, with a null tag on failure, and has_result is reported
	    // false.
	    GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
        showErrorLayout();
	    GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(null).sendEvent(GuideListActivity.this, GuideChoiceFilterFragment.class);
		reportPageSearchList(false);


    }

    @Override
    public void onGuideProductRefreshEmpty(GuideProductBean paramObject)
    {
    	GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
        showEmptyLayout();
        GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(paramObject).sendEvent(GuideListActivity.this,GuideChoiceFilterFragment.class);
		reportPageSearchList(false);
    }

    @Override
    public void onGuideProductLoadSuccess(GuideProductBean paramObject)
    {
		// A next-page result goes to the item holder as event type 3 and is reported as a search
		// with results.
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(3).setTag(paramObject).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
		reportPageSearchList(true);
    }

    @Override
    public void onGuideProductLoadFail(Throwable e)
    {
	    this.mTabLayoutHolder.isItemReady();
		// A next-page failure or empty page sends event type 5, the same code onNetError forwards
		// for 5.
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);

    }

    @Override
    public void onGuideProductLoadEmpty(GuideProductBean paramObject)
    {
	    this.mTabLayoutHolder.isItemReady();
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
    }

    @Override
    public void onGuideProductLoadFinish(GuideProductBean paramObject)
    {
		// Finish callbacks pass the bean to the item holder as types 4 and 6; a refresh finish
		// also notifies the filter fragment.
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(4).setTag(paramObject).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
    }

    @Override
    public void onGuideProductRefreshFinish(GuideProductBean paramObject)
    {
	    showSuccessLayout();
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(6).setTag(paramObject).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
	    GuideBaseEvent.builder(GuideFilterEvent.class).setEventType(GuideFilterEvent.Companion.getEVENT_REFRESH_DATA_FINISH()).setTag(paramObject).sendEvent(GuideListActivity.this,GuideChoiceFilterFragment.class);
    }

	@Override
	public void onGuideVideoPushSuccess(GuideVideoBean videoBean) {
		// Result of requestVideoPush: a toast on success.
		ToastUtils.showLong("已推送");
	}

	@Override
	public void onGuideVideoPushFail(Throwable msg) {
		// Failure and empty push results show the same toast.
		ToastUtils.showLong("失败");
	}

	@Override
	public void onGuideVideoPushEmpty() {
		ToastUtils.showLong("失败");
	}

	@Override
	public void onBuiderStatus(StatusLayoutManager.Builder builder,int statusCode) {
		super.onBuiderStatus(builder,statusCode);
		// Replaces the empty layout with a custom view whose tap runs onReLoadClick, so the empty
		// state works as a retry button.
		View view = LayoutInflater.from(this).inflate(R.layout.gu_orderlist_product_item_empty,null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onReLoadClick(v);
				// The analytics click record runs after the reload handler.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		builder.setEmptyLayout(view);
	}


	@Override
    public void onNetError(int eventType)
    {
	    // Only types 11 and 5 are handled: 11 notifies the item holder and switches to the
	    // no-network layout, 5 only notifies the item holder, and any other value is ignored.
	    if(eventType == 11)
	    {
		    GuideBaseEvent.builder(RefreshEvent.class).setEventType(11).sendEvent(this,GuideTabItemHolder.class);
		    showNoNetLayout();
	    }
	    else if(eventType == 5)
	    {
		    GuideBaseEvent.builder(RefreshEvent.class).setEventType(5).sendEvent(this,GuideTabItemHolder.class);
	    }
    }

    @Override
    public void onMessageEvent(Object event)
    {
	    if(event instanceof RefreshEvent)
	    {
		    RefreshEvent refreshEvent = (RefreshEvent)event;
		    
		    // eventType 0 advances the staged load from the sender's selection, 1 requests the
		    // next product page, and other values are ignored.
		    if(refreshEvent.mEventType == 0 )
		    {
				requestGuideProductBean(refreshEvent);
		    } 
		    else if(refreshEvent.mEventType == 1 )
		    {
			    getPresenter().loadNextProductPage();
		    }
	    } else if(event instanceof BillEvent )
		{
			BillEvent billEvent = (BillEvent)event;
			// Order creation uses the item's skuNo and the session's store with source "1";
			// businessType is set to "4" only when the entry type is "7".
			CreordParamsBean creordParamsBean = new CreordParamsBean();
			creordParamsBean.skuNo = billEvent.getGuideProductItemBean().skuNo;
			creordParamsBean.storeCode = UserSessionManager.getInstance().user.storeId;
			creordParamsBean.source = "1";
			if("7".equals(mFromType)){
				creordParamsBean.businessType = "4";
			}
			GRouter.getInstance().build("/SCreord/CreateOrderActivity").withParcelable("creordparamskey",creordParamsBean).navigation(GuideListActivity.this);
		}
	    else if(event instanceof GuideFilterSelectTagEvent )
	    {
		    GuideFilterSelectTagEvent selectTagEvent = (GuideFilterSelectTagEvent)event;
		    // Only the OK event applies filters: classify codes, brand codes, award id and special
		    // options are all written into the request, then the list reloads from page 1.
		    if(selectTagEvent.mEventType == GuideFilterSelectTagEvent.Companion.getEVENT_FILTER_SELECT_TAG_OK())
		    {
                mProductRequest.filterId = selectTagEvent.mClassifyCodes;
                mProductRequest.facets = selectTagEvent.mBrandCodes;
                mProductRequest.awardId = selectTagEvent.mAwardId;
				mProductRequest.addSpecialOption(selectTagEvent.getMSpecialFilterCons());
			    refreshGuideProductList();
		    }

	    } else if(event instanceof GuideVideoEvent )
		{
			GuideVideoEvent guideVideoEvent = (GuideVideoEvent)event;
			if(guideVideoEvent.getEventType() == GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST())
			{
				// Only the video-request event type starts a push, with the event's product id as
				// the body.
				requestVideoPush(guideVideoEvent.getProguctId());
			}
		}else if(event instanceof ReportEvent){
			ReportEvent reportEvent = (ReportEvent) event;
			// A result click is reported with the clicked item's skuNo.
			reportClickSearchResult(reportEvent.bean);
		}
    }


	/***
	 * Tab切换时请求顶部标题，标题项切换时刷新商品列表
	 */
	private void requestGuideProductBean(RefreshEvent refreshEvent) {
		// The tag's type depends on the sender: the tab strip sends a GuideTabItemBean, while the
		// filter and item holders send a GuideProductItemTopBean.
		if(refreshEvent.getFromClass() == GuideTabStripHolder.class)
		{
			mTabModel =  (GuideTabItemBean)refreshEvent.getTag();
			requestGuideTopTitle();
		} else if(refreshEvent.getFromClass() == ProductTopFilterHolder.class || refreshEvent.getFromClass() == GuideTabItemHolder.class)
		{
			GuideProductItemTopBean mProductItemTopBean = (GuideProductItemTopBean)refreshEvent.getTag();
			if(mProductItemTopBean.type == PRODUCT_FILLTER_TYPE) {
				//切换筛选抽屉
				switchToFillter();
			} else{
				mTopTitleModel = mProductItemTopBean;
				// reqType is overwritten only by a non-empty cateCode; otherwise the earlier
				// value, for example from the intent's request, is kept.
				if (!TextUtils.isEmpty(mTabModel.cateCode)) {
					mProductRequest.reqType = mTabModel.cateCode;
				}
				refreshGuideProductList();
			}
		}
	}

	private void switchToFillter()
	{
		mGuideFilterHolder.toggleDrawer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断过滤器是否已经打开
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first closes an open filter drawer and consumes the key; only when the
				// drawer is closed does the base class handle it.
				if (mGuideFilterHolder.getDrawerLayout() != null && mGuideFilterHolder.getDrawerLayout().isDrawerOpen(mGuideFilterHolder.getOpenLayout())) {
					mGuideFilterHolder.toggleDrawer();
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

    @Override
    public void finish()
    {
	    super.finish();

    }

    @Override
    public void onReLoadClick(View v)
    {
        // Retries from the earliest stage not yet done: no tab means reloading tabs, a tab without
        // a title means reloading titles, and otherwise products refresh.
        if(mTabModel == null)
        {
            requestGuideTabList();
        }
        else if(mTopTitleModel == null)
        {
            requestGuideTopTitle();
        }
        else
        {
            refreshGuideProductList();
        }
    }


    /**
     * 请求Tab数据
     */
    private void requestGuideTabList()
    {
        // Event types 12 and 13 go to the item holder before tabs load, as they also do before
        // titles load.
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
        getPresenter().loadTabs(true,"", "");

    }

    /**
     * 请求当前Tab的顶部标题数据
     */
    private void requestGuideTopTitle()
    {
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(12).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
        GuideBaseEvent.builder(RefreshEvent.class).setEventType(13).sendEvent(GuideListActivity.this, GuideTabItemHolder.class);
        // Needs mTabModel to be set, because the titles are requested for its cateCode.
        getPresenter().loadTopTitle(mTabModel.cateCode);
    }

    /**
     * 当上部分发生切换导致的下部分数据受影响
     */
    private void refreshGuideProductList()
    {
		// Event type 10 is sent before the request is rebuilt. The organization and store come
		// from the session on every refresh, so a changed session user is picked up.
		GuideBaseEvent.builder(RefreshEvent.class).setEventType(10).sendEvent(GuideListActivity.this,GuideTabItemHolder.class);
        mProductRequest.orgId = UserSessionManager.getInstance().user.organizationId;
        mProductRequest.storeCode = UserSessionManager.getInstance().user.storeId;
	    if (!TextUtils.isEmpty(mTabModel.cateCode)) {
		    mProductRequest.reqType = mTabModel.cateCode;
	    }
	    // A refresh always restarts at page 1; sortVal comes from the selected title's key, so
	    // mTopTitleModel must already be set.
	    mProductRequest.currentPage = "1";
	    mProductRequest.sortVal = mTopTitleModel.getKey();
		getPresenter().refreshProducts(mProductRequest);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: request 200 with a result other than OK returns and keeps the screen open.
		// Request 200 with OK finishes. Any other request finishes too, passing data back first
		// when the result is RESULT_GOODS_CARD.
		if (requestCode == 200) {
			if (resultCode != RESULT_OK) {
				return;
			}
		} else if (resultCode == VideoMeetingHelper.RESULT_GOODS_CARD) {
			setResult(resultCode,data);
		}
		finish();
	}

	private void requestVideoPush(String productBody)
	{
		// One request object is reused and overwritten on each push: the product id as body, flag
		// "0", receiver, video and sender ids from session settings, and organization, store and
		// user from the session user.
		mVideoRequest.bodyId = productBody;
		mVideoRequest.flag = "0";
		mVideoRequest.revicedId =  UserSessionManager.getInstance().getCommonSettings().receiverId;
		mVideoRequest.videoId = UserSessionManager.getInstance().getCommonSettings().videoId;
		mVideoRequest.organizingId = UserSessionManager.getInstance().user.organizationId;
		mVideoRequest.shopId = UserSessionManager.getInstance().user.storeId;
		mVideoRequest.id = UserSessionManager.getInstance().user.userId;
		mVideoRequest.senderId = UserSessionManager.getInstance().getCommonSettings().senderId;
		getPresenter().loadVideoPush(mVideoRequest,true);
	}

	private void reportPageSearchList(boolean hasResult){
		// Tracks a goods search under "PageSearchList" with the current keyword, search mode and
		// whether results came back.
		Map<String,Object> extension = new HashMap<>(8);
		extension.put("search_id","");
		extension.put("search_query",mProductRequest.keyWord);
		extension.put("search_type","goods");
		extension.put("search_mode",mProductRequest.search_mode);
		extension.put("has_result",hasResult);
		SgAnalytics.getInstance().track(this,"PageSearchList",extension);
	}

	private void reportClickSearchResult(GuideProductItemBean bean){
		// pagenum is currentPage minus one, at least 1. Example: "3" gives 2, while "1" gives 0,
		// which is clamped to 1. A null or non-numeric page makes parseInt throw, so pagenum keeps
		// 1.
		int pagenum = 1;
		try{
			pagenum = Integer.parseInt(mProductRequest.currentPage)-1;
		} catch (Exception e){

		}
		pagenum = pagenum <1 ? 1 : pagenum;
		Map<String,Object> extension = new HashMap<>(8);
		extension.put("search_id","");
		extension.put("search_query",mProductRequest.keyWord);
		extension.put("sku_no",bean.skuNo);
		extension.put("pagenum",pagenum);
		SgAnalytics.getInstance().track(this,"ClickSearchResult",extension);
	}
}
