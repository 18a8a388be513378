/*
 * Shows a tabbed after-sales list screen in which a TabLayout and a ViewPager are kept in step,
 * and the pager's fragment adapter is built only once a store-list request has finished. initViews
 * reads the intent extras, builds the tabs, sets up the title bar (which starts the store request)
 * and wires the listeners, in that order. Every branch of the request's outcome settles storeId
 * and creates the adapter. With a non-empty store list, a store picker row is shown, and picking a
 * store re-queries the adapter with the new storeId and dectorRoleQueryExtent.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.list.widget.ReturnSwitchStoreDialog
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.MainManageTabFragmentAdapter
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel
import cn.cyroza.staff.buss.guide.orderlist.widget.tablayout.TabLayout
import cn.cyroza.staff.buss.scheme.order.OrderParams
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper

@IActivity("/SReturn/ReturnManageActivity")
/**
 * 售后服务
 */
class ReturnManageListActivityKo : BaseActivity() {

    /**
     * Read from the "return_state" extra (default 0) and used as an index by both selectTab and
     * setCurrentItem, so it must fall within the tab count.
     */
    private var returnState = 0

    private lateinit var mTabs: Array<String>

    private lateinit var mTabLayout: TabLayout

    private lateinit var mainAdapter: MainManageTabFragmentAdapter

    /**
     * Assigned only when the store request succeeds with a non-empty list; the store-switch dialog
     * reads it, and that row is hidden in every other case.
     */
    private lateinit var storeInfoList: MutableList<ReturnSwitchStoreResponse.StoreInfo>

    private val returnRequestListModel:  ReturnRequestListModel by lazy { ReturnRequestListModel() }

    /**
     * Starts as an empty string and is replaced by the session user's storeId or a matched or
     * picked store before it reaches the adapter.
     */
    private var storeId: String? = ""

    /**
     * "2" when LoginStateHelper.isLoggedIn() is true, otherwise "1"; passed together with storeId
     * to every adapter construction and query update.
     */
    private var dectorRoleQueryExtent = ""

    private var orderManagementType : OrderParams.OrderManagementType = OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default


    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_manage
    }

    override fun initData() {

    }

    /**
     * initParams must run before initTabs, because selectTab(returnState) needs the extra.
     * setListener attaches to the pager before any adapter exists, since the adapter is only
     * assigned in the request callbacks.
     */
    override fun initViews() {
        initParams()
        initTabs()
        initTitleBar()
        setListener()
    }

    private fun initParams() {
        //状态
        returnState = intent.getIntExtra("return_state", 0)
        dectorRoleQueryExtent = if (LoginStateHelper.isLoggedIn()) "2" else "1"
        val bundle = intent.extras;
        if (bundle != null) {
            // The safe cast falls back to the default when the key is missing or holds a different
            // type.
            orderManagementType = bundle.getSerializable("orderManagementType") as? OrderParams.OrderManagementType ?: OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_Default

        }
    }

    private fun initTitleBar() {

        //沉浸式状态栏
        StatusBarHelper.setStatusBarColor(this, titleColor, 0, true)
        val titleBar: com.cyroza.mobile.widget.titlebar.TitleBar = findViewById(R.id.tb_goods_title)
        var title =  "处理页面"
        // Only this management type changes the title; every other type keeps the default text.
        if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
            title = "对公订单售后"
        }

        titleBar.setTitleBarBuilder(TitleBar.Builder().apply {
            leftViewClick(View.OnClickListener {
                finish()
            })
            titleName(title)

        })
        // The request is asynchronous, so the pager has no adapter until one of its callbacks
        // runs.
        requestSwitchStores()
    }

    private fun initTabs() {

        //主界面标签
        mTabs = resources.getStringArray(R.array.re_manage_tabs)
        mTabLayout = findViewById(R.id.tb_tab_main)

        mTabLayout.clearChildView()
        for ((i, title) in mTabs.withIndex()) {
            mTabLayout.addTab(i, title)
        }
        // The strip is initialised at tab 0 before the requested tab is selected, so a returnState
        // of 2 moves the selection from 0 to 2.
        mTabLayout.initStrip(0)
        mTabLayout.selectTab(returnState)

        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // The minimum tab layout width is set to the full screen width in pixels.
        mTabLayout.setMinSize(dm.widthPixels)

    }

    private fun setListener() {

        findViewById<ViewPager>(R.id.vp_manage_main).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The fractional offset lets the tab indicator follow a drag, for example position
                // 1 with offset 0.5 sits halfway between tabs 1 and 2.
                mTabLayout.selectTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mTabLayout.selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


        // Together with the page listener above, this keeps the two views in sync in both
        // directions: a tab tap moves the pager, and a page change moves the tab.
        mTabLayout.setOnSelectedCallBack(object : TabLayout.OnSelectedCallBack {
            override fun selected(potion: Int) {
                findViewById<ViewPager>(R.id.vp_manage_main).currentItem = potion
            }
        })
        /*
        * 门店
        * */

        findViewById<TextView>(R.id.tv_manage_store_switch).setOnClickListener {

            // The dialog gets the same list whose isCheck flags were set in the success callback.
            ReturnSwitchStoreDialog(this, storeInfoList, object : ReturnSwitchStoreDialog.CommitListener {
                override fun getStoreInfo(storeInfo: ReturnSwitchStoreResponse.StoreInfo) {
                    storeId = storeInfo.storeId
                    findViewById<TextView>(R.id.tv_manage_store_name).text = storeInfo.storeName
                    // The existing adapter is updated with the new query rather than being
                    // rebuilt.
                    mainAdapter.updateQuery(storeId, dectorRoleQueryExtent)
                }
            }).show()

        }
    }

    private fun requestSwitchStores() {

        returnRequestListModel.getSwitchStores(object : ApiObserver<ReturnSwitchStoreResponse>() {
            override fun onSuccess(resp: ReturnSwitchStoreResponse?) {
                // A null response, null dataInfo, null list or empty list all fall back to the
                // session user's storeId and hide the switch row.
                if (resp?.dataInfo?.storeList == null || resp.dataInfo!!.storeList!!.size == 0) {
                    storeId = UserSessionManager.getInstance().user.storeId
                    findViewById<View>(R.id.view_manager_padding_top).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_manage_switch_store).visibility = View.GONE
                } else {
                    storeInfoList = resp.dataInfo!!.storeList!!

                    findViewById<View>(R.id.view_manager_padding_top).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_manage_switch_store).visibility = View.VISIBLE

                    //设置门店

                    for (item in storeInfoList) {
                        if (item.storeId == UserSessionManager.getInstance().user.storeId) {
                            item.isCheck = true
                            findViewById<TextView>(R.id.tv_manage_store_name).text = item.storeName
                            storeId = item.storeId
                        } else {
                            item.isCheck = false
                        }
                    }
                }

                //设置主界面
                mainAdapter = if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    // The extra argument 4 is passed only for this management type.
                    MainManageTabFragmentAdapter(mContext, supportFragmentManager, storeId, dectorRoleQueryExtent, 4)
                } else {
                    MainManageTabFragmentAdapter(mContext, supportFragmentManager, storeId, dectorRoleQueryExtent)
                }
                findViewById<ViewPager>(R.id.vp_manage_main).adapter = mainAdapter
                // The pager opens on the same page that initTabs selected.
                findViewById<ViewPager>(R.id.vp_manage_main).setCurrentItem(returnState)
            }

            // Same fallback as an empty list, but the switch row's visibility is left unchanged.
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)

                storeId = UserSessionManager.getInstance().user.storeId
                //设置主界面
                mainAdapter = if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    MainManageTabFragmentAdapter(mContext, supportFragmentManager, storeId, dectorRoleQueryExtent, 4)
                } else {
                    MainManageTabFragmentAdapter(mContext, supportFragmentManager, storeId, dectorRoleQueryExtent)
                }
                findViewById<ViewPager>(R.id.vp_manage_main).adapter = mainAdapter
                findViewById<ViewPager>(R.id.vp_manage_main).setCurrentItem(returnState)
            }

            // Handled exactly like onFailure: session storeId, a new adapter, and the returnState
            // page.
            override fun onError(errorCode: String?, errorMessage: String?, resp: ReturnSwitchStoreResponse?) {
                super.onError(errorCode, errorMessage, resp)

                storeId = UserSessionManager.getInstance().user.storeId
                //设置主界面
                mainAdapter = if (orderManagementType == OrderParams.OrderManagementType.ORDER_MANAGEMENT_TYPE_MenDianDuiGong) {
                    MainManageTabFragmentAdapter(mContext, supportFragmentManager, storeId, dectorRoleQueryExtent, 4)
                } else {
                    MainManageTabFragmentAdapter(mContext, supportFragmentManager, storeId, dectorRoleQueryExtent)
                }
                findViewById<ViewPager>(R.id.vp_manage_main).adapter = mainAdapter
                findViewById<ViewPager>(R.id.vp_manage_main).setCurrentItem(returnState)
            }

        })

    }

}
