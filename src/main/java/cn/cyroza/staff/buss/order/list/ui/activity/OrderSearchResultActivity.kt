/*
 * Shows one page of staff order search results, split into order-state tabs, with a bar that
 * echoes the search conditions passed in the launching intent. onCreate reads those conditions
 * into fields, builds the tabs, the condition bar and the list adapter, then asks orderPre for the
 * store list. onOrderStoresSuccess marks the current store and triggers a fetch through
 * checkNetwork, and onResume also fetches. Each fetch goes through getData, and the overridden
 * callbacks receive the outcome. onSuccess hands the page to setData, which either appends or
 * replaces rows depending on the shared isLoadMoreData flag and mCurrentPage that onRefresh,
 * onLoadmore and tab changes set just before fetching.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

/**
 * 订单模块，订单列表页面(订单搜索页面)
 */

@IActivity(value = "/SOrder/OrderSearchResultActivity", html = "/lg_order_searchresult.html")
class OrderSearchResultActivity : OrderBaseActivity(), View.OnClickListener, OnLoadmoreListener,
    OnRefreshListener {
    /**
     * When true, the next successful response is appended to the list rather than replacing it.
     * onLoadmore sets it, and setData resets it after use.
     */
    private var isLoadMoreData = false
    /**
     * Page size sent with every request.
     */
    private var mPageNumber = 10
    /**
     * One-based page index. It is reset to 1 by refresh, a tab change or a store change, and
     * incremented by onLoadmore.
     */
    private var mCurrentPage = 1
    /**
     * Index of the selected tab. It is also the order state sent to the server as a string.
     */
    private var mOrderState = 0
    private var mSearchType: String? = "1"
    private var mSearchNum: String? = ""
    private var mQueryType = ""
    private var mStoreId = ""
	private var mOrderType = 1//订单类型
    private var mStoreStatus = ""
    private var mStoreName = ""
    /**
     * Assigned only in onOrderStoresSuccess when the store list is non-empty, which is also the
     * only place the change-store link is made visible.
     */
    private lateinit var mOrderStores: OrderStores
    private var mOrderListBean: OrderListBean? = null
    private lateinit var mTitleBar: TitleBar
    private lateinit var mAdapter: OrderLIstAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mStatusLayoutManager: StatusLayoutManager
    private lateinit var mTabLayout: TabLayout
    private lateinit var mTabs: Array<String>
    private lateinit var mStoreInfo: TextView
    private lateinit var mChangeStore: TextView
    private lateinit var mStoreInfoLayout: LinearLayout
    private var mIsDirectorRole = false
    private lateinit var mRlContainerDirecotryQuerytype: RelativeLayout
    private lateinit var mTvSwitchDirecotryQuerytype: TextView
    private val mContext: Context = this
    private lateinit var mDefaultLayout: RelativeLayout

    private var memberId = ""//会员id
    private var selectBrandCode = ""//品牌code
    /**
     * Nullable because getStringArrayListExtra returns null when the extra is absent.
     */
    private var selectBrandClassCode:ArrayList<String>? = ArrayList()//品类code
    /**
     * Zero means no range was given. getData then sends null for both bounds.
     */
    private var beginTime:Long = 0//订单时间段开始时间
    private var endTime:Long = 0//订单时间段结束时间
	private var source = ""//信息来源

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_orderlist)
        // intent.extras is force-unwrapped, so the screen requires a launching intent that carries
        // a bundle.
        mOrderState = intent.extras!!.getInt("order_state", 0)
        mSearchType = intent.extras!!.getString("searchType")
        mSearchNum = intent.extras!!.getString("searchNum")
        mStoreId = intent.extras!!.getString("storeId", "")
        mStoreStatus = intent.extras!!.getString("storeStatus", "")
        mStoreName = intent.extras!!.getString("storeName", "")
        mQueryType = intent.extras!!.getString("queryType", "")

        memberId = intent.extras!!.getString("memberId", "")
        selectBrandCode = intent.extras!!.getString("brandCode", "")
        selectBrandClassCode = intent.getStringArrayListExtra("brandClassCode")

        beginTime = intent.getLongExtra("beginTime",0)
        endTime = intent.getLongExtra("endTime",0)
        mOrderType = intent.getIntExtra("orderType", 1)
		source = intent.extras!!.getString("source", "")
        var infomationString = intent.getStringExtra("informationLabel")
        var mEndTimeString=intent.getStringExtra("endTimeLabel")
        var mBeginTimeString=intent.getStringExtra("beginTimeLabel")
        var mBrandLabel=intent.getStringExtra("brandLabel")
        var mBrandClassLabel=intent.getStringExtra("brandClassLabel")
        var mMemberInformationLabelString=intent.getStringExtra("memberInformationLabelString")
        var mMemberInformationLabel=intent.getStringExtra("memberInformationLabel")

		if (isFromIM(source)){
			infomationString = ""
			findViewById<TextView>(R.id.tv_or_list_default_tip).visibility=View.GONE
			findViewById<LinearLayout>(R.id.ly_or_list_default_im).visibility=View.VISIBLE
			findViewById<ImageView>(R.id.iv_or_list_default_img).setBackgroundResource(R.drawable.or_ic_default_im)
		}else{
			findViewById<TextView>(R.id.tv_or_list_default_tip).visibility=View.VISIBLE
			findViewById<LinearLayout>(R.id.ly_or_list_default_im).visibility=View.GONE
			findViewById<ImageView>(R.id.iv_or_list_default_img).setBackgroundResource(R.drawable.or_ic_default)
		}
        mTabs = resources.getStringArray(R.array.or_order_tabs)
        mTabLayout = findViewById(R.id.tl_or_tabLayout)
        mTitleBar = findViewById(R.id.tb_or_title)
        mTitleBar.setTitleBarBuilder(TitleBar.Builder()
            .titleName("")
            .leftViewClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    overFinish()
                }
            }))
        mStoreInfo = findViewById(R.id.tv_or_storeInfo)
        mChangeStore = findViewById(R.id.tv_or_change_shop)
        mChangeStore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val orderStoresDialog = OrderStoresDialog(
                    this@OrderSearchResultActivity, mOrderStores,
                    object : OrderStoresDialog.commitListener {
                        // A store picked in the dialog restarts paging at page 1 for the current
                        // tab with the new store id and status.
                        override fun getStoreId(
                            storeId: String,
                            storeStatus: String,
                            storeName: String
                        ) {
                            mStoreInfo.text = storeName
                            isLoadMoreData = false
                            mCurrentPage = 1
                            mStoreId = storeId
                            mStoreStatus = storeStatus
                            mStoreName = storeName
                            getData(mOrderState.toString())
                        }
                    })
                orderStoresDialog.show()
            }
        })
        mStoreInfoLayout = findViewById(R.id.ll_or_storeInfo)
        mRefreshLayout = findViewById(R.id.srl_or_list_refresh)
        mDefaultLayout = findViewById(R.id.rl_or_list_default)

       // Tapping the tab arrow scrolls the tab strip 300 pixels horizontally.
       findViewById<ImageView>(R.id.iv_or_tab_button)
            .setOnClickListener{
                mTabLayout.scrollTo(300,0)
            }
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadmoreListener(this)
        mTitleBar.setBackgroundColor(Color.WHITE)
        mRecyclerView = findViewById(R.id.rv_order_list)

        // Must run after the extras are read, because it also reads mSearchNum.
        initSearchResultTip(infomationString,mBeginTimeString,mEndTimeString,mBrandClassLabel,mBrandLabel,mMemberInformationLabelString,mMemberInformationLabel)

        // Must run before initDirectorLayout, which reads mIsDirectorRole set here, and before any
        // fetch result arrives, since the callbacks use mStatusLayoutManager.
        initParams()

        // Needs mTabs and mTabLayout, which are assigned above.
        setTabText()

        initDirectorLayout()

        //  简单地使用一个LayouManager用于RecyclerView
        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = mLayoutManager
        // An order type of 4 selects ORDER_MANAGEMENT_TYPE_MenDianDuiGong for the adapter; every
        // other value selects the default type.
        val type: OrderParams.OrderManagementType = if (mOrderType == 4) {
            OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong
        } else {
            OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default
        }
        // The adapter receives the store id and status as they are at this moment.
        mAdapter = OrderLIstAdapter(
            mRecyclerView, orderPre,mStoreId, mStoreStatus,type
        )
        mRecyclerView.adapter = mAdapter
        // The store list reply leads, through onOrderStoresSuccess and checkNetwork, to a list
        // fetch. onResume issues its own fetch as well.
        orderPre.getOrderStores()



    }

	private fun isFromIM(source:String):Boolean{
		return source!="" && source.equals("")
	}

    /**
     * Fills the condition bar from label strings in the intent. It hides each condition that is
     * empty and each separator dot that would have no condition after it.
     */
    private fun initSearchResultTip(informationLabelString:String?,beginTimeLabelString:String?,
                                         endTimeLabelString:String?,brandClassLabelString:String?,
                                         brandLabelString:String?,
                                         memberIdLabelString:String?,
                                         memberInformationLabel:String?){

        val orSearchRequstOrder =findViewById<LinearLayout>(R.id.or_ll_search_request_order)
        val orSearchRequstCard =findViewById<LinearLayout>(R.id.or_ll_search_request_card)
        val orSearchRequstBrand =findViewById<LinearLayout>(R.id.or_ll_search_request_brand)
        val orSearchRequstBrandClass =findViewById<LinearLayout>(R.id.or_ll_search_request_brand_class)
        val orSearchRequstTime =findViewById<LinearLayout>(R.id.or_ll_search_request_time)

        val orSearchRequstParent =findViewById<LinearLayout>(R.id.or_cl_search_request)
        orSearchRequstParent.visibility=View.VISIBLE

        val orTvSearchRequestOrder =findViewById<TextView>(R.id.or_tv_search_request_order)//查询标签订单
        orTvSearchRequestOrder.text = informationLabelString

        //查询内容订单号
        val orTvSearchRequestOrderResult =findViewById<TextView>(R.id.or_tv_search_request_order_result)
        orTvSearchRequestOrderResult.text = mSearchNum
        // An empty search number hides the number text here and the whole order condition further
        // down.
        if(mSearchNum == ""){
            orTvSearchRequestOrderResult.visibility = View.GONE
        }


        val orTvSearchRequestBeginTime =findViewById<TextView>(R.id.or_tv_search_request_begin_time)//开始时间
        // The time row is hidden when the begin label is "0-0", empty or null. "0-0" is treated as
        // no time range here and in the separator checks below.
        if (beginTimeLabelString == "0-0" || beginTimeLabelString == "" || beginTimeLabelString == null){
            orTvSearchRequestBeginTime.visibility = View.GONE
            orSearchRequstTime.visibility = View.GONE
        }
        orTvSearchRequestBeginTime.text = getResources().getString(R.string.or_search_begin_time_label) + beginTimeLabelString

        val orTvSearchRequestEndTime =findViewById<TextView>(R.id.or_tv_search_request_end_time)//结束时间
        if (endTimeLabelString=="0-0" || endTimeLabelString=="" || endTimeLabelString == null){
            orTvSearchRequestEndTime.visibility = View.GONE
        }
        orTvSearchRequestEndTime.text= getResources().getString(R.string.or_search_end_time_label)+endTimeLabelString

        val orTvSearchRequestBrandClassResult =findViewById<TextView>(R.id.or_tv_search_request_brand_class_result)
        var newBrandClassLabelString = ""
        // Only the first comma-separated category is shown, with "..." when more follow. For
        // example, "A,B,C" becomes "A...", "A" stays "A", and ",B" gives an empty label, which
        // hides the category condition.
        if (brandClassLabelString != null){
            var brandClassLists = brandClassLabelString.split(",")
            if (brandClassLists.size>0){
                if (brandClassLists[0] !="" && brandClassLists.size>1){
                    newBrandClassLabelString = brandClassLists[0] + "..."
                }else if(brandClassLists[0] !=""){
                    newBrandClassLabelString = brandClassLists[0]
                }
            }
            orTvSearchRequestBrandClassResult.text = newBrandClassLabelString
        }
        val orTvSearchRequestBrandClass =findViewById<TextView>(R.id.or_tv_search_request_brand_class)//品类查询


        val orTvSearchRequestBrandResult =findViewById<TextView>(R.id.or_tv_search_request_brand_result)//品牌查询
        if(brandLabelString != ""){
            orTvSearchRequestBrandResult.text = brandLabelString
        }else{
            orTvSearchRequestBrandResult.visibility = View.GONE
        }
        val orTvSearchRequestBrand =findViewById<TextView>(R.id.or_tv_search_request_brand)

        val orTvSearchRequestCard =findViewById<TextView>(R.id.or_tv_search_request_card)//会员查询条件
        orTvSearchRequestCard.text = memberInformationLabel

        val orTvSearchRequestCardResult =findViewById<TextView>(R.id.or_tv_search_request_card_result)
        var newMemberIdLabelString :String?= memberIdLabelString
        // Values longer than 7 characters are masked unless the label is the phone label. For
        // example, "1234567890" (length 10) becomes replaceRange(2, 6, "...") = "12...7890".
        if ( memberIdLabelString!=null &&  memberIdLabelString.length > 7) {
            if (memberInformationLabel != getString(R.string.or_search_member_phone_label) ){
                newMemberIdLabelString=  memberIdLabelString.replaceRange(2, memberIdLabelString!!.length - 4, "...").toString()
            }
        }
        orTvSearchRequestCardResult.text = newMemberIdLabelString

        if(mSearchNum == ""){
            orTvSearchRequestOrder.visibility = View.GONE //订单号查询条件
            orSearchRequstOrder.visibility = View.GONE
        }
        if(memberIdLabelString == "" || memberIdLabelString == null){
            orTvSearchRequestCard.visibility = View.GONE//会员查询条件
            orSearchRequstCard.visibility = View.GONE
        }

        if(brandLabelString == "" || brandLabelString == null){
            orTvSearchRequestBrand.visibility = View.GONE//品牌查询条件
            orSearchRequstBrand.visibility = View.GONE
        }
        if(newBrandClassLabelString == ""){
            orTvSearchRequestBrandClass.visibility = View.GONE//品类查询条件
            orSearchRequstBrandClass.visibility = View.GONE
        }


        // With && binding tighter than ||, the dot after the category is hidden when there is no
        // category, or when the time label is "0-0" and nothing would follow it.
        if(newBrandClassLabelString == "" || newBrandClassLabelString != "" && endTimeLabelString == "0-0"){
            val orSearchRequstBrandClassDot =findViewById<View>(R.id.or_view_search_request_brand_class)//品类查询间隔符
            orSearchRequstBrandClassDot.visibility=View.GONE
        }

        // Same rule as above: the brand dot is hidden when there is no brand, or when the category
        // and time are both absent after it.
        if(brandLabelString== "" || brandLabelString != "" && newBrandClassLabelString == "" && endTimeLabelString == "0-0"){
            val orSearchRequstBrandDot =findViewById<View>(R.id.or_view_search_request_brand)//品牌查询间隔符
            orSearchRequstBrandDot.visibility =View.GONE
        }

        if(memberIdLabelString== "" || memberIdLabelString != "" && brandLabelString == "" && newBrandClassLabelString == "" && endTimeLabelString == "0-0"){
            val orSearchRequstCardDot =findViewById<View>(R.id.or_view_search_request_card)//会员查询间隔符
            orSearchRequstCardDot.visibility =View.GONE
        }

        // The dot after the order number is hidden unless at least one later condition is present.
        if(mSearchNum == "" || mSearchNum != "" && memberIdLabelString== "" && brandLabelString == "" && newBrandClassLabelString == "" && endTimeLabelString == "0-0"){
            val orSearchRequstOrderDot =findViewById<View>(R.id.or_view_search_request_order)//订单号查询间隔符
            orSearchRequstOrderDot.visibility =View.GONE
        }
    }

    private fun initDirectorLayout() {
        mRlContainerDirecotryQuerytype =
            findViewById(R.id.rl_container_direcotry_querytype)
        mTvSwitchDirecotryQuerytype = findViewById(R.id.tv_switch_direcotry_querytype)
        // The query-type switch is shown only for a logged-in user viewing order type 1.
        mRlContainerDirecotryQuerytype.visibility =
            if (mIsDirectorRole && mOrderType == 1) View.VISIBLE else View.GONE
        //来自IM时显示查询本人订单的文案

		if (LoginStateHelper.isLoggedIn() && isFromIM(source)){
			mTvSwitchDirecotryQuerytype.text = orderPre.getDirectorQueryOneselfContent(this)
		}else{
			mTvSwitchDirecotryQuerytype.text = orderPre.getDirectorQueryContent(this, mOrderType)
		}

        mTvSwitchDirecotryQuerytype.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Each resume reloads the current page without appending.
        isLoadMoreData = false
        findViewById<LinearLayout>(R.id.orderlist_title_layout).visibility = View.GONE
        mTitleBar.visibility = View.VISIBLE
        getData(mOrderState.toString())
    }

    override fun onBackPressed() {
        overFinish()
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.tv_switch_direcotry_querytype->{
                // The stored user id is toggled between "2" and "1", and any other value is left
                // unchanged. getData sends LoginStateHelper.getUserId(), so the toggle changes the
                // query before onRefresh reloads page 1.
                if (mIsDirectorRole) {
                    if ("2" == LoginStateHelper.getUserId()) {
                        LoginStateHelper.setUserId("1")
                    } else if ("1" == LoginStateHelper.getUserId()) {
                        LoginStateHelper.setUserId("2")
                    }
                    mTvSwitchDirecotryQuerytype.text = orderPre.getDirectorQueryContent(
                        this@OrderSearchResultActivity,
                        mOrderType
                    )
                    onRefresh(mRefreshLayout)
                }
            }

            R.id.tv_middle_search->{//点击返回我的订单头部搜索
                // Passing 0,0 after finish suppresses the exit animation.
                overFinish()
                overridePendingTransition(0,0)
            }
        }
    }

    private fun initParams(){
        mStatusLayoutManager =  StatusLayoutManager.Builder(mRefreshLayout)
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    // Reload from the error view re-requests the current tab at the current
                    // mCurrentPage.
                    override fun onReLoadClick(v: View) {
                        getData(mOrderState.toString())
                    }

                }).build()
        // mIsDirectorRole simply mirrors the logged-in state.
        mIsDirectorRole = LoginStateHelper.isLoggedIn()
    }

    private fun setTabText(){
        for (i in mTabs.indices) {
            val tab: TabLayout.Tab = mTabLayout.newTab()

            @SuppressLint("InflateParams") val view: View =  LayoutInflater.from(mContext).inflate(
                    R.layout.or_tab_order_list_tab, null)
            tab.customView = view
            val tvOrderListTab: TextView = tab.customView
                    ?.findViewById(R.id.tv_order_list_tab)!!
            tvOrderListTab.text = mTabs[i]
            mTabLayout.addTab(tab)
        }
        // Selects the incoming state before the listener is attached, so this selection does not
        // trigger a reload. If getTabAt returns null for an out-of-range index, the default tab
        // selection stays.
        mTabLayout.getTabAt(mOrderState)?.select()

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Ignores a selection that equals the current state, so only a real change
                // triggers a fetch.
                if (mOrderState != tab!!.position) {
                    isLoadMoreData = false
                    mCurrentPage = 1
                    mOrderState = tab.position
                    mRefreshLayout.resetNoMoreData()
                    // Old rows and the previous response are dropped before fetching, so the
                    // previous tab's data is not shown while loading.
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
     * Returns the store id, status and name to the caller with RESULT_OK, so a store switched here
     * carries back. Both the back key and the title-bar back button use this.
     */
    private fun overFinish() {
        val resultIntent = Intent().putExtra("storeId", mStoreId)
            .putExtra("storeStatus", mStoreStatus)
        setResult(RESULT_OK, resultIntent.putExtra("storeName", mStoreName))
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun setData(){
        // The store label is filled only while it is empty. Later store picks set it directly in
        // the dialog callback.
        if (mStoreInfo.text == "") {
            mStoreInfo.text = mStoreName
            mStoreInfoLayout
                    .visibility = if (TextUtils.isEmpty(mStoreName))
                View.GONE else View.VISIBLE
        }

        // For a load-more result, rows are appended only when a response exists; the empty-state
        // view is not touched.
        if (isLoadMoreData) {
            isLoadMoreData = false
            if (mOrderListBean != null) {
                mAdapter.appendData(mOrderListBean!!)
            }

        } else {
            // A null response or null staffOrderList shows the empty-state view and hides the
            // list.
            if (mOrderListBean?.staffOrderList == null) {
                mDefaultLayout.visibility = View.VISIBLE
                mRefreshLayout.visibility = View.GONE

				if (isFromIM(source)){
					findViewById<TextView>(R.id.tv_or_list_default_tip).visibility=View.GONE
					findViewById<LinearLayout>(R.id.ly_or_list_default_im).visibility=View.VISIBLE
					findViewById<ImageView>(R.id.iv_or_list_default_img).setBackgroundResource(R.drawable.or_ic_default_im)
				}else{
					findViewById<TextView>(R.id.tv_or_list_default_tip).visibility=View.VISIBLE
					findViewById<LinearLayout>(R.id.ly_or_list_default_im).visibility=View.GONE
					findViewById<ImageView>(R.id.iv_or_list_default_img).setBackgroundResource(R.drawable.or_ic_default)
				}
            } else {
                mDefaultLayout.visibility = View.GONE
                mRefreshLayout.visibility = View.VISIBLE
            }

            isLoadMoreData = false
            mRecyclerView.adapter as OrderLIstAdapter
            mAdapter.setData(mOrderListBean)
        }
    }

    override fun <T> onSuccess(response: T) {
        mStatusLayoutManager.showContent()
        // The cast throws ClassCastException if the response is not an OrderListBean. The refresh
        // and load-more spinners are closed before the data is applied.
        mOrderListBean = response as OrderListBean
        mRefreshLayout.finishRefresh()
        finishLoadMore()
        setData()
    }

    override fun onOrderStoresSuccess(response: OrderStores) {
        // Only a non-null, non-empty store list shows the change-store link.
        if (response.dataInfo != null && response.dataInfo.storeList != null
                && response.dataInfo.storeList.size != 0) {
            mChangeStore.visibility = View.VISIBLE
            mStoreInfoLayout
                    .visibility = if (!TextUtils.isEmpty(mStoreName))
                View.VISIBLE else View.GONE
            // The store matching mStoreId is checked and its status copied into mStoreStatus;
            // every other store is unchecked, so the dialog shows at most one check.
            for (store in response.dataInfo.storeList) {
                if (store.storeId==(mStoreId)){
                    mStoreId = store.storeId
                    mStoreStatus = store.status
                    store.isCheck = true
                } else{
                    store.isCheck = false
                }
            }
            mOrderStores = response
            checkNetwork()
        } else {
            mStoreInfoLayout.visibility = View.GONE
            mChangeStore.visibility = View.GONE
        }
    }

    @SuppressLint("ColorIgnoredList")
    private fun finishLoadMore() {

        // Without pageInfo, the footer just stops loading. When mCurrentPage reaches totalPage, it
        // shows no more data instead. For example, page 2 of 3 keeps load-more enabled, while page
        // 3 of 3 disables it.
        if (mOrderListBean?.pageInfo==null){
            mRefreshLayout.finishLoadmore()
        } else if (mCurrentPage < mOrderListBean!!.pageInfo.totalPage) {
            mRefreshLayout.finishLoadmore()
        } else {
            mRefreshLayout.finishLoadmoreWithNoMoreData()
            // 加载完成时Footer是否跟随列表滚动
            mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true)
        }
    }

    /**
     * Any failure or HTTP error replaces the list with the error view, whose reload calls getData
     * again.
     */
    override fun onFailure(t: Throwable) {
        mStatusLayoutManager.showError()
    }

    override fun onError(httpCode: String, message: String) {
        mStatusLayoutManager.showError()
    }

    override fun onNetError() {
        mStatusLayoutManager.showNetError()
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        isLoadMoreData = false
        mCurrentPage = 1
        getData(mOrderState.toString())
    }

    /**
     * The page is advanced before the request, and isLoadMoreData makes setData append the result.
     */
    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        isLoadMoreData = true
        mCurrentPage += 1
        getData(mOrderState.toString())
    }

    fun getData(orderState: String?){
        // When either time bound is zero, both bounds are sent as null, so a half-filled range is
        // not applied.
        if (0L == beginTime || 0L == endTime){
            orderPre.getOrderListAndSearch(orderState,mCurrentPage,mPageNumber,mQueryType,
                mSearchNum, mSearchType.toString(), mStoreId, mStoreStatus, LoginStateHelper.getUserId(),memberId,selectBrandClassCode,selectBrandCode,null,null,mOrderType)
        }else{
            orderPre.getOrderListAndSearch(orderState,mCurrentPage,mPageNumber,mQueryType,
                mSearchNum, mSearchType.toString(), mStoreId, mStoreStatus, LoginStateHelper.getUserId(),memberId,selectBrandClassCode,selectBrandCode,beginTime,endTime,mOrderType)
        }



    }

    /**
     * When the network is available, the loading overlay is shown and the current tab is fetched.
     * When it is not, only the network-error view is shown and no request is made.
     */
    private fun checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            mStatusLayoutManager.showLoading()
            getData((mOrderState).toString())
        } else {
            mStatusLayoutManager.showNetError()
        }
    }

    override fun onRejectOrderSuccess(response: OrderRejectOrderBean) {
        super.onRejectOrderSuccess(response)
        // An empty isRejectOrder shows a fixed success toast; otherwise the server's resMsg is
        // shown. Either way, the list reloads from page 1.
        if (""==response.dataInfo.isRejectOrder){
            ToastUtils.showText("订单已成功拒收")
        }else{
            ToastUtils.showText(response.dataInfo.resMsg)
        }
        this.onRefresh(mRefreshLayout)
    }

    /**
     *取消订单成功
     */
    override fun onCancelOrderSuccess() {
        // After a cancel, the list reloads from page 1 of the current tab.
        this.onRefresh(mRefreshLayout)
    }


}
