/*
 * Shows a paged, pull-to-refresh list of staff orders, filtered by an order-state tab, an order
 * type (store or mall title toggle) and a chosen store. On create it sets up the views and asks
 * the presenter for the store list; onOrderStoresSuccess then picks the user's store and starts
 * the first list request, and the presenter answers through onSuccess, onError, onFailure and
 * onNetError. Each filter change resets paging to page 1 and clears isLoadMoreData, while
 * load-more raises currentPage and sets that flag so setData appends instead of replacing.
 * currentPage, isLoadMoreData, mOrderListBean and the store fields are shared state that every
 * request reads through getData.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.adapter.OrderLIstAdapter
import cn.cyroza.staff.buss.order.list.bean.OrderListBean
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.list.bean.OrderStores
import cn.cyroza.staff.buss.order.list.widget.OrderStoresDialog
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity
import cn.cyroza.staff.buss.scheme.order.OrderParams

import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.google.android.material.tabs.TabLayout

@IActivity(html = "/lg_home_ordercheck.html",value = "/SOrder/OrderListActivity")
class OrderListActivity : OrderBaseActivity(), View.OnClickListener, OnLoadmoreListener,
    OnRefreshListener {
    private lateinit var mTabLayout: TabLayout
    private lateinit var mTabs: Array<String>
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRlContainerDirecotryQuerytype: RelativeLayout
    private lateinit var mTvSwitchDirecotryQuerytype: TextView
    private lateinit var mTitleRight: View
    /**
     * Set true at the end of onCreate so the first onResume does not send its own request, because
     * the first load comes from the store-list callback; onResume then sets it back to false so
     * later resumes reload.
     */
    private var isLoadedData: Boolean = false
    private var mIsDirectorRole: Boolean = false
    private var isLoadMoreData: Boolean = false
    private lateinit var mDefaultLayout: RelativeLayout
    /**
     * Set by onResume and cleared by setData; while it is set, finishLoadMore skips the footer
     * update for the response that follows a resume.
     */
    private var resumeRefresh: Boolean = false
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var mContext: OrderListActivity = this
    private var mOrderListBean: OrderListBean? = null
    /**
     * Page size for every list request; onResume and the empty-store path multiply it by
     * currentPage to fetch all loaded pages in one go.
     */
    private var mPageNumber = 10
    private lateinit var mAdapter: OrderLIstAdapter
    private var mOrderId = ""
    private var mOrderState = 0
    private var mStoreId = ""
    private var mStoreStatus = ""
    private var mOrderManagementType =
        OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default

    private var mIsFromCashier: Boolean = false

    /**
     * 1门店订单2商城订单4门店对公
     */
    private var mOrderType: Int = 1
    /**
     * Filled only by onOrderStoresSuccess and then read by the change-store dialog and
     * onActivityResult, which checks isInitialized first.
     */
    private lateinit var mOrderStores: OrderStores

    private var mStoreName = ""
    /**
     * One-based page index; reset to 1 by every filter change or refresh, and raised only by
     * onLoadmore.
     */
    private var currentPage = 1
    private lateinit var mStoreInfoLayout: LinearLayout
    private lateinit var mStoreInfo: TextView
    private lateinit var mChangeStore: TextView
    lateinit var mStatusLayoutManager: StatusLayoutManager
    private var mIsTempCard = 0


    private val REQUEST_CODE_SEARCH = 100

    var categoryIds: ArrayList<String> = ArrayList()

    /**
     * The setup order matters: views and listeners must exist before getOrderStores, because its
     * callback writes to mStoreInfo and mStatusLayoutManager and triggers the first list load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_orderlist)
        if (intent.extras == null) {
            finish()
        }
        initParams()
        initTitle()
        initTabLayout()
        initDirectorLayout()
        initStoreLayout()
        initContentList()
        isLoadedData = true
        orderPre.getOrderStores()
    }

    private fun initParams() {
        val bundle = intent.extras
        if (bundle != null) {
            mOrderManagementType =
                (bundle.getSerializable("orderManagementType") as? OrderParams.OrderManagementType
                    ?: OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default)
            mOrderState = bundle.getInt("order_state")
            mIsFromCashier = bundle.getBoolean("from_cashier")
        }
        // This flag controls whether the director query switch is shown and whether
        // onSwicthDirector does anything.
        mIsDirectorRole = LoginStateHelper.isLoggedIn()


    }

    private fun initTitle() {
        mTitleRight = findViewById(R.id.im_right_search)
        mTitleRight.setOnClickListener(this)
        // The Default type starts with order type 1 and lets the two title toggles switch between
        // 1 and 2. The other type fixes order type 4, blanks the store title and hides the mall
        // toggle, so no switching is possible.
        when (mOrderManagementType) {
            OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default -> {
                mOrderType = 1
                findViewById<TextView>(R.id.or_title_store).isSelected = true
                findViewById<TextView>(R.id.or_title_store).setOnClickListener {
                    switchTitleTab(1)
                    initDirectorLayout()
                }
                findViewById<TextView>(R.id.or_titile_mall).setOnClickListener {
                    switchTitleTab(2)
                    initDirectorLayout()
                }

            }
            OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong -> {
                mOrderType = 4
                findViewById<TextView>(R.id.or_title_store).isSelected = false
                findViewById<TextView>(R.id.or_title_store).background = null
                findViewById<TextView>(R.id.or_title_store).text = ""
                findViewById<TextView>(R.id.or_titile_mall).visibility = View.GONE
            }

        }

        // When opened from the cashier, the back arrow routes to the home screen with home_tab 3
        // instead of just finishing; onBackPressed does the same.
        findViewById<LinearLayout>(R.id.order_list_title_bar_left_ll).setOnClickListener {
            if (mIsFromCashier) {
                GRouter.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt(
                        "home_tab", 3
                    ).navigation(this)
            } else {
                finish()
            }
        }
    }

    /**
     * Selecting the same type again does nothing. mOrderState is set to 0 before the first tab is
     * selected, so the tab listener sees no change and does not request data. The single reload
     * then comes from checkNetwork after the adapter and paging are reset.
     */
    private fun switchTitleTab(orderType: Int) {
        if (orderType == mOrderType) {
            return
        }
        mOrderState = 0
        mTabLayout.getTabAt(mOrderState)?.select()
        mOrderType = orderType
        if (orderType == 1) {
            findViewById<TextView>(R.id.or_title_store).isSelected = true
            findViewById<TextView>(R.id.or_titile_mall).isSelected = false
        } else if (orderType == 2) {
            findViewById<TextView>(R.id.or_title_store).isSelected = false
            findViewById<TextView>(R.id.or_titile_mall).isSelected = true
        }
        isLoadMoreData = false
        currentPage = 1
        mRefreshLayout.resetNoMoreData()
        mOrderListBean = null
        (mRecyclerView.adapter as OrderLIstAdapter).clearData()
        checkNetwork()
    }

    private fun initTabLayout() {
        mTabs = resources.getStringArray(R.array.or_order_tabs)
        mTabLayout = findViewById<TabLayout>(R.id.tl_or_tabLayout)
        findViewById<View>(R.id.iv_or_tab_button).setOnClickListener {
            // Scrolls the tab strip by a fixed 500 pixels so tabs further right come into view.
            mTabLayout.scrollTo(500, 0)
        }
        setTabText()
    }

    /**
     * Builds one custom tab per entry in or_order_tabs; the tab position is used directly as the
     * order state sent to the server. The listener is added after the initial select so that first
     * selection does not start a request.
     */
    private fun setTabText() {
        for (i in mTabs.indices) {
            var tab = mTabLayout.newTab()
            tab.customView = LayoutInflater.from(mContext).inflate(R.layout.or_tab_order_list_tab, null)
            var textView = tab?.customView?.findViewById<TextView>(R.id.tv_order_list_tab)
            if (textView != null) {
                textView.text = mTabs[i]
            }
            mTabLayout.addTab(tab)
        }
        mTabLayout.getTabAt(mOrderState)?.select()
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Only a real change of position resets paging, clears the adapter and reloads.
                // Reselecting a tab, or selecting one whose position already equals mOrderState
                // (as switchTitleTab and onNewIntent arrange), sends no request.
                if (mOrderState != tab!!.position) {
                    isLoadMoreData = false
                    currentPage = 1
                    mOrderState = tab!!.position
                    mRefreshLayout.resetNoMoreData()
                    mOrderListBean = null
                    (mRecyclerView.adapter as OrderLIstAdapter).clearData()
                    checkNetwork()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Called again after each title toggle, so visibility and label follow the current mOrderType;
     * the container shows only for the director role with order type 1.
     */
    private fun initDirectorLayout() {
        mRlContainerDirecotryQuerytype = findViewById(R.id.rl_container_direcotry_querytype)
        mTvSwitchDirecotryQuerytype = findViewById(R.id.tv_switch_direcotry_querytype)
        mRlContainerDirecotryQuerytype.visibility =
            if (mIsDirectorRole && mOrderType == 1) View.VISIBLE else View.GONE
        mTvSwitchDirecotryQuerytype.text = orderPre.getDirectorQueryContent(this, mOrderType)
        mTvSwitchDirecotryQuerytype.setOnClickListener(this)
    }

    private fun initStoreLayout() {
        mStoreInfo = findViewById(R.id.tv_or_storeInfo)
        mChangeStore = findViewById(R.id.tv_or_change_shop)
        // The dialog callback stores the chosen store and loads page 1. The adapter is not cleared
        // here; setData replaces its content because isLoadMoreData is false.
        mChangeStore.setOnClickListener {
            OrderStoresDialog(this, mOrderStores, object : OrderStoresDialog.commitListener {
                override fun getStoreId(storeId: String, storeStatus: String, storeName: String) {
                    mStoreInfo.text = storeName
                    isLoadMoreData = false
                    currentPage = 1
                    mStoreId = storeId
                    mStoreStatus = storeStatus
                    mStoreName = storeName
                    getData(mOrderState.toString())
                }
            }).show()
        }
        mStoreInfoLayout = findViewById(R.id.ll_or_storeInfo)
    }


    /**
     * The status manager wraps the refresh layout, and its reload button repeats the request for
     * the current tab and page.
     */
    private fun initContentList() {
        mRefreshLayout = findViewById(R.id.srl_or_list_refresh)
        mDefaultLayout = findViewById(R.id.rl_or_list_default)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadmoreListener(this)
        mRefreshLayout.setEnableAutoLoadmore(true)
        mStatusLayoutManager =
            StatusLayoutManager.Builder(mRefreshLayout).setIOnStatusCallbackClickListener(object :
                StatusCallbackClickListener {
                override fun onReLoadClick(view: View) {
                    getData(mOrderState.toString())
                }

            }).build()
        mRecyclerView = findViewById(R.id.rv_order_list)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = layoutManager
        mAdapter = OrderLIstAdapter(mRecyclerView, orderPre, mStoreId, mStoreStatus, mOrderManagementType)
        mRecyclerView.adapter = mAdapter
    }

    override fun onCancelOrderSuccess() {
        onRefresh(mRefreshLayout)
    }

    override fun onResume() {
        super.onResume()
        resumeRefresh = true
        isLoadMoreData = false
        findViewById<LinearLayout>(R.id.orderlist_title_layout).visibility = View.VISIBLE
        findViewById<TitleBar>(R.id.tb_or_title).visibility = View.GONE
        if (!isLoadedData) {
            // Reloads everything already paged in as one request: with currentPage 3 and page size
            // 10 it asks for page 1 with 30 items, so the scroll depth survives a return to the
            // screen.
            getData(mOrderState.toString(), 1, currentPage * mPageNumber)
        }
        isLoadedData = false
    }

    /**
     * The search screen returns a store. When the store list is loaded, the matching entry is
     * marked checked and its values replace the returned ones, so the change-store dialog shows
     * the same selection. No request is sent here; Android calls onResume right after this, and
     * since isLoadedData is false there, the list reloads with the new store.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            mStoreId = data.getStringExtra("storeId")
            mStoreStatus = data.getStringExtra("storeStatus")
            mStoreName = data.getStringExtra("storeName")
            mStoreInfo.text = mStoreName

            if (this::mOrderStores.isInitialized) {
                for (dataInfo in mOrderStores.dataInfo.storeList) {
                    if (dataInfo.storeId == mStoreId) {
                        mStoreId = dataInfo.storeId
                        mStoreStatus = dataInfo.status
                        mStoreName = dataInfo.storeName
                        dataInfo.isCheck = true
                    } else {
                        dataInfo.isCheck = false
                    }
                }
            }

            mTvSwitchDirecotryQuerytype.text = orderPre.getDirectorQueryContent(this, mOrderType)
            mTvSwitchDirecotryQuerytype.postInvalidate()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.im_right_search -> onSearch()
            R.id.tv_switch_direcotry_querytype -> onSwicthDirector()
        }
    }

    private fun onSearch() {
        var intent = Intent(mContext, OrderSearchNewActivity::class.java)
        intent.putExtra("storeId", mStoreId)
        intent.putExtra("storeStatus", mStoreStatus)
        intent.putExtra("storeName", mStoreName)
        intent.putExtra("orderType", mOrderType)
        startActivityForResult(intent, REQUEST_CODE_SEARCH)
    }

    /**
     * Toggles the user id stored in LoginStateHelper between "1" and "2"; any other value is left
     * as it is. getData sends that id with every request, so the refresh that follows uses the new
     * query mode.
     */
    private fun onSwicthDirector() {

        if (!mIsDirectorRole) {
            return
        }

        if ("2".equals(LoginStateHelper.getUserId())) {
            LoginStateHelper.setUserId("1")
        } else if ("1".equals(LoginStateHelper.getUserId())) {
            LoginStateHelper.setUserId("2")
        }


        mTvSwitchDirecotryQuerytype.text = orderPre.getDirectorQueryContent(this, mOrderType)
        onRefresh(mRefreshLayout)
    }

    /**
     * In load-more mode the new page is appended. Otherwise a missing staffOrderList swaps the
     * list for the default empty view, and the adapter's content is replaced even when the bean is
     * null.
     */
    private fun setData() {
        resumeRefresh = false;

        if (isLoadMoreData) {
            isLoadMoreData = false;
            mOrderListBean?.let { mAdapter.appendData(it) }
        } else {
            if (mOrderListBean?.staffOrderList == null) {
                mDefaultLayout.visibility = View.VISIBLE
                mRefreshLayout.visibility = View.GONE

                findViewById<TextView>(R.id.tv_or_list_default_tip).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ly_or_list_default_im).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_or_list_default_img).setBackgroundResource(R.drawable.or_ic_default)
            } else {
                mDefaultLayout.visibility = View.GONE
                mRefreshLayout.visibility = View.VISIBLE
            }

            isLoadMoreData = false
            (mRecyclerView.adapter as OrderLIstAdapter).setData(mOrderListBean)
        }

    }

    /**
     * Example: with totalPage 3 and currentPage 2 the footer just finishes; at currentPage 3 it
     * shows no-more-data and keeps the footer in view. A response without pageInfo only finishes
     * the footer.
     */
    private fun finishLoadMore() {
        if (resumeRefresh) {
            return;
        }

        if (mOrderListBean?.pageInfo == null) {
            mRefreshLayout.finishLoadmore()
            return
        }

        if (currentPage < mOrderListBean!!.pageInfo.totalPage) {
            mRefreshLayout.finishLoadmore()
        } else {
            mRefreshLayout.finishLoadmoreWithNoMoreData()
            mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true)
        }
    }

    /**
     * The tab is selected after mOrderState is updated, so the listener stays quiet and only the
     * explicit getData below loads data. setIntent keeps later reads of intent in line with the
     * new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val bundle = intent?.extras
            if (bundle != null) {
                mOrderState = bundle.getInt("order_state")
            }
        }
        mTabLayout.getTabAt(mOrderState)?.select()
        isLoadMoreData = false
        currentPage = 1
        this.setIntent(intent)
        getData(mOrderState.toString())
    }

    /**
     * finishLoadMore runs before setData because setData clears resumeRefresh, and finishLoadMore
     * needs to see the flag as set by onResume.
     */
    override fun <T : Any?> onSuccess(response: T) {
        mStatusLayoutManager.showSuccessLayout()
        mOrderListBean = response as OrderListBean
        mRefreshLayout.finishRefresh()
        finishLoadMore()
        setData()

    }

    /**
     * With a non-empty store list, the entry whose storeId equals the user's positionCode is
     * marked checked and becomes the current store before checkNetwork loads data. The store row
     * shows only if the user has a store name. Without stores, the row is hidden and all pages up
     * to currentPage are fetched at once with no store chosen.
     */
    override fun onOrderStoresSuccess(response: OrderStores) {
        if (response.dataInfo != null &&
            response.dataInfo.storeList != null && response.dataInfo.storeList.size != 0) {
            val user = UserSessionManager.getInstance().getUser()
            var userStoreName = user.storeName
            mStoreInfo.text = userStoreName
            mChangeStore.visibility = View.VISIBLE
            mStoreInfoLayout.visibility = if (userStoreName != null) View.VISIBLE else View.GONE
            for (dataInfo in response.dataInfo.storeList) {
                if (dataInfo.storeId == UserSessionManager.getInstance().user.positionCode) {
                    mStoreId = dataInfo.storeId
                    mStoreStatus = dataInfo.status
                    mStoreName = dataInfo.storeName
                    dataInfo.isCheck = true
                } else {
                    dataInfo.isCheck = false
                }
            }
            mOrderStores = response
            checkNetwork()
        } else {
            mStoreInfoLayout.visibility = View.GONE
            getData(mOrderState.toString(),1, currentPage * mPageNumber)
        }
    }

    /**
     * Falls back to the user's positionCode as store id so the error layout's reload asks for that
     * store; onError below does the same.
     */
    override fun onFailure(t: Throwable) {
        if (UserSessionManager.getInstance().user.positionCode != null) {
            mStoreId = UserSessionManager.getInstance().user.positionCode
        }
        mStatusLayoutManager.showErrorLayout()
    }

    override fun onError(httpCode: String, message: String) {
        if (UserSessionManager.getInstance().user.positionCode != null) {
            mStoreId = UserSessionManager.getInstance().user.positionCode
        }
        mStatusLayoutManager.showErrorLayout()
    }

    override fun onNetError() {
        mStatusLayoutManager.showNetErrorLayout()
    }

    /**
     * resetNoMoreData re-enables load-more after an earlier no-more-data footer. Page 1 then
     * replaces the list through setData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        mRefreshLayout.resetNoMoreData()
        isLoadMoreData = false
        currentPage = 1
        mRefreshLayout.resetNoMoreData()
        getData(mOrderState.toString())
    }

    /**
     * currentPage is raised before the request and isLoadMoreData makes setData append.
     * finishLoadMore compares the new page with totalPage.
     */
    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        isLoadMoreData = true
        currentPage++;
        getData(mOrderState.toString())
    }


    /**
     * Defaults give the current page with the normal page size. Callers pass page 1 with a larger
     * size to reload several pages at once. Store, user id and order type always come from the
     * current fields.
     */
    private fun getData(orderState: String, currentP: Int = currentPage, pageNum: Int = mPageNumber) {
        orderPre.getOrderListAndSearch(
            orderState,
            currentP,
            pageNum,
            "1",
            null,
            "",
            mStoreId,
            mStoreStatus,
            LoginStateHelper.getUserId(),
            null,
            null,
            null,
            null,
            null,
            mOrderType
        )
    }

    override fun onBackPressed() {
        if (mIsFromCashier) {
            GRouter.getInstance().build("/home/GomeStaffHomeActivity")
                .withInt(
                    "home_tab", 3
                ).navigation(this)
        } else {
            finish()
        }
    }

    /**
     * The loading layout appears only when a request is actually sent; offline, no request is made
     * and the net-error layout is shown instead.
     */
    private fun checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            mStatusLayoutManager.showLoadingLayout()
            getData(mOrderState.toString())
        } else {
            mStatusLayoutManager.showNetErrorLayout()
        }
    }

    /**
     * Shows a fixed toast when isRejectOrder matches the compared value, otherwise the server's
     * resMsg, then reloads from page 1 so the order's new state appears.
     */
    override fun onRejectOrderSuccess(response: OrderRejectOrderBean) {
        super.onRejectOrderSuccess(response)
        if ("" == response.dataInfo.isRejectOrder) {
            ToastUtils.showText("订单已成功拒收")
        } else {
            ToastUtils.showText(response.dataInfo.resMsg)
        }
        onRefresh(mRefreshLayout)
    }
}
