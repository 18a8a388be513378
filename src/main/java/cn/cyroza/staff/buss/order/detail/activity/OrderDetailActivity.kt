/*
 * Shows the details of one order to store staff. It reads the order id, shipping group id and
 * store id from the launching intent, and fetches the order through OrderDetailModule on each
 * onStart unless a share flow asked to skip one reload. The response is flattened into the shared
 * mOrderDetailList of row objects, and the RecyclerView is refreshed through mAdapter. The
 * translate methods append rows in a fixed order and some read state set just before them, such as
 * mIsHasAddress, so their call order matters. Bottom action buttons and presell amount text are
 * written straight onto views, and clicks are routed through GRouter, explicit intents or the
 * inherited orderPre.
 */
package cn.cyroza.staff.buss.order.detail.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.adapter.OrderDetailAdapter
import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailPromotion
import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailShareData
import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailShippingGroupItem
import cn.cyroza.staff.buss.order.detail.bean.response.OrderReturnHistorys
import cn.cyroza.staff.buss.order.detail.bean.response.StaffOrderInfo
import cn.cyroza.staff.buss.order.detail.domain.EmpInvoiceDetail
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailButton
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailButtons
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsButton
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsGiftInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInstallAndPromotion
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailISPInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailISPInfoList
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInvoiceInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPayAmountInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPayMethod
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPresellPayAmountInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSalePromotions
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSalesPromotion
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSelfPickUpCode
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailShippingMemberAddress
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailUsedService
import cn.cyroza.staff.buss.order.detail.domain.OrderReturnHistorysList
import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.detail.domain.ReturnOrderTip
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderAppointmentActivity
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderCreateFileActivity
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule
import cn.cyroza.staff.buss.order.detail.widget.WarrantyAgreementDialog
import cn.cyroza.staff.buss.order.list.bean.OrderRejectOrderBean
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity
import cn.cyroza.staff.buss.scheme.yanbaoselect.YanBaoSelectParamsBean
import cn.cyroza.staff.buss.sharebus.ShareLauncher
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest

import com.cyroza.bus.share.bean.Analysis
import com.cyroza.bus.share.bean.ChannelSelect
import com.cyroza.bus.share.bean.Source
import com.cyroza.bus.share.bean.TargetMessage
import com.cyroza.bus.share.bean.TemplateParam
import com.cyroza.bus.share.bean.UniversalParam
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils

import java.util.ArrayList

/**
 * The annotation gives the router framework a route value and an html path for this screen.
 */
@IActivity(value = "/SOrder/OrderDetailActivity", html = "/lg_order_orderdetail.html")
class OrderDetailActivity : OrderBaseActivity() {

    /**
     * COMMON_ORDER_TYPE and PRESELL_ORDER_TYPE are compared with staffOrderInfo.orderType. The
     * 2000x and 2000xx values are plain Int constants and do not form one continuous range: 20009
     * is followed by 200010, not 20010.
     */
    companion object {
        /**
         * When orderType equals this value, translateOrderDetailData adds an
         * OrderDetailPayAmountInfo row.
         */
        const val COMMON_ORDER_TYPE = "2"
        /**
         * When orderType equals this value, translateOrderDetailData adds an
         * OrderDetailPresellPayAmountInfo row and also fills the fixed payment amount bar through
         * dealOrderPreSell.
         */
        const val PRESELL_ORDER_TYPE = "5"
        const val ORDER_DETAIL_REFRESH_LIST = 20001//刷新订单列表
        const val ORDER_DETAIL_TO_SHIPPING_HISTORY = 20002//配送历史
        const val ORDER_DETAIL_TO_INSTALL_HISTORY = 20003//安装历史
        const val ORDER_DETAIL_TO_RECORD_MODIFY = 20004//修改记录
        const val ORDER_DETAIL_TIME_FINISH = 20005

        const val ORDER_DETAIL_TO_BUY_WARRANTY = 20006 //去购买质保和保险

        const val ORDER_DETAIL_TO_WARRANTY_AGREEMENT = 20007 //发送质保协议

        const val ORDER_DETAIL_TO_RETURN_APPLY = 20008 //退货申请

        const val ORDER_DETAIL_TO_RETURN_TIP_DETAIL = 20009 //退货提示跳转

        const val ORDER_DETAIL_TO_AMEND_RECORD_PAGE = 200010 //修改预约页面跳转到登记页面

        const val ORDER_DETAIL_TO_WARRANTY_INSURED = 200011//质保&保险
        const val ORDER_DETAIL_TO_SUPPLY_WARRANTY_INSURED = 200012//补充质保&保险

        const val ORDER_DETAIL_TO_SERVICE_TRACK = 200013//跳转服务单工单列表

        const val ORDER_DETAIL_TO_APPOINTMENT_MODIFY = 200014//修改预约

        const val ORDER_DETAIL_TO_RESERVE_MODIFY = 200015//跳转预约安装
        const val ORDER_DETAIL_TO_SERVICE_HISTORY = 200016//跳转服务历史
    }


    /**
     * Built in initStatusLayout during onCreate. Since onStart always runs after onCreate, it is
     * ready before checkNetwork first calls showErrorLayout.
     */
    lateinit var mStatusLayoutManager: StatusLayoutManager//状态切换
    /**
     * Filled from the "orderId" intent extra in initView, or an empty string when the extra is
     * absent. It is passed to the detail request and to every route and dialog opened from this
     * screen.
     */
    lateinit var mOrderId: String//订单id
    lateinit var mShippingGroupId: String//物流订单号
    /**
     * Reset to "" and then set from the invoice info on each successful load. toWarrantyAgreement
     * reads it, so a load must have completed before that method runs.
     */
    private lateinit var mInvoiceEmail: String // 发票邮箱
    /**
     * Read from the "from_cashier" extra, default false. When true, both the title bar back arrow
     * and the system back key open the home screen on tab 3 instead of finishing.
     */
    private var mIsFromCashier = false//是否从收银页进入
    /**
     * Recomputed on every load: true when empPayAmount.allowanceRatioAmountDesc is non-empty. The
     * Invoice_Modify button uses it to choose "jnbt" or "oder" as the invoice source.
     */
    private var mIsJNBTGoods = false//是否是补贴商品订单
    /**
     * The search icon inside the inflated right-hand title view; tapping it runs checkNetwork,
     * which reloads the order.
     */
    private lateinit var mTitleRight: View //标题栏右侧按钮
    private lateinit var mStoreId: String //门店id
    /**
     * Checked before the record, appointment and invoice edits. When true, each of them shows a
     * toast and returns without navigating.
     */
    var mTimeIsFinish: Boolean = false//为true时订单已取消，不可修改
    /**
     * Set from whether the first shipping group has a member address. It must be assigned before
     * translateOrderDetailInfo runs, because that method copies it into the OrderDetailInfo row.
     */
    private var mIsHasAddress = true//是否有收货人信息

    /**
     * When true, the next onStart clears the flag and skips the reload. That one return to the
     * screen keeps the current list, and any later onStart reloads again.
     */
    var mIsGiftShareRuleSkip = false

    /**
     * Acts only when the row is a ReturnOrderTip and passes that row's supernatantUrl to
     * presenter.goToReturnOrderTip. Any other row type is ignored.
     */
    internal fun toReturnTipDetail(orderDetailBase: OrderDetailBase) {
        if (orderDetailBase is ReturnOrderTip) {
            presenter.goToReturnOrderTip(this, orderDetailBase.supernatantUrl)
        }
    }

    /**
     * 去购买质保
     */
    internal fun toBuyWarranty(orderDetailBase: OrderDetailBase) {
        // Only an OrderDetailGoodsInfo row fills the bean. For any other row type the bean is sent
        // with its default values.
        val bean = YanBaoSelectParamsBean()

        when (orderDetailBase) {
            is OrderDetailGoodsInfo -> {
                // Business type "3" is sent together with the item id and both order identifiers
                // for a regular goods row.
                bean.businessType = "3"
                bean.itemid = orderDetailBase.commerceItemId
                bean.orderId = mOrderId
                bean.shippingGroupId = mShippingGroupId
            }
            is OrderDetailGoodsGiftInfo -> {
            }
        }

        // The bean travels as a Parcelable under the key "yanbaoxuanzselectparamskey", so the
        // target screen must read it under that same key.
        val gArouter = GRouter.getInstance()
            .build("/Yanbao/YanbaoSelectActivity")
            .withParcelable("yanbaoxuanzselectparamskey", bean)

        gArouter.navigation(this)


    }

    /**
     * 发送质保协议
     */
    internal fun toWarrantyAgreement(orderDetailBase: OrderDetailBase) {

        // Both values stay empty strings unless the row is a gift or goods row. The dialog then
        // receives the order, shipping group, item and the invoice email loaded with the order.
        var itemId = ""
        var commerceItemName = ""
        if (orderDetailBase is OrderDetailGoodsGiftInfo) {
            itemId = orderDetailBase.commerceItemId
            commerceItemName = orderDetailBase.name

        } else if (orderDetailBase is OrderDetailGoodsInfo) {
            itemId = orderDetailBase.commerceItemId
            commerceItemName = orderDetailBase.name
        }

        //发送协议参数
        val sendWarrantyAgreementParams = WarrantyAgreementDialog.SendWarrantyAgreementParams(mOrderId, mShippingGroupId, itemId, commerceItemName, mInvoiceEmail)
        //弹出Dialog
        val warrantyAgreementDialog = WarrantyAgreementDialog(this, sendWarrantyAgreementParams)
        // The dialog is given all five values through SendWarrantyAgreementParams, and this method
        // does nothing after calling show.
        warrantyAgreementDialog.show()


    }

    /**
     * 退货申请
     */
    internal fun toReturnApply(orderDetailBase: OrderDetailBase) {

        // Item id and detail id come from either a gift row or a goods row. For any other row both
        // stay empty, but the route still opens.
        var itemId = ""
        var detailId = ""
        if (orderDetailBase is OrderDetailGoodsGiftInfo) {
            itemId = orderDetailBase.commerceItemId
            detailId = orderDetailBase.detailId

        } else if (orderDetailBase is OrderDetailGoodsInfo) {
            itemId = orderDetailBase.commerceItemId
            detailId = orderDetailBase.detailId
        }

        // Every value is passed as a string extra. mStoreId is "" when the launching intent had no
        // "store_id".
        GRouter.getInstance()
            .build("/SReturn/ReturnApplyFormActivity")
            .withString("orderId", mOrderId)
            .withString("shipId", mShippingGroupId)
            .withString("commerceItemId", itemId)
            .withString("detailId", detailId)
            .withString("storeId", mStoreId)
            .navigation(this)
    }

    /**
     * 修改记录
     */
    internal fun toModifyRecord(orderDetailBase: OrderDetailBase) {
        // A cancelled order blocks record editing before any intent is built.
        if (mTimeIsFinish) {
            ToastUtils.showToast("订单已取消")
            return
        }
        // An explicit Intent to OrderCreateFileActivity carries the order id, the shipping group
        // id and the tapped item's commerceItemId.
        val intent = Intent()
        intent.setClass(this, OrderCreateFileActivity::class.java)
        intent.putExtra("orderId", mOrderId)
        intent.putExtra("shippingGroupId", mShippingGroupId)
        // Stays "" for rows that are neither gift nor goods rows, and is still put into the
        // intent.
        var itemId = ""
        if (orderDetailBase is OrderDetailGoodsGiftInfo) {
            itemId = orderDetailBase.commerceItemId

        } else if (orderDetailBase is OrderDetailGoodsInfo) {
            itemId = orderDetailBase.commerceItemId
        }

        intent.putExtra("commerceItemId", itemId)
        startActivity(intent)
    }

    /**
     * 修改预约
     */
    internal fun toModifyAppointment(orderDetailBase: OrderDetailBase) {
        // Uses the same cancelled-order guard and the same extras as toModifyRecord, but opens
        // OrderAppointmentActivity instead.
        if (mTimeIsFinish) {
            ToastUtils.showToast("订单已取消")
            return
        }

        val intent = Intent()
        intent.setClass(this, OrderAppointmentActivity::class.java)
        intent.putExtra("orderId", mOrderId)
        intent.putExtra("shippingGroupId", mShippingGroupId)
        var itemId = ""
        if (orderDetailBase is OrderDetailGoodsGiftInfo) {
            itemId = orderDetailBase.commerceItemId

        } else if (orderDetailBase is OrderDetailGoodsInfo) {
            itemId = orderDetailBase.commerceItemId
        }

        intent.putExtra("commerceItemId", itemId)
        startActivity(intent)


    }

    //处理订单按钮点击事件
    private fun dealOrderDetailButtonClick(orderButton: OrderDetailButton) {
        // Dispatches on the server's button code string. A code not listed here falls through
        // silently, so a new button code does nothing until a branch is added.
        when (orderButton.code) {
            "Cancel_Order" -> {//取消订单
                // A non-empty tips text replaces the real cancel flow with an information-only
                // dialog. The cancel dialog from orderPre opens only when tips is empty.
                if (orderButton.tips.isNotEmpty()) {
                    showShieldedDialog(this, "取消订单确认", orderButton.tips)
                } else {
                    // A null cancleOrderTip is passed as an empty string.
                    orderPre.showDeleteDialog(this, mOrderId, mShippingGroupId, orderButton.cancleOrderTip
                            ?: "")
                }
            }
            "Cancel_Ship" -> {//取消发货
                // Same tips rule as Cancel_Order, including the same dialog title, but it falls
                // back to orderPre.showCancelDialog.
                if (orderButton.tips.isNotEmpty()) {
                    showShieldedDialog(this, "取消订单确认", orderButton.tips)
                } else {
                    orderPre.showCancelDialog(this, mOrderId, mShippingGroupId, orderButton.cancleOrderTip
                            ?: "")
                }
            }
            "Reject_Order" -> {//拒收
                // Reject needs the store id as well as the order ids. onRejectOrderSuccess handles
                // the result.
                orderPre.showRejectOrder(this, mOrderId, mShippingGroupId, mStoreId)
            }
            "Service_Track" -> {//售后跟踪
                // Service_Track and Order_Appointment do nothing when buttonUrl is empty.
                // Otherwise the url is handed to orderPre.jumpScheme.
                if (orderButton.buttonUrl.length > 0) {
                    orderPre.jumpScheme(this, orderButton.buttonUrl)
                }
            }
            "Order_Appointment" -> {//预约安装
                if (orderButton.buttonUrl.length > 0) {
                    orderPre.jumpScheme(this, orderButton.buttonUrl)
                }
            }
            "Delivery_History" -> {//配送历史
                // Delivery and install history share toOrderTrack and differ only in the track
                // type argument, "1" here and "2" below.
                orderPre.toOrderTrack(this, "1", mOrderId, mShippingGroupId)
            }
            "Install_History" -> {//安装历史
                orderPre.toOrderTrack(this, "2", mOrderId, mShippingGroupId)
            }
            "Invoice_Modify" -> {//发票修改
                // The invoice button has the same cancelled-order guard as the record and
                // appointment edits.
                if (mTimeIsFinish) {
                    ToastUtils.showToast("订单已取消")
                    return
                }
                // isSeeInvoice comes from the order's invoice info and was copied into every
                // button. "Y" sends existFlag "0", and any other value, including "", sends "1".
                val invoicFlag = if (orderButton.isSeeInvoice == "Y") "0" else "1"
                val invocieSource = if (mIsJNBTGoods) "jnbt" else "oder"
                GRouter.getInstance().build("/sshopList/InvoiceActivity")
                    .withString("invocie_source", invocieSource)
                    .withString("ORDERID", mOrderId)
                    .withString("shippingGroupId", mShippingGroupId)
                    .withString("existFlag", invoicFlag)
                    .navigation(this)
            }
            "Pay_Now" -> {//交全款
                // Full and deposit payment send only the order id, the temp card flag, the pay
                // type and the shipping group. Pay_Final also sends the item fields that each
                // button copied from the first item of the first shipping group.
                orderPre.toPay(this, PayInfo(mOrderId, orderButton.isTempCard, "Pay_Now", shippingGroupId = mShippingGroupId))
            }
            "Pay_Deposit" -> {//交定金
                orderPre.toPay(this, PayInfo(mOrderId, orderButton.isTempCard, "Pay_Deposit", shippingGroupId = mShippingGroupId))
            }
            "Pay_Final" -> {//交尾款
                orderPre.toPay(this, PayInfo(orderId = mOrderId, isTempCard = orderButton.isTempCard, payType = "Pay_Final", isSelectMode = orderButton.isSelectMode, commerceItemId = orderButton.commerceItemId
                    , skuNo = orderButton.skuNo, shippingMethod = orderButton.shippingMethod, type = orderButton.type, needRecordFlag = orderButton.needRecordFlag, shippingGroupId = mShippingGroupId))
            }
        }
    }


    /**
     * A dataInfo.isRejectOrder of "Y" shows a fixed success toast. Otherwise the server's resMsg
     * is shown, or an empty toast if it is null. In both cases the order is reloaded.
     */
    override fun onRejectOrderSuccess(response: OrderRejectOrderBean) {
        //显示成功
        if (response.dataInfo?.isRejectOrder == "Y") {
            ToastUtils.showToast("订单已成功拒收")
        } else {
            ToastUtils.showToast(response.dataInfo?.resMsg ?: "")
        }
        checkNetwork()
    }

    /**
     * After a cancel succeeds, the order is reloaded so that the state and buttons are rebuilt
     * from the server.
     */
    override fun onCancelOrderSuccess() {
        checkNetwork()
    }


    /**
     * initView must run before initStatusLayout and before onStart. It fills the id fields and
     * connects the adapter that the first load in onStart relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_order_detail)
        initView()
        initStatusLayout()

    }

    private fun initStatusLayout() {
        // The status overlay wraps ll_order_detail_content. Its reload click calls getData
        // directly, without the network check that checkNetwork does.
        mStatusLayoutManager = StatusLayoutManager.Builder(findViewById<LinearLayout>(R.id.ll_order_detail_content))
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(view: View?) {
                        getData()
                    }
                }).build()
    }

    /**
     * Every return to this screen, including the first start, reloads the order, except for the
     * single skip requested through mIsGiftShareRuleSkip.
     */
    override fun onStart() {
        super.onStart()

        if (mIsGiftShareRuleSkip) {
            mIsGiftShareRuleSkip = false
        } else {
            checkNetwork()
        }

    }

    private fun initView() {
        // A missing extra becomes an empty string. The empty id is still sent in the detail
        // request.
        mOrderId = intent.getStringExtra("orderId") ?: ""
        mShippingGroupId = intent.getStringExtra("shippingGroupId") ?: ""
        mStoreId = intent.getStringExtra("store_id") ?: ""
        mIsFromCashier = intent.getBooleanExtra("from_cashier", false)
        val rvOrderDetail = this.findViewById<RecyclerView>(R.id.rv_order_detail)
        rvOrderDetail.layoutManager = LinearLayoutManager(this)
        // Reading mAdapter here triggers its lazy creation, so the adapter exists before any data
        // is loaded.
        rvOrderDetail.adapter = mAdapter
        // The right-hand title view is inflated without a parent and then handed to
        // TitleBar.setRight.
        val titleRight = LayoutInflater.from(this).inflate(R.layout.or_titlebar_title_right, null)
        mTitleRight = titleRight.findViewById(R.id.im_right_search)
        mTitleRight.setOnClickListener {
            checkNetwork()
        }
        this.findViewById<TitleBar>(R.id.order_details_tb_title).setRight(titleRight)
        // The left arrow repeats the onBackPressed logic, so both back paths behave the same way.
        val titleBarBuilder = TitleBar.Builder().leftViewClick(View.OnClickListener {
            if (mIsFromCashier) {
                // Coming from the cashier, back opens the home activity with home_tab set to 3
                // instead of returning to the cashier.
                GRouter.getInstance().build("/home/GomeStaffHomeActivity")
                        .withInt("home_tab", 3)
                        .navigation(this)
            } else {
                finish()
            }
        })
        this.findViewById<TitleBar>(R.id.order_details_tb_title).setTitleBarBuilder(titleBarBuilder)
    }

    /**
     * super.onBackPressed is not called. This screen finishes only in the else branch.
     */
    override fun onBackPressed() {
        if (mIsFromCashier) {
            GRouter.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt("home_tab", 3)
                    .navigation(this)
        } else {
            finish()
        }
    }

    private fun checkNetwork() {
        // Without a network connection no request is made and the error layout is shown. Its
        // reload click then calls getData.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getData()
        } else {
            mStatusLayoutManager.showErrorLayout()
        }
    }

    private fun getData() {
        // A new OrderDetailModule is created for each request. Failure and error callbacks both
        // hide the loading dialog and show the error layout, and the list keeps the rows from the
        // last successful load.
        showLoadingDialog()
        val orderDetailModule = OrderDetailModule()
        orderDetailModule.getOrderDetail(mOrderId, mShippingGroupId, mStoreId, object : OrderDetailCallBack<OrderDetailDataBean> {
            override fun onFailure(throwable: Throwable?) {
                hideLoadingDialog()
                mStatusLayoutManager.showErrorLayout()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                hideLoadingDialog()
                mStatusLayoutManager.showErrorLayout()
            }

            // On success the content layout is shown and the list is cleared before it is rebuilt,
            // so rows from the previous load never pile up across reloads.
            override fun onSuccess(response: OrderDetailDataBean) {
                hideLoadingDialog()
                //更改状态
                mStatusLayoutManager.showContentLayout()
                //清空数据
                mOrderDetailList.clear()
                //处理数据
                translateOrderDetailData(response)
            }

        })
    }

    /**
     * Both values are created on first access by the lazy initializers passed in. mOrderDetailList
     * is cleared and refilled on each successful load.
     */
    internal val mAdapter by lazy(MAdapterFactory(this))
    internal val mOrderDetailList by lazy(OrderDetailListProvider)

    /**
     * Appends rows in this order: return tip, order info, shipping groups with their items,
     * order-level gifts and promotions, payment method, pickup code, invoice, amounts, return
     * info, return history, cards. It then sets the buttons and the time bars and notifies the
     * adapter. A null data only triggers the notify.
     */
    fun translateOrderDetailData(orderDetailDataBean: OrderDetailDataBean) {
        if (orderDetailDataBean.data != null) {
            // A null shipping group list stops the rebuild after a toast. The list was already
            // cleared in onSuccess and no rows are added, but the adapter is still not notified on
            // this early return.
            if (orderDetailDataBean.data.shippingGroupList == null) {
                ToastUtils.showToast("数据异常！")
                return
            }
            // Only the first shipping group decides mIsHasAddress, and the list is read at index
            // 0, so at least one group is expected here.
            mIsHasAddress = orderDetailDataBean.data.shippingGroupList[0]?.memberAdress != null
            val allowanceRatioAmountDesc = orderDetailDataBean.data.staffOrderInfo?.empPayAmount?.allowanceRatioAmountDesc
            // For example, a desc of "" or null leaves mIsJNBTGoods false, and any visible text
            // sets it true.
            mIsJNBTGoods = !TextUtils.isEmpty(allowanceRatioAmountDesc)

            translateOrderTip(orderDetailDataBean.data.staffOrderInfo)

            translateOrderDetailInfo(orderDetailDataBean.data.staffOrderInfo)

            translateOrderShippingGroupList(orderDetailDataBean.data.shippingGroupList, orderDetailDataBean.data.staffOrderInfo.isSplit)

            translateOrderPromotion(orderDetailDataBean.data.staffOrderInfo.mulitItemPromotion)

            //支付方式
            if (orderDetailDataBean.data.staffOrderInfo.empPayAmount.payMethodDesc != null
                    && orderDetailDataBean.data.staffOrderInfo.orderId != null
                    && orderDetailDataBean.data.staffOrderInfo.isRefundOrder != null
                    && !TextUtils.isEmpty(orderDetailDataBean.data.staffOrderInfo.empPayAmount.paymentWay)) {
                // The payment method row is added only when the method desc, orderId and
                // isRefundOrder are present and paymentWay is non-empty. The isRefundOrder null
                // check in this condition is what backs the !! below.
                mOrderDetailList.add(OrderDetailPayMethod(orderDetailDataBean.data.staffOrderInfo.empPayAmount.payMethodDesc,
                        orderDetailDataBean.data.staffOrderInfo.orderId,
                        orderDetailDataBean.data.staffOrderInfo.shippingGroupId,
                        orderDetailDataBean.data.staffOrderInfo.isRefundOrder!!,
                        orderDetailDataBean.data.shippingGroupList,
                        orderDetailDataBean.data.staffOrderInfo.empPayAmount.paymentWay,
                        orderDetailDataBean.data.staffOrderInfo.empPayAmount.identificationCode))
            }
            //自提码
            if (orderDetailDataBean.data.shippingGroupList[0].selfPickUpCodeFlag == 1) {
                // A pickup code row appears only when the first shipping group's
                // selfPickUpCodeFlag equals 1. A null shippingGroupId is passed as "".
                mOrderDetailList.add(OrderDetailSelfPickUpCode(
                        orderDetailDataBean.data.staffOrderInfo.orderId,
                        orderDetailDataBean.data.staffOrderInfo.shippingGroupId
                                ?: "", orderDetailDataBean.data.shippingGroupList[0].shippingMethod
                ))
            }

            // Cleared on every load, so an order without invoice info leaves no email from an
            // earlier load.
            mInvoiceEmail = ""
            // Ends holding the isFullDeposit of the last item of the last group, with null read as
            // 0. For example, items with flags 1 then null give 0. Only the value 1 counts as true
            // when it is passed to the invoice row.
            var isCanRefund = 0
            orderDetailDataBean.data.shippingGroupList.forEach { betch ->
                // 取最后一个商品的全额预定标记
                betch.commerceItems.forEach { goods ->
                   isCanRefund = goods.isFullDeposit ?: 0

                }
            }

            // The invoice row is added only when invoiceInfo exists. Each nullable string is
            // replaced by "", so the row never receives null for those fields.
            if (orderDetailDataBean.data.staffOrderInfo.invoiceInfo != null) {
                mInvoiceEmail = orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceEmail
                        ?: ""
                //发票详情list
                val orderDetailInvoiceList = mutableListOf<EmpInvoiceDetail>()
                // A null invoiceDetails gives an empty detail list. Each entry maps its number and
                // both urls to EmpInvoiceDetail, with missing values as "".
                orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceDetails?.forEach {
                    orderDetailInvoiceList
                            .add(EmpInvoiceDetail(it.invoiceNumber
                                    ?: "", it.invoiceUrl
                                    ?: "", it.wapElecinvoiceUrl ?: ""))
                }
                // isCanRefund == 1 is the only derived argument in this row. Everything else is
                // copied from invoiceInfo one to one.
                mOrderDetailList.add(OrderDetailInvoiceInfo(
                        orderDetailDataBean.data.staffOrderInfo.orderId,
                        orderDetailDataBean.data.staffOrderInfo.shippingGroupId
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceMediaType,
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceTypeStr
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceHeadType,
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceHeadContent
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.taxpayerNo
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceContent
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceEmail
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceState
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.isOnlyModifyEmail
                                ?: "", orderDetailDataBean.data.staffOrderInfo.invoiceInfo.isSeeInvoice
                        ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.operationEmail
                                ?: "", orderDetailInvoiceList
                        , orderDetailDataBean.data.staffOrderInfo.invoiceInfo.auditStatus, orderDetailDataBean.data.staffOrderInfo.invoiceInfo.auditStatusDesc
                        ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.auditStatusTip
                                ?: "", orderDetailDataBean.data.staffOrderInfo.invoiceInfo.registeredAddress
                        ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.registeredPhone
                                ?: "", orderDetailDataBean.data.staffOrderInfo.invoiceInfo.openingBank
                        ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.bankAccount
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceConsignee
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceConsigneePhone
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoicePostAddress
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.invoiceInfo.invoiceStateDesc
                                ?: "", isCanRefund == 1, orderDetailDataBean.data.staffOrderInfo.invoiceInfo.message
                        ?: ""))
            }

            // empPayAmount is read without a null check here and in the pay method check above, so
            // a successful response is expected to carry it.
            val empPayAmount = orderDetailDataBean.data.staffOrderInfo.empPayAmount


            // An orderType of "2" adds a normal amount row and "5" adds a presell row. Any other
            // type adds no amount row at all.
            if (COMMON_ORDER_TYPE == orderDetailDataBean.data.staffOrderInfo.orderType) {
                //普通订单 orderType==2
                mOrderDetailList.add(
                        OrderDetailPayAmountInfo(
                                orderDetailDataBean.data.staffOrderInfo.orderId,
                                orderDetailDataBean.data.staffOrderInfo.shippingGroupId ?: "",
                                empPayAmount.paymentAmount ?: "",
                                empPayAmount.paymentAmountDesc ?: "",
                                empPayAmount.useGomeCoupon ?: "",
                                empPayAmount.useGomeCouponDesc ?: "",
                                empPayAmount.useGomeBean ?: "",
                                empPayAmount.useGomeBeanDesc ?: "",
                                empPayAmount.shippingCost ?: "",
                                empPayAmount.shippingCostDesc ?: "",
                                empPayAmount.orderAmount ?: "",
                                empPayAmount.orderAmountDesc ?: "",
                                orderDetailDataBean.data.staffOrderInfo.stateCode
                                        ?: "",
                                orderDetailDataBean.data.staffOrderInfo.goodsNum,
                                empPayAmount.giftSplitAmount ?: "",
                                empPayAmount.giftSplitAmountDesc ?: "",
                                empPayAmount.discountAmount ?: 0,
                                empPayAmount.discountAmountDesc ?: "",
                                empPayAmount.barterSplitAmount ?: "",
                                empPayAmount.barterSplitAmountDesc ?: "",
                                empPayAmount.allowanceRatioAmount ?: "",
                                empPayAmount.allowanceRatioAmountDesc ?: "",
                                empPayAmount.useDepositAmountDesc,
                                empPayAmount.useBlueCardAmountDesc,
                                empPayAmount.useAllowanceCardAmountDesc,
                                empPayAmount.payReductionAmountDesc,
                                empPayAmount.serviceCouponAmountDesc,
                                empPayAmount.identificationCode,
                                empPayAmount.useConsumeCouponDesc,
                                empPayAmount.redPacketAmountDesc
                        )
                )
            } else if (PRESELL_ORDER_TYPE == orderDetailDataBean.data.staffOrderInfo.orderType) { //是预售
                //预售订单 orderType==5
                val orderDetailPresellPayAmountInfo = OrderDetailPresellPayAmountInfo(
                        empPayAmount.shippingCost ?: "",
                        empPayAmount.shippingCostDesc ?: "",
                        empPayAmount.depositAmount ?: "",
                        empPayAmount.depositAmountDesc ?: "",
                        empPayAmount.depositExpandAmount ?: "",
                        empPayAmount.depositExpandAmountDesc ?: "",
                        empPayAmount.balanceAmount ?: "",
                        empPayAmount.balanceAmountDesc ?: "",
                        empPayAmount.balanceExpandAmount ?: "",
                        empPayAmount.balanceExpandAmountDesc ?: "",
                        empPayAmount.orderAmount ?: "",
                        empPayAmount.orderAmountDesc ?: "",
                        orderDetailDataBean.data.staffOrderInfo.stateCode
                                ?: "",
                        orderDetailDataBean.data.staffOrderInfo.goodsNum,
                        empPayAmount.paymentAmountDesc ?: "",
                        empPayAmount.discountAmount ?: 0,
                        empPayAmount.discountAmountDesc ?: "",
                        empPayAmount.allowanceRatioAmount ?: "",
                        empPayAmount.allowanceRatioAmountDesc ?: ""
                )

                // The presell row is added to the list and the same object then drives the fixed
                // payment amount bar outside the list.
                mOrderDetailList.add(
                        orderDetailPresellPayAmountInfo
                )

                // Must run after the row is built because it reads that row's stateCode and desc
                // fields.
                dealOrderPreSell(orderDetailPresellPayAmountInfo)
            }

            //换货退货信息
            //退货消息
            if (orderDetailDataBean.data.staffOrderInfo.returnInfo != null
                    && (StringUtils.isNotEmpty(orderDetailDataBean.data.staffOrderInfo.returnInfo.returnOrderType)
                            || !ListUtils.isEmpty(orderDetailDataBean.data.staffOrderInfo.returnInfo.empReturnRequests))) {
                // The return info object from the response is changed in place by writing mStoreId
                // into storeCode, and it is then added as a row. It is added only when it has a
                // returnOrderType or at least one return request.
                orderDetailDataBean.data.staffOrderInfo.returnInfo.storeCode = mStoreId
                mOrderDetailList.add(orderDetailDataBean.data.staffOrderInfo.returnInfo)
            }
            //退货状态记录
            if (!ListUtils.isEmpty(orderDetailDataBean.data.staffOrderInfo.orderReturnHistorys)) {
                val orderReturnHistorysList = mutableListOf<OrderReturnHistorys>()
                orderDetailDataBean.data.staffOrderInfo.orderReturnHistorys.forEach {
                    orderReturnHistorysList.add(OrderReturnHistorys(it.workId, it.returnDate, it.returnState, it.returnStateDesc))
                }
                mOrderDetailList.add(OrderReturnHistorysList(orderReturnHistorysList))
            }
            //服务
            if (orderDetailDataBean.data.staffOrderInfo.cardInfos != null) {
                // Any non-null cardInfos list adds one OrderDetailISPInfoList row, even when it is
                // empty.
                val orderDetailISPInfoList = mutableListOf<OrderDetailISPInfo>()
                orderDetailDataBean.data.staffOrderInfo.cardInfos.forEach {
                    orderDetailISPInfoList.add(OrderDetailISPInfo(it.cardNo, it.cardName, it.cardAmountDesc))
                }
                mOrderDetailList.add(OrderDetailISPInfoList(orderDetailISPInfoList))
            }
            //订单按钮
            if (orderDetailDataBean.data.staffOrderInfo.orderButtons != null) {
                // Every order button gets the commerceItemId, skuNo, shippingMethod and type of
                // the first item in the first shipping group, so Pay_Final always pays for that
                // item. This needs at least one item in that group.
                val orderDetailButtonList = mutableListOf<OrderDetailButton>()
                orderDetailDataBean.data.staffOrderInfo.orderButtons.forEach {
                    // isTempCard comes from the order, not from the button. isSeeInvoice is ""
                    // when the order has no invoice info.
                    orderDetailButtonList.add(OrderDetailButton(
                            it.code,
                            it.name,
                            it.isPromotion ?: "",
                            it.sort ?: "",
                            it.cancleOrderTip ?: "",
                            it.payOrderTip ?: "",
                            orderDetailDataBean.data.staffOrderInfo.isTempCard,
                            it.isSelectMode ?: "",
                            orderDetailDataBean.data.shippingGroupList[0].commerceItems[0].commerceItemId
                                    ?: "",
                            orderDetailDataBean.data.shippingGroupList[0].commerceItems[0].skuNo
                                    ?: "",
                            orderDetailDataBean.data.shippingGroupList[0].commerceItems[0].shippingMethod
                                    ?: "",
                            orderDetailDataBean.data.shippingGroupList[0].commerceItems[0].type.toString(),
                            it.needRecordFlag ?: "",
                            orderDetailDataBean.data.staffOrderInfo.invoiceInfo?.isSeeInvoice
                                    ?: "",
                            it.buttonUrl
                                    ?: "",
                            it.tips ?: ""))
                }
                // A null button list is handled as an empty one, which hides the button bar.
                dealOrderDetailButton(OrderDetailButtons(orderDetailButtonList))
            } else {
                //没有订单按钮
                dealOrderDetailButton(OrderDetailButtons(listOf()))
            }

            //实时确认运输时间点
            if (orderDetailDataBean?.data?.staffOrderInfo?.confirmShipPoint != null){

                // The two time bars sit outside the list and are shown only when their text is
                // non-null. An empty string still shows the bar.
                findViewById<RelativeLayout>(R.id.rl_order_detail_confirm_ship_point).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_order_detail_confirm_ship_point).text = orderDetailDataBean?.data?.staffOrderInfo?.confirmShipPoint
            }else{
                findViewById<RelativeLayout>(R.id.rl_order_detail_confirm_ship_point).visibility = View.GONE
            }

            // Same rule as the ship point bar, for payOrderPoint.
            if (orderDetailDataBean?.data?.staffOrderInfo?.payOrderPoint != null){
                findViewById<RelativeLayout>(R.id.rl_order_detail_confirm_ship_payOrderPoint).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_order_detail_confirm_ship_payOrderPoint).text = orderDetailDataBean?.data?.staffOrderInfo?.payOrderPoint
            }else{
                findViewById<RelativeLayout>(R.id.rl_order_detail_confirm_ship_payOrderPoint).visibility = View.GONE
            }
        }

        // Runs even when data is null, so the RecyclerView rebinds from whatever the list holds at
        // that point.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The tip row needs both the description and the url. If either one is missing, no tip row is
     * added.
     */
    private fun translateOrderTip(staffOrderInfo: StaffOrderInfo?) {
        if (staffOrderInfo?.supernatantDesc != null && staffOrderInfo.supernatantUrl != null) {
            mOrderDetailList.add(ReturnOrderTip(staffOrderInfo.supernatantDesc, staffOrderInfo.supernatantUrl))
        }
    }

    /**
     * Builds the single header row. The mIsHasAddress it passes was set earlier in
     * translateOrderDetailData, and null strings become "", while payExpiryDate, orderSource and
     * warrantyGoodDesc are passed as they come.
     */
    private fun translateOrderDetailInfo(staffOrderInfo: StaffOrderInfo) {
        mOrderDetailList.add(
                OrderDetailInfo(
                        staffOrderInfo.orderId,
                        staffOrderInfo.shippingGroupId ?: "",
                        staffOrderInfo.stateCode ?: "",
                        staffOrderInfo.state ?: "",
                        staffOrderInfo.stateDesc ?: "",
                        staffOrderInfo.payExpiryDate,
                        staffOrderInfo.memberCardId ?: "",
                        staffOrderInfo.lastOrderDeliveryHistory
                                ?: "",
                        staffOrderInfo.lastOrderDeliveryHistoryTime
                                ?: "",
                        staffOrderInfo.lastOrderInstallHistory
                                ?: "",
                        staffOrderInfo.lastOrderInstallHistoryTime
                                ?: "",
                        staffOrderInfo.isSplit ?: "",
                        mIsHasAddress,
                        staffOrderInfo.deliveryStaffName ?: "",
                        staffOrderInfo.deliveryStaffImg ?: "",
                        staffOrderInfo.deliveryStaffPhone ?: "",
                        staffOrderInfo.installStaffName ?: "",
                        staffOrderInfo.installStaffImg ?: "",
                        staffOrderInfo.installStaffTelephone ?: "",
                        staffOrderInfo.lastOrderServiceHistory ?: "",
                        staffOrderInfo.lastOrderServiceHistoryTime ?: "",

                        staffOrderInfo.serviceDetailUrl ?: "",
                        orderSource = staffOrderInfo.orderSource,
                        warrantyGoodDesc = staffOrderInfo.warrantyGoodDesc)
        )
    }

    /**
     * For each shipping group it may add an address row, then for each item a goods row, an
     * install and promotion row, warranty rows and gift rows, in that order.
     */
    private fun translateOrderShippingGroupList(shippingGroupList: List<OrderDetailShippingGroupItem>, ysSplit: String?) {
        var bitchIndex = 0
        shippingGroupList.forEach { batch ->
            //添加收货地址
            if (batch.memberAdress != null) {
                // The last argument marks every address row after the first group. For example,
                // with groups 0 and 1 it is false, then true.
                mOrderDetailList.add(OrderDetailShippingMemberAddress(
                        batch.memberAdress.consigneeName ?: "",
                        batch.memberAdress.consigneePhone ?: "",
                        batch.memberAdress.consigneeAddress ?: "",
                        bitchIndex != 0))

            }
            // The counter is increased before the item loop. Inside that loop a value of 1
            // therefore means the first group, which is what the no-address flag on the goods row
            // checks.
            bitchIndex++

            batch.commerceItems.forEach { goods ->
                val orderDetailGoodsButtonList = mutableListOf<OrderDetailGoodsButton>()
                // A null itemButtons list gives the row an empty button list. Missing urls and
                // tips become "".
                goods.itemButtons?.forEach {
                    orderDetailGoodsButtonList.add(OrderDetailGoodsButton(it.code, it.name, it.buttonUrl
                            ?: "", it.tips ?: ""))
                }
                // The one derived flag is the 15th argument, true only for items of the first
                // group when that group has no member address. The package flag is true only when
                // isPackageItem is "1".
                mOrderDetailList.add(
                        OrderDetailGoodsInfo(
                                goods.commerceItemId ?: "",
                                goods.productId ?: "",
                                goods.skuNo ?: "",
                                goods.name,
                                goods.salesPriceDesc ?: "",
                                goods.num,
                                goods.img ?: "",
                                goods.type,
                                goods.remark ?: "",
                                goods.ticket ?: "",
                                goods.salesPriceDesc ?: "",
                                orderDetailGoodsButtonList,
                                (goods.isPackageItem ?: "") == "1",
                                goods.detailId ?: "",
                                (bitchIndex == 1 && batch.memberAdress == null),
                                goods.inventoryState,
                                goods.isBarterGoods ?: "",
                                goods.promPrice ?: "",
                                goods.promPriceDesc ?: "",
                                goods.videoUserId,
                                goods.brandCode,
                                goods.brandName,
                                goods.salesModel,
                                goods.masLoc,
                                goods.storeCode,
                                goods.supplier,
                                goods.salesmanId,
                                goods.itemAllowanceRatio,
                                goods.invoiceItemCategory,
                                goods.isFullDeposit == 1,
                                goods.empCardInfo != null,
                                goods.shareData,
                                goods.imeiCode,
                                goods.agreementNum,
                                goods.preciseAmountDesc,
                                goods.preciseAmountTitle,
                                goods.masLocSourceType,
                                goods.cardSupplier,
                                goods.cardMobileNo,
                                goods.itemTagMap))

                // recordHistoryUrl and storeEmpId are set here but not in the order-level gift
                // version in translateOrderPromotion. isp is true whenever the item has
                // empCardInfo.
                val goodsInstallAndPromotion = OrderDetailGoodsInstallAndPromotion(
                                goods.productId ?: "",
                                goods.skuNo ?: "",
                                goods.fixSendTypeDesc ?: "",
                                goods.deliveryTime ?: "",
                                goods.installMethodDesc ?: "",
                                goods.installTime ?: "",
                                emptyList(), goods.ticket ?: "",
                                goods.remark ?: "", "",
                                videoUserId = goods.videoUserId,
                                itemDepositDesc = goods.itemDepositDesc,
                                recordHistoryUrl = goods.recordHistoryUrl ?: "",
                                storeEmpId = goods.storeEmpId ?: "",
                                cardValue = goods.empCardInfo?.cardName,
                                cardNumber = goods.empCardInfo?.cardNo,
                                isp =  goods.empCardInfo != null,
                                preciseAmountDesc = goods.preciseAmountDesc ?: "",
                                preciseAmountTitle = goods.preciseAmountTitle ?: "",
                                serviceInfo = goods.serviceInfo,
                                empSendTip = goods.empSendTip,
                                cardSupplier = goods.cardSupplier,
                                cardMobileNo = goods.cardMobileNo,
                                itemInfoDescs = goods.itemInfoDescs
                        ).apply {
                            // usedServiceInfos is always assigned, as an empty list when the item
                            // has none.
                            val usedtips = mutableListOf<OrderDetailUsedService>()
                            goods.usedServiceInfos?.forEach {
                                usedtips.add(OrderDetailUsedService(it.serviceName
                                        ?: "", it.serviceDate ?: "", it.serviceDesc ?: ""))
                            }
                            this.usedServiceInfos = usedtips

                            //添加优惠信息
                            goods.itemMulitItemPromotion?.let {
                                // When the item has a promotion, its sales promotions and
                                // description replace the defaults on this row. hasGift becomes
                                // true only when the gift list is non-empty.
                                val salePromotions = mutableListOf<OrderDetailSalesPromotion>()
                                it.salesPromotions?.forEach {
                                    salePromotions.add(OrderDetailSalesPromotion(it.promotionType, it.promotionNum, it.promotionDesc
                                            ?: ""))
                                }
                                this.salesPromotions = salePromotions
                                this.promotionDescription = it.promotionDescription
                                        ?: ""
                                // hasGift is read below to decide which of the warranty or gift
                                // rows shows the divider.
                                if (it.giftCommerceItems != null && !it.giftCommerceItems.isEmpty()) {
                                    this.hasGift = true
                                }
                            }

                        }
                // The install row is added before hasWarranty is set, so the flag is set on an
                // object that is already in the list.
                mOrderDetailList.add(goodsInstallAndPromotion)

                // Each warranty item is added as a gift row with empty remark and ticket and an
                // empty button list. Brand, store, supplier and salesman data come from the parent
                // item.
                if (goods.warrantyCommerceItems != null && !goods.warrantyCommerceItems.isEmpty()) {
                    goodsInstallAndPromotion.hasWarranty = true
                    // Only the last warranty row shows the divider, and only when no gifts follow.
                    // For example, two warranties and no gift mark index 1, while with gifts the
                    // last gift row carries it instead.
                    goods.warrantyCommerceItems.forEachIndexed { index, giftsGoods ->
                        mOrderDetailList.add(OrderDetailGoodsGiftInfo(
                                giftsGoods.commerceItemId
                                        ?: "",
                                giftsGoods.productId
                                        ?: "",
                                giftsGoods.skuNo ?: "",
                                giftsGoods.name,
                                giftsGoods.salesPrice,
                                giftsGoods.num,
                                giftsGoods.img
                                        ?: "",
                                giftsGoods.type,
                                "",
                                "",
                                giftsGoods.salesPriceDesc ?: "",
                                8,
                                emptyList(),
                                8,
                                detailId = "",
                                isShowGiftDivision = (index == goods.warrantyCommerceItems.lastIndex) && goodsInstallAndPromotion.hasGift == false,
                                inventoryState = giftsGoods.inventoryState,
                                videoUserId = goods.videoUserId,
                                isBarterGoods = giftsGoods.isBarterGoods,
                                promPrice = giftsGoods.promPrice,
                                promPriceDesc = giftsGoods.promPriceDesc,
                                brandCode = goods.brandCode,
                                brandName = goods.brandName,
                                salesModel = goods.salesModel,
                                masLoc = goods.masLoc,
                                storeCode = goods.storeCode,
                                supplier = goods.supplier,
                                salesmanId = goods.salesmanId,
                                isFullDeposit = goods.isFullDeposit
                        ))
                    }
                }


                // Gift rows for each item follow its warranty rows. Every gift's
                // isShowGiftDivision is true only at the last index of giftList.
                goods.itemMulitItemPromotion?.let { itemPromotion ->
                    itemPromotion.giftCommerceItems?.let { giftList ->
                        giftList.forEachIndexed { index, giftsGoods ->
                            val orderDetailGoodsButtonList = mutableListOf<OrderDetailGoodsButton>()
                            // Gift buttons are mapped the same way as item buttons, with a null
                            // url or tips becoming "".
                            giftsGoods.itemButtons?.forEach {
                                orderDetailGoodsButtonList.add(OrderDetailGoodsButton(it.code, it.name, it.buttonUrl
                                        ?: "", it.tips ?: ""))
                            }

                            // Unlike warranty rows, gift rows carry their own remark, ticket,
                            // delivery, install and detailId values. Video, brand, store and
                            // salesman data come from the parent item.
                            mOrderDetailList.add(OrderDetailGoodsGiftInfo(
                                    giftsGoods.commerceItemId
                                            ?: "",
                                    giftsGoods.productId
                                            ?: "",
                                    giftsGoods.skuNo ?: "",
                                    giftsGoods.name,
                                    giftsGoods.salesPrice,
                                    giftsGoods.num,
                                    giftsGoods.img
                                            ?: "",
                                    giftsGoods.type,
                                    giftsGoods.remark
                                            ?: "",
                                    giftsGoods.ticket
                                            ?: "",
                                    giftsGoods.salesPriceDesc
                                            ?: "",
                                    0,
                                    orderDetailGoodsButtonList,
                                    8,
                                    isShowGiftDivision = (index == giftList.lastIndex),
                                    deliveryMethod = giftsGoods.fixSendTypeDesc
                                            ?: "",
                                    deliveryTime = giftsGoods.deliveryTime
                                            ?: "",
                                    installMethod = giftsGoods.installMethodDesc
                                            ?: "",
                                    installTime = giftsGoods.installTime
                                            ?: "",
                                    detailId = giftsGoods.detailId
                                            ?: "",
                                    inventoryState = giftsGoods.inventoryState,
                                    videoUserId = goods.videoUserId,
                                    brandName = goods.brandName,
                                    brandCode = goods.brandCode,
                                    isBarterGoods = giftsGoods.isBarterGoods ?: "",
                                    promPrice = giftsGoods.promPrice ?: "",
                                    promPriceDesc = giftsGoods.promPriceDesc ?: "",
                                    salesModel = goods.salesModel,
                                    masLoc = goods.masLoc,
                                    storeCode = goods.storeCode,
                                    supplier = goods.supplier,
                                    salesmanId = goods.salesmanId,
                                    isFullDeposit = goods.isFullDeposit
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null promotion. Order-level gifts are added as ordinary goods rows, each
     * followed by an install row, and a sales promotion summary row comes last.
     */
    private fun translateOrderPromotion(mulitItemPromotion: OrderDetailPromotion?) {
        mulitItemPromotion?.let {
            //添加赠品信息
            if (mulitItemPromotion.giftCommerceItems != null && !mulitItemPromotion.giftCommerceItems.isEmpty()) {

                //添加赠品地址
                if (mulitItemPromotion.memberAdress != null) {
                    // This address row is built without the fourth argument that shipping group
                    // address rows pass.
                    mOrderDetailList.add(
                            OrderDetailShippingMemberAddress(
                                    mulitItemPromotion.memberAdress.consigneeName
                                            ?: "",
                                    mulitItemPromotion.memberAdress.consigneePhone
                                            ?: "",
                                    mulitItemPromotion.memberAdress.consigneeAddress
                                            ?: ""))
                }
                // Each gift adds a goods row and an install row, as regular items do, but without
                // warranty or nested gift rows.
                mulitItemPromotion.giftCommerceItems.forEach { gift ->
                    val orderDetailGoodsButtonList = mutableListOf<OrderDetailGoodsButton>()
                    gift.itemButtons?.forEach {
                        orderDetailGoodsButtonList.add(OrderDetailGoodsButton(it.code, it.name, it.buttonUrl
                                ?: "", it.tips ?: ""))
                    }
                    // The no-address flag is always false for order-level gifts. isBarterGoods and
                    // the prom prices are passed without "" defaults here.
                    mOrderDetailList.add(
                            OrderDetailGoodsInfo(
                                    gift.commerceItemId ?: "",
                                    gift.productId ?: "",
                                    gift.skuNo ?: "",
                                    gift.name,
                                    gift.salesPriceDesc ?: "",
                                    gift.num,
                                    gift.img ?: "",
                                    gift.type,
                                    gift.remark ?: "",
                                    gift.ticket ?: "",
                                    gift.salesPriceDesc ?: "",
                                    orderDetailGoodsButtonList,
                                    (gift.isPackageItem ?: "") == "1",
                                    gift.detailId ?: "",
                                    false,
                                    gift.inventoryState,
                                    gift.isBarterGoods,
                                    gift.promPrice,
                                    gift.promPriceDesc,
                                    gift.videoUserId,
                                    gift.brandCode,
                                    gift.brandName,
                                    gift.salesModel,
                                    gift.masLoc,
                                    gift.storeCode,
                                    gift.supplier,
                                    gift.salesmanId,
                                    gift.itemAllowanceRatio,
                                    gift.invoiceItemCategory,
                                    gift.isFullDeposit == 1,
                                    gift.empCardInfo != null,
                                    gift.shareData,
                                    gift.imeiCode,
                                    gift.agreementNum,
                                    gift.preciseAmountDesc,
                                    gift.preciseAmountTitle,
                                    gift.masLocSourceType,
                                    gift.cardSupplier,
                                    gift.cardMobileNo,
                                    gift.itemTagMap))

                    // The remark is taken from gift.remarks, not gift.remark, and recordHistoryUrl
                    // and storeEmpId are left at their defaults.
                    mOrderDetailList.add(OrderDetailGoodsInstallAndPromotion(
                            gift.productId ?: "",
                            gift.skuNo ?: "",
                            gift.fixSendTypeDesc ?: "",
                            gift.deliveryTime ?: "",
                            gift.installMethodDesc ?: "",
                            gift.installTime ?: "", emptyList(), gift.ticket
                            ?: "", gift.remarks ?: "", "",
                            videoUserId = gift.videoUserId,
                            itemDepositDesc = gift.itemDepositDesc,
                            cardValue = gift.empCardInfo?.cardName,
                            cardNumber = gift.empCardInfo?.cardNo,
                            isp = gift.empCardInfo != null,
                            preciseAmountDesc = gift.preciseAmountDesc ?: "",
                            preciseAmountTitle = gift.preciseAmountTitle ?: "",
                            serviceInfo = gift.serviceInfo,
                            empSendTip = gift.empSendTip,
                            cardSupplier = gift.cardSupplier,
                            cardMobileNo = gift.cardMobileNo,
                            itemInfoDescs = gift.itemInfoDescs))
                }


            }
            //取出多品优惠
            if (mulitItemPromotion.salesPromotions != null) {

                // The null check above makes this let run exactly once, with a non-null list.
                mulitItemPromotion.salesPromotions.let { promotions ->
                    val promotionDetailList = mutableListOf<OrderDetailSalesPromotion>()
                    promotions.forEach {
                        promotionDetailList.add(OrderDetailSalesPromotion(it.promotionType, it.promotionNum, it.promotionDesc
                                ?: ""))
                    }
                    // One summary row holds all promotions plus the description, which is "" when
                    // missing. An empty non-null list still adds this row.
                    mOrderDetailList.add(OrderDetailSalePromotions(promotionDetailList, mulitItemPromotion.promotionDescription
                            ?: ""))
                }
            }

        }
    }

    /**
     * The bar is shown whenever the server sent buttons, before any filtering. Record_Create and
     * Record_Modify are then dropped, and at most three buttons are bound to the three fixed
     * views.
     */
    private fun dealOrderDetailButton(orderDetailButtons: OrderDetailButtons) {
        if (orderDetailButtons.orderDetailButtons.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_order_detail_buttons).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_order_detail_buttons).visibility = View.GONE
        }
        val buttonList = mutableListOf<OrderDetailButton>()

        // The size switch runs after each button, not once at the end. For Pay_Now, Record_Modify
        // and Cancel_Order the views are bound for size 1, then again for size 1, then for size 2.
        orderDetailButtons.orderDetailButtons.forEach { button ->
            when (button.code) {
                "Record_Create", "Record_Modify" -> {
                    //不显示修改记录和创建记录按钮
                }
                else -> {
                    buttonList.add(button)
                }
            }
            // With four or more kept buttons no branch matches after the third, so the first three
            // stay bound. When only Record buttons arrive, size stays 0, the bar stays visible and
            // the views keep their earlier state.
            when (buttonList.size) {
                0 -> {
                    //不显示
                }
                // With one button the other two views are hidden. The first view's visibility is
                // not set in this branch.
                1 -> {
                    findViewById<TextView>(R.id.tv_order_detail_button_one).run {
                        text = buttonList[0].name
                    }
                    findViewById<TextView>(R.id.tv_order_detail_button_two).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_order_detail_button_three).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_order_detail_button_one).setOnClickListener { dealOrderDetailButtonClick(buttonList[0]) }
                }
                // Each click listener captures buttonList by reference, and a later add does not
                // change indexes 0 and 1.
                2 -> {
                    findViewById<TextView>(R.id.tv_order_detail_button_two).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_button_one).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_button_three).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_order_detail_button_one).text = buttonList[0].name
                    findViewById<TextView>(R.id.tv_order_detail_button_two).text = buttonList[1].name
                    findViewById<TextView>(R.id.tv_order_detail_button_one).setOnClickListener { dealOrderDetailButtonClick(buttonList[0]) }
                    findViewById<TextView>(R.id.tv_order_detail_button_two).setOnClickListener { dealOrderDetailButtonClick(buttonList[1]) }
                }
                // All three views are shown and bound to indexes 0, 1 and 2.
                3 -> {
                    findViewById<TextView>(R.id.tv_order_detail_button_two).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_button_one).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_button_three).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_button_one).text = buttonList[0].name
                    findViewById<TextView>(R.id.tv_order_detail_button_two).text = buttonList[1].name
                    findViewById<TextView>(R.id.tv_order_detail_button_three).text = buttonList[2].name

                    findViewById<TextView>(R.id.tv_order_detail_button_one).setOnClickListener { dealOrderDetailButtonClick(buttonList[0]) }
                    findViewById<TextView>(R.id.tv_order_detail_button_two).setOnClickListener { dealOrderDetailButtonClick(buttonList[1]) }
                    findViewById<TextView>(R.id.tv_order_detail_button_three).setOnClickListener { dealOrderDetailButtonClick(buttonList[2]) }
                }
            }
        }
    }


    /**
     * Builds a share request from the row's share data and the logged-in user, then hands it to
     * ShareLauncher.startShare with this activity as context.
     */
    internal fun share(share: OrderDetailShareData) {
        val request = GShareRequest()
        //自定义分享所需参数并进行配置
        val universalParam = UniversalParam()

        val templateParams = ArrayList<TemplateParam>()

        val channelSelect = ChannelSelect()
        // The row's platform list is passed as the channel list, and the scene code is the fixed
        // string "01".
        channelSelect.setChannelList(share.platform)
        channelSelect.setScenceCode("01")
        universalParam.setChannelSelect(channelSelect)

        val source = Source()
        // The uid and store id come from the current session user, and the channel type and share
        // url come from the row.
        source.setUid(UserSessionManager.getInstance().user.userId)
        source.setType(share.channel)
        source.setWapShareUrl(share.shareUrl)
        source.setStid(UserSessionManager.getInstance().user.storeId)
        universalParam.setSource(source)

        // The target message uses the same channel type and share url as the source, plus the
        // row's title, description and image.
        val message = TargetMessage()
        message.setType(share.channel)
        message.setTitle(share.title)
        message.setContent(share.shareDesc)
        message.setIconImage(share.shareImageUrl)
        message.setWapShareUrl(share.shareUrl)
        universalParam.setTargetMessage(message)

        // Analysis is left at its default values and the template list stays empty.
        universalParam.setAnalysis(Analysis())

        request.setUniversalParam(universalParam)
        request.setTemplateParam(templateParams)
        ShareLauncher.startShare(this, request)
    }

    /**
     * Copies the list into a nullable String array of the same size. A null list gives an empty
     * array.
     */
    private fun buildSharePlatForm(platform: List<String>?): Array<String?> {
        val share = arrayOfNulls<String>(platform?.size ?: 0)
        platform?.forEachIndexed { index, s ->
            share[index] = s
        }
        return share
    }

    /**
     * Fills the payment amount bar from the presell stateCode. An empty amount text in the
     * state_fpay or state_pay branch hides the bar, and any other state hides it as well.
     */
    private fun dealOrderPreSell(preSellPayInfo: OrderDetailPresellPayAmountInfo) {
        when (preSellPayInfo.stateCode) {
            "state_dpay" -> {
                // The expanded deposit text is appended after a space when present. For example,
                // "100.00" and "(150.00)" give "100.00 (150.00)", and an empty expand text leaves
                // "100.00".
                val payAmount = if (preSellPayInfo.depositExpandAmountDesc != "") {
                    preSellPayInfo.depositAmountDesc + " " + preSellPayInfo.depositExpandAmountDesc
                } else {
                    preSellPayInfo.depositAmountDesc
                }
                findViewById<RelativeLayout>(R.id.rl_order_detail_payment_amount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_detail_payment_amount_des).text = "应收定金:"
                // The text from the first "(" to the end is set at 13 dp. For "100.00 (150.00)",
                // indexOf gives 7, so characters 7 to 15 get the smaller size.
                if (payAmount.contains("(")) { //括号起的部分用小号字体
                    val stringBuilder = SpannableStringBuilder(payAmount)
                    stringBuilder.setSpan(AbsoluteSizeSpan(13, true), payAmount.indexOf("("), payAmount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tv_order_detail_payment_amount).text = stringBuilder
                } else {
                    findViewById<TextView>(R.id.tv_order_detail_payment_amount).text = payAmount
                }
            }
            "state_fpay" -> {
                // In state_fpay the bar shows the balance desc under the balance label, or is
                // hidden when that desc is "".
                if (preSellPayInfo.balanceAmountDesc != "") {
                    findViewById<TextView>(R.id.tv_order_detail_payment_amount_des).text = "应收尾款:"
                    findViewById<TextView>(R.id.tv_order_detail_payment_amount).text = preSellPayInfo.balanceAmountDesc
                    findViewById<RelativeLayout>(R.id.rl_order_detail_payment_amount).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_order_detail_payment_amount).visibility = View.GONE
                }
            }
            "state_pay" -> {
                // In state_pay the bar shows paymentAmountDesc, copied from empPayAmount when the
                // row was built, or is hidden when it is "".
                if (preSellPayInfo.paymentAmountDesc != "") {
                    findViewById<TextView>(R.id.tv_order_detail_payment_amount_des).text = "应收金额:"
                    findViewById<TextView>(R.id.tv_order_detail_payment_amount).text = preSellPayInfo.paymentAmountDesc
                    findViewById<RelativeLayout>(R.id.rl_order_detail_payment_amount).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_order_detail_payment_amount).visibility = View.GONE
                }
            }
            else -> {
                // Any other state hides the bar so that no amount is left from a previous load.
                findViewById<RelativeLayout>(R.id.rl_order_detail_payment_amount).visibility = View.GONE
            }
        }
    }

    /**
     * Passes the title and tip text to orderPre.showShieldedDialog. The cancel buttons use it when
     * the server sends tips.
     */
    fun showShieldedDialog(context: Context, title: String, tipContent: String) {
        orderPre.showShieldedDialog(context, title, tipContent);
    }
}
