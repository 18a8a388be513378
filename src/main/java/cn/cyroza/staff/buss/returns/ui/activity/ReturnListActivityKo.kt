/*
 * Shows return lists as ViewPager pages under a custom TabLayout, with a title bar, a store
 * switcher and a toggle for the director query type. initViews runs the setup in a fixed order: it
 * reads intent extras, builds tabs, title bar and listeners, sets up the director toggle, and
 * finally requests the switchable stores. The fragment adapter is created only when that request
 * returns, whether it succeeds, errors or fails, so every handler that touches mainAdapter first
 * checks that it is initialized. After that, store and query-type changes are pushed into the
 * existing adapter through updateQuery instead of building a new one.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.list.widget.ReturnSwitchStoreDialog
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ReturnComponent
import cn.cyroza.staff.buss.returns.adapter.MainTabFragmentAdapter
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel
import cn.cyroza.staff.buss.returns.utils.SpannyUtils
import cn.cyroza.staff.buss.guide.orderlist.widget.tablayout.TabLayout
import cn.cyroza.staff.buss.scheme.order.OrderParams

import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper
import com.cyroza.mobile.widget.titlebar.TitleBar

import kotlinx.android.synthetic.main.re_activity_return_act.*

@IActivity("/SReturn/ReturnListActivityKo")
class ReturnListActivityKo : BaseActivity() {

    // Inflated again each time a page other than the first is selected, and set as the title bar's
    // right view.
    private lateinit var searchView: View
    private lateinit var titleBar: TitleBar
    // Tab labels from a string array; each label's array index becomes its tab index and matches
    // the ViewPager page position.
    private lateinit var mTabs: Array<String>
    private lateinit var mTabLayout: TabLayout
    private lateinit var mainAdapter: MainTabFragmentAdapter
    // Assigned only when the store request returns a non-empty list; the store switch dialog reads
    // it.
    private lateinit var storeInfoList: MutableList<ReturnSwitchStoreResponse.StoreInfo>

    private lateinit var mRlContainerDirecotryQuerytype: RelativeLayout
    private lateinit var mTvSwitchDirecotryQuerytype: TextView
    // Set from the login state in readIntentExtras; it decides whether the query-type row is shown
    // and whether tapping it does anything.
    private var directorQueryEnabled: Boolean = false
    // Never changed in this class, so the search screen always receives false from here.
    private var directorFlag: Boolean = false

    // When the extras carry ORDER_MANAGEMENT_TYPE_MenDianDuiGong, both the adapter and the search
    // screen get an extra argument of 4.
    private var orderManagementType: OrderParams.OrderManagementType = OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default


    //门店只有一个FragmentPageAdapter，需要动态更新查询参数
    var storeId:String? = UserSessionManager.getInstance().user.storeId

    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_act
    }

    // Must run before initDirectorLayout and loadSwitchStores, because both read the fields set
    // here.
    fun readIntentExtras() {

        directorQueryEnabled = LoginStateHelper.isLoggedIn()
        val bundle = intent.extras
        if (null != bundle) {
            // If the key is missing or holds a value that is not an OrderManagementType, the
            // is-check fails and the default type is kept.
            val tempObj = bundle.getSerializable("orderManagementType")
            orderManagementType =
                if (tempObj is OrderParams.OrderManagementType) tempObj else OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default
        }
    }


    /**
     * 初始化view
     */
    override fun initViews() {

        // Extras are read first so that the later setup steps see the final flag and management
        // type.
        readIntentExtras()

        initTabs()
        initTitleBar()
        setListener()

        initDirectorLayout()

        // The request is asynchronous, so when initViews returns the ViewPager has no adapter yet.
        loadSwitchStores()

    }

    private fun initTitleBar() {
        // Colours the status bar with the activity's title colour.
        StatusBarHelper.setStatusBarColor(this, titleColor, 0, true)
        titleBar = findViewById(R.id.tb_re_goods_title)
        // Only the back action is set here; updateTitleBar rebuilds the builder whenever a page is
        // selected.
        val builder = TitleBar.Builder()
            .leftViewClick {
                finish()
            }
        titleBar.setTitleBarBuilder(builder)
    }

    /**
     * 初始化tab
     */
    private fun initTabs() {

        mTabs = resources.getStringArray(R.array.re_main_tabs)
        mTabLayout = findViewById(R.id.tb_re_tab_main)
        // Clears existing tabs first so that running this again does not add duplicates.
        mTabLayout.clearChildView()
        for ((index, tab) in mTabs.withIndex()) {
            mTabLayout.addTab(index, tab)
        }
        // Puts the indicator on tab 0, which matches the ViewPager's starting page.
        mTabLayout.initStrip(0)

        // The full screen width in pixels is passed to the tab layout as its minimum size.
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        mTabLayout.setMinSize(metrics.widthPixels)
    }

    /**
     * 初始化监听器
     */
    private fun setListener() {

        vp_re_main
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Passes the fractional offset so the indicator follows the finger during a
                    // drag, not only after the page settles.
                    mTabLayout.selectTab(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    mTabLayout.selectTab(position)
                    // The search icon is shown on every page except the first.
                    updateTitleBar(position)
                }
            })

        // Setting currentItem on a tab tap makes the ViewPager fire onPageSelected, which updates
        // the tab and title bar in turn.
        mTabLayout.setOnSelectedCallBack {
            vp_re_main.currentItem = it
        }

        tv_store_switch.setOnClickListener {
            val storeSwitchDialog = ReturnSwitchStoreDialog(
                this,
                storeInfoList,
                object : ReturnSwitchStoreDialog.CommitListener {
                    override fun getStoreInfo(storeInfo: ReturnSwitchStoreResponse.StoreInfo) {
                        // Saving storeId here means later search taps and query-type toggles use
                        // the newly chosen store.
                        storeId = storeInfo.storeId
                        tv_store_name.text = storeInfo.storeName

                        // The dialog can be used before the store request has returned, when no
                        // adapter exists yet.
                        if (::mainAdapter.isInitialized) {
                            mainAdapter.updateQuery(
                                    storeInfo.storeId,
                                    LoginStateHelper.getUserId()
                            )
                        }
                    }
                })
            storeSwitchDialog.show()
        }

    }

    private fun updateTitleBar(position: Int) {
        // On the first page the right layout is cleared, so there is no search entry.
        if (position == 0) {
            val builder = TitleBar.Builder().clearRightLayout().leftViewClick {
                finish()
            }
            titleBar.setTitleBarBuilder(builder)
        } else {
            searchView =
                LayoutInflater.from(mContext).inflate(
                    R.layout.re_titlebar_returnlist_title_right,
                    null
                )
            searchView.findViewById<ImageView>(R.id.im_right_search).setOnClickListener {
                // The MenDianDuiGong type adds an argument of 4 to the search call; every other
                // type uses the three-argument form.
                if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    ReturnComponent.openReturnSearchActivity(
                        mContext,
                        directorFlag,
                        storeId,
                        4
                    )
                } else {
                    ReturnComponent.openReturnSearchActivity(
                        mContext,
                        directorFlag,
                        storeId
                    )
                }
            }
            val builder = TitleBar.Builder().leftViewClick {
                finish()
            }
            builder.rightView(searchView)
            titleBar.setTitleBarBuilder(builder)
        }
    }

    private fun initDirectorLayout() {
        // Explicit casts; the view types must match the layout or this throws ClassCastException.
        mRlContainerDirecotryQuerytype =
            findViewById(R.id.rl_container_direcotry_querytype) as RelativeLayout
        mTvSwitchDirecotryQuerytype = findViewById(R.id.tv_switch_direcotry_querytype) as TextView

        if (directorQueryEnabled) {
            mRlContainerDirecotryQuerytype.visibility = View.VISIBLE
            val userId = LoginStateHelper.getUserId()
            // A null value, or any value other than "1" or "2", leaves the row showing but keeps
            // its text unchanged.
            when(userId){
                null->{

                }
                "1"->{
                    //只看自己的
                    mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryOneselfContent(this)

                }
                "2"->{
                    mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryCateryALLContent(this)
                }
            }
        } else {
            mRlContainerDirecotryQuerytype.visibility = View.GONE
        }

        // The listener is attached even when the feature is disabled; the check inside keeps it
        // inert then.
        mTvSwitchDirecotryQuerytype.setOnClickListener {
            if (directorQueryEnabled) {
                // Switches "2" to "1" and "1" to "2" and updates the label to match. Any other
                // value is left as it is, but updateQuery still runs below.
                if ("2"==LoginStateHelper.getUserId()) {
                    //切换到“只看自己的”
                    LoginStateHelper.setUserId("1")
                    mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryOneselfContent(this)

                } else if ("1"==LoginStateHelper.getUserId()) {
                    LoginStateHelper.setUserId("2")
                    mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryCateryALLContent(this)
                }

                //通知所有的Fragment更新查询参数，重新查询
                if (::mainAdapter.isInitialized){
                    mainAdapter.updateQuery(storeId, LoginStateHelper.getUserId())
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 门店列表
     */
    private fun loadSwitchStores() {
        // All three outcomes build the same adapter, so the tabs appear even when the store list
        // cannot be loaded. Only success changes the visibility of the store switch UI.
        returnRequestListModel.getSwitchStores(object :
            ApiObserver<ReturnSwitchStoreResponse>() {
            override fun onSuccess(obj: ReturnSwitchStoreResponse?) {
                //当店铺数量为0时，隐藏门店切换的功能（按钮和底边距）
                val storeList = obj?.dataInfo?.storeList
                // Missing data or an empty list hides both the switch button and its bottom
                // spacing.
                if (obj?.dataInfo==null || storeList.isNullOrEmpty()) {
                    view_padding_bottom.visibility = View.GONE
                    layout_switch_store.visibility = View.GONE

                } else {

                    view_padding_bottom.visibility = View.VISIBLE
                    layout_switch_store.visibility = View.VISIBLE
                    // The list object is kept as it is, so the isCheck flags set below are what
                    // the dialog sees.
                    storeInfoList = storeList
                    for (store in storeInfoList) {
                        // Marks the session's own store as checked and shows its name. It compares
                        // against the session store ID, not the storeId field, which may already
                        // hold a store chosen earlier.
                        if (store.storeId == UserSessionManager.getInstance().user.storeId) {
                            store.isCheck = true
                            tv_store_name.text = store.storeName
                        } else {
                            store.isCheck = false
                        }
                    }
                }

                // The adapter takes the current storeId and user ID; later changes go through
                // updateQuery.
                if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    mainAdapter = MainTabFragmentAdapter(
                            mContext, getSupportFragmentManager(), storeId,
                            LoginStateHelper.getUserId(),
                            4
                    )
                } else {
                    mainAdapter = MainTabFragmentAdapter(
                            mContext, getSupportFragmentManager(), storeId,
                            LoginStateHelper.getUserId()
                    )
                }
                // Attaching the adapter is what creates the tab pages; before this the ViewPager
                // is empty.
                vp_re_main.adapter = mainAdapter
            }


            override fun onError(errCode: String?, errMsg: String?, obj: ReturnSwitchStoreResponse?) {
                // The base handling runs first, then the same adapter setup as on success, without
                // touching the store switch views.
                super.onError(errCode, errMsg, obj)
                if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    mainAdapter = MainTabFragmentAdapter(
                            mContext, getSupportFragmentManager(), storeId,
                            LoginStateHelper.getUserId(),
                            4
                    )
                } else {
                    mainAdapter = MainTabFragmentAdapter(
                            mContext, getSupportFragmentManager(), storeId,
                            LoginStateHelper.getUserId()
                    )
                }
                vp_re_main.adapter = mainAdapter
            }

            override fun onFailure(t: Throwable?) {
                // As on error, the base handling runs and then the adapter is built so the list
                // still shows.
                super.onFailure(t)
                if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    mainAdapter = MainTabFragmentAdapter(
                            mContext, getSupportFragmentManager(), storeId,
                            LoginStateHelper.getUserId(),
                            4
                    )
                } else {
                    mainAdapter = MainTabFragmentAdapter(
                            mContext, getSupportFragmentManager(), storeId,
                            LoginStateHelper.getUserId()
                    )
                }
                vp_re_main.adapter = mainAdapter
            }
        })
    }

    // Created on first access, which is the store request made at the end of initViews.
    private val returnRequestListModel: ReturnRequestListModel by lazy {
        ReturnRequestListModel()
    }

}
