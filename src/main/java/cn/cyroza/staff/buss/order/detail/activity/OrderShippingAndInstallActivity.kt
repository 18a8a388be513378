/*
 * Shows an order's delivery or installation tracking as one scrolling list. initView reads the
 * order id, shipping group id and query type from the launching intent, sets the title by type,
 * and binds a RecyclerView to an adapter over a shared mutable list. checkNetwork then builds the
 * status layout and either loads data or shows the error layout, whose reload click calls getData
 * again. A successful response clears the list and flattens the data into a product row, an
 * optional staff row and one row per history entry, then notifies the adapter. initView must run
 * before checkNetwork, because getData reads the lateinit ids it sets.
 */
package cn.cyroza.staff.buss.order.detail.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.adapter.OrderShippingAndInstallAdapter
import cn.cyroza.staff.buss.order.detail.bean.response.ShippingAndInstallDataBean
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingAndInstallInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingHistory
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingProductInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingStaffInfo
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule

import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar

/**
 * @description： 订单物流/安装跟踪页面
 */
class OrderShippingAndInstallActivity : BaseActivity() {
    //订单id
    private lateinit var mOrderId: String
    /**
     * Shipping group id sent with the query; it becomes an empty string when the extra is missing.
     */
    private lateinit var mShippingGroupId: String
    //页面类型 1:物流 2:安装
    private lateinit var mQueryType: String

    /**
     * The adapter holds this same list instance, so rows are changed in place and then announced
     * with notifyDataSetChanged instead of handing the adapter a new list.
     */
    private val mOrderShippingAndInstallList : MutableList<OrderShippingAndInstallInfo> by lazy {
        arrayListOf<OrderShippingAndInstallInfo >()
    }

    private val mAdapter : OrderShippingAndInstallAdapter by lazy {
        OrderShippingAndInstallAdapter(mOrderShippingAndInstallList)
    }

    /**
     * Assigned in checkNetwork, and getData's callbacks use it, so checkNetwork has to build it
     * before any request is sent.
     */
    lateinit var mStatusLayoutManager: StatusLayoutManager

    companion object {
        const val STORE_ID = "store_id" //门店id
        const val ORDER_ID = "orderId" //订单id
        const val SHIPPING_GROUP_ID = "shippingGroupId" //发货单id
        const val STORE_STATUS = "store_status" //门店状态
        const val QUERY_TYPE = "queryType" //查询类型 1:配送轨迹;2:安装轨迹
        const val SHIPPING_TYPE = "1" //配送
        const val INSTALL_TYPE = "2" //安装
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_order_shipping_and_install)
        initView()
        checkNetwork()
    }

    private fun checkNetwork() {
        // Wraps the content LinearLayout so it can switch between content and error views; a
        // reload click repeats the same request with the same ids.
        mStatusLayoutManager = StatusLayoutManager.Builder(findViewById<LinearLayout>(R.id.ll_order_shipping_install_content))!!.setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
            override fun onReLoadClick(view: View?) {
                getData()
            }
        }).build()
        // When offline at start, no request is made and the error layout's reload click becomes
        // the way to retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getData()
        } else {
            mStatusLayoutManager.showErrorLayout()
        }
    }

    private fun getData() {
        showLoadingDialog()
        val orderDetailModule = OrderDetailModule()
        // Each call creates a fresh OrderDetailModule, and all three callback paths hide the
        // loading dialog.
        orderDetailModule.getOrderShippingAndInstall(mOrderId, mShippingGroupId, mQueryType, object : OrderDetailCallBack<ShippingAndInstallDataBean> {
            override fun onSuccess(response: ShippingAndInstallDataBean) {
                hideLoadingDialog()
                // Clearing before translateData keeps a retry from appending a second copy of the
                // rows to the previous result.
                mOrderShippingAndInstallList.clear()
                mStatusLayoutManager.showContentLayout()
                translateData(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                mStatusLayoutManager.showErrorLayout()
                hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                mStatusLayoutManager.showErrorLayout()
                hideLoadingDialog()
            }
        })
    }

    /**
     * Rows are added in a fixed order: product row, then the staff row if present, then history
     * entries in response order. If data is null, nothing is added and the adapter is still
     * refreshed, so it shows the cleared, empty list.
     */
    private fun translateData(shippingAndInstallBean: ShippingAndInstallDataBean) {
        shippingAndInstallBean?.data?.let {
            // Only the first product's image is used; a null or empty product list gives "".
            val productImg: String = it.productList?.firstOrNull()?.img ?:""
            // The first argument is true only when the query type is "1", so it is false for the
            // install type or an unknown type; formId and companyName are each passed at two
            // positions.
            mOrderShippingAndInstallList.add(
                OrderShippingProductInfo(//物流
                    mQueryType == "1",
                    productImg,
                    0,
                    it.companyName ?: "",
                    it.formId ?: "",
                    it.shippingGroupId ?: "",
                    it.formId ?: "",
                    it.companyName ?: "",
                    it.companyCode ?: ""
                )
            )
            //配送/安装人员信息
            val staffName = it.staffName
            val staffPhone = it.staffPhone
            val staffImg = it.staffImg
            // The staff row is added only when all three fields are present, so a missing photo
            // alone drops the whole row.
            if (staffName!=null&&staffPhone!=null&&staffImg!=null){
                mOrderShippingAndInstallList.add(OrderShippingStaffInfo(
                    staffName,
                    staffPhone,
                    staffImg
                ))
            }
            //历史记录
            it.orderHistories?.forEachIndexed { index, item ->
                mOrderShippingAndInstallList.add(OrderShippingHistory(
                    item.historyContent ?: "",
                    item.historyTime ?: "",
                    index == 0
                ))
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun initView() {
        // Missing extras become "", so all three lateinit fields are always set before getData
        // reads them.
        mOrderId = intent.getStringExtra(ORDER_ID) ?: ""
        mShippingGroupId = intent.getStringExtra(SHIPPING_GROUP_ID) ?: ""
        mQueryType = intent.getStringExtra(QUERY_TYPE) ?: ""
        //标题
        val titleBarBuilder = TitleBar.Builder()
        // Any type other than SHIPPING_TYPE, including "", gets the install title.
        if (mQueryType == SHIPPING_TYPE) {
            titleBarBuilder.titleName("订单轨迹")
        } else {
            titleBarBuilder.titleName("安装跟踪")
        }
        findViewById<TitleBar>(R.id.title_bar_title).run {
            setTitleBarBuilder(titleBarBuilder)
        }
        //内容
        findViewById<RecyclerView>(R.id.rv_order_shipping_and_install).run {
            layoutManager = LinearLayoutManager(this@OrderShippingAndInstallActivity)
            adapter = mAdapter
        }
    }
}
