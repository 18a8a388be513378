/*
 * Adapts staff order data into a RecyclerView of order cards, each built from a goods list, a
 * title bar, a bottom button bar and a money summary. setData, appendData and clearData change the
 * adapter-owned staffOrderList and send the matching RecyclerView notification. onCreateViewHolder
 * inflates one layout into a RecyclerHolder, and onBindViewHolder hands it to bindItem, which
 * fills every section from the order at that position and wires its click listeners. Button taps
 * go to handleButtonClick, which picks an orderPre action by button code. The context taken from
 * the RecyclerView is shared by inflation, string lookup and every orderPre call.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.list.bean.ButtonList
import cn.cyroza.staff.buss.order.list.bean.OrderListBean
import cn.cyroza.staff.buss.order.list.bean.StaffOrderList
import cn.cyroza.staff.buss.order.list.view.GoodItem
import cn.cyroza.staff.buss.order.list.view.OrderItemBottom
import cn.cyroza.staff.buss.order.list.view.OrderItemMoney
import cn.cyroza.staff.buss.order.list.view.OrderItemTitle
import cn.cyroza.staff.buss.order.mvp_order.OrderContact
import cn.cyroza.staff.buss.scheme.order.OrderParams

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Values from the constructor are forwarded to orderPre: storeStatus when opening order detail,
 * storeId when rejecting an order, and orderManagementType when opening the return list.
 */
class OrderLIstAdapter(
    recyclerView: RecyclerView,
    private val orderPre: OrderContact.OrderPre,
    private val storeId: String,
    private val storeStatus: String,
    private val orderManagementType: OrderParams.OrderManagementType?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list and only changes its contents; callers' lists are copied in with
     * addAll, never kept as the backing list.
     */
    private var staffOrderList: MutableList<StaffOrderList>
    private val context: Context

    init {
        this.staffOrderList = ArrayList()
        // Invoice_Modify casts this context to Activity, so that action needs the RecyclerView to
        // carry an Activity context; otherwise the cast throws.
        this.context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createRecyclerHolder(parent, viewType)
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns RecyclerHolder.
        bindItem(baseHolder as RecyclerHolder, position)
    }

    /**
     * Looks up each section view once per inflated layout, so binding a recycled holder does no
     * findViewById calls.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var goodList: LinearLayout = itemView.findViewById(R.id.ll_good_list)
        var title: OrderItemTitle = itemView.findViewById(R.id.oit_item_title)
        var buttonLayout: OrderItemBottom = itemView.findViewById(R.id.oib_buttonItem)
        var moneyLayout: OrderItemMoney = itemView.findViewById(R.id.oim_money_item)
        var orderItem: LinearLayout = itemView.findViewById(R.id.ll_order_item)

    }

    /**
     * viewType is ignored and every row uses one layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    fun createRecyclerHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.or_item_orderlist_item, parent, false)
        return RecyclerHolder(view)
    }

    /**
     * 添加数据
     */
    fun appendData(data: OrderListBean) {
        // The old size is the insert position. With 10 orders shown and 5 appended,
        // notifyItemRangeInserted(10, 5) fires; a null incoming list leaves the adapter unchanged
        // and sends no notification.
        val orderlength = this.staffOrderList.size
        if (data.staffOrderList != null) {
            this.staffOrderList.addAll(data.staffOrderList)
            notifyItemRangeInserted(orderlength, data.staffOrderList.size)
        }
    }

    /**
     * 清空数据
     */
    fun clearData() {
        this.staffOrderList.clear()
        // A full refresh is needed because every row is gone.
        notifyDataSetChanged()
    }

    /**
     * 设置数据
     */
    fun setData(bean: OrderListBean?) {
        // A null bean or a null list still clears the adapter and notifies, so the view ends up
        // empty, not stale.
        this.staffOrderList.clear()
        if (bean?.staffOrderList != null) {
            this.staffOrderList.addAll(bean.staffOrderList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return staffOrderList.size
    }

    /**
     * 绑定数据
     */
    fun bindItem(holder: RecyclerHolder, position: Int) {
        // The listeners below capture this order. They are recreated on every bind, so a recycled
        // holder never acts on the order it showed before.
        var itemData: StaffOrderList = this.staffOrderList[position]
        holder.orderItem.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                orderPre.goToOrderDetail(
                    context,
                    itemData.orderId,
                    itemData.shippingGroupId,
                    itemData.storeId,
                    storeStatus
                )
                // The analytics click is recorded after the detail navigation has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        var goodList = holder.goodList
        // Recycled holders still hold the previous order's goods rows; without this clear, the new
        // rows would be added after them.
        goodList.removeAllViews()

        // itemList is force-unwrapped, so an order with a null item list throws here.
        for (dataItem in itemData.itemList!!) {
            var item = GoodItem(context, null)
            item.setGoodImage(dataItem.img)
            item.setIsVideo(dataItem.videoUserId)
            item.setGoodTitle(
                dataItem.type,
                dataItem.name,
                dataItem.isPackageItem,
                dataItem.isBarterGoods,
                dataItem?.itemTagMap
            )
            item.setGoodCount(item.mContext.getString(R.string.or_list_goods_num_symbol) + dataItem.num)
            item.setGoodDescription(dataItem.itemAllowanceRatio)
            // A freshly created GoodItem is used, so any isFullDeposit value other than 0 or 1
            // keeps the view's default label.
            if (dataItem.isFullDeposit == 1) {
                item.setMoneyLabel(true)
            }
            if (dataItem.isFullDeposit == 0) {
                item.setMoneyLabel(false)
            }
            item.setGoodNumber(dataItem.skuNo)
            item.setGoodMoney(
                dataItem.salesPriceDesc,
                dataItem.isBarterGoods,
                dataItem.promPriceDesc,
                dataItem.itemAllowanceRatio
            )
            // Equality, not position, decides this: rows equal to the list's last element get
            // setLine(8).
            if (itemData.itemList.last() == dataItem) {
                item.setLine(8)
            }
            goodList.addView(item)
        }



        var title = holder.title
        // Only an isSplit of exactly "0" shows the order id. Any other value, null included, shows
        // the shipping group id; for example, "1" gives the shipping-id label followed by
        // shippingGroupId.
        title.setDistributionNumber(
            if (itemData.isSplit.equals("0"))
                context.getString(R.string.or_list_order_id) + itemData.orderId
            else
                context.getString(R.string.or_list_shipping_id) + itemData.shippingGroupId
        )
        title.setOrderSource(itemData.orderSource)
        title.setMemberCard(itemData.memberCardId ?: "")
        title.setState(itemData.state ?: "")
        title.setShipHistory(
            itemData.orderId,
            itemData.shippingGroupId,
            itemData.stateHistoryDesc,
            itemData.stateHistoryDate,
            itemData.stateHistoryUrl
        )

        // A null stateCode becomes "" and falls to the shipping-method branch. The four payment or
        // delivered states show the creation time instead.
        when (itemData.stateCode ?: "") {
            "state_fpay", "state_ydel", "state_dpay", "state_pay" -> {
                title.setCreateTime(itemData.createTime ?: "")
            }
            else -> {
                title.setShippingMethodDesc(itemData.shippingMethodDesc)
            }
        }
        // Track clicks inside the title go to the same order-track route the history buttons use.
        title.setOnClickOrderItemTitle(object : OrderItemTitle.OrderItemTitleClick {
            override fun onClickOrderTrack(type: String, orderId: String, shippingGroupId: String) {
                orderPre.toOrderTrack(context, type, orderId, shippingGroupId)
            }
        })


        var buttonLayout = holder.buttonLayout
        buttonLayout.setButtonCount(itemData.buttonList)
        // All four button slots share one handler, which tells them apart by the ButtonList passed
        // back.
        buttonLayout.setOnButtonClick(object : OrderItemBottom.OrderItemBottomButtonClick {

            override fun button1Click(data: ButtonList) {
                handleButtonClick(itemData, data)
            }

            override fun button2Click(data: ButtonList) {
                handleButtonClick(itemData, data)
            }

            override fun button3Click(data: ButtonList) {
                handleButtonClick(itemData, data)
            }

            override fun button4Click(data: ButtonList) {
                handleButtonClick(itemData, data)
            }

        })

        var stateCode = itemData.stateCode
        // Optional bottom fields are reset to hidden first because the holder may be recycled.
        // Without the reset, a previous order's expiry, hint or top amount would stay visible.
        buttonLayout.setPayExpiryTime(100, View.GONE)
        buttonLayout.setHint("", View.GONE)
        buttonLayout.setTopMony("", View.GONE)

        // confirmShipPoint is shown only when non-empty; otherwise it is cleared and hidden.
        if (!itemData.confirmShipPoint.isNullOrEmpty())
            buttonLayout.setConfirmShipPoint(itemData.confirmShipPoint, View.VISIBLE)
        else
            buttonLayout.setConfirmShipPoint("", View.GONE)

        // warrantyGoodDesc wins over payOrderPoint. Only when both are null or empty is the pay
        // description hidden.
        if (!itemData.warrantyGoodDesc.isNullOrEmpty()) {
            itemData.warrantyGoodDesc?.let {
                buttonLayout.setPayDesc(it, View.VISIBLE)
            }
        } else if (!itemData.payOrderPoint.isNullOrEmpty()) {
            buttonLayout.setPayDesc(itemData.payOrderPoint, View.VISIBLE)
        } else
            buttonLayout.setPayDesc("", View.GONE)

        // In the payment states, a preSalePoint shows as a hint; without one, the payment expiry
        // time is shown. The deposit and final-payment states can also show the deposit expansion
        // amount at the top.
        when (stateCode) {
            "state_fpay", "state_dpay" -> {
                itemData.preSalePoint?.let {
                    buttonLayout.setHint(it, View.VISIBLE)
                } ?: buttonLayout.setPayExpiryTime(itemData.payExpiryDate, View.VISIBLE)
                itemData.empPayAmount?.depositExpandAmountDesc?.let {
                    buttonLayout.setTopMony(it, View.VISIBLE)
                }
            }
            "state_pay" -> {
                itemData.preSalePoint?.let {
                    buttonLayout.setHint(it, View.VISIBLE)
                } ?: buttonLayout.setPayExpiryTime(itemData.payExpiryDate, View.VISIBLE)
            }

        }

        var moneyLayout = holder.moneyLayout

        // The state code picks the money label and which amount from empPayAmount to show, for
        // example the deposit amount for state_dpay. A missing amount becomes an empty string.
        when (stateCode) {
            "state_pay" -> {
                moneyLayout.setCount("${itemData.goodsNum}")
                moneyLayout.setDesc(context.getString(R.string.or_list_state_pay))
                moneyLayout.setMoney(itemData.empPayAmount?.paymentAmountDesc ?: "")
            }
            "state_dpay" -> {
                moneyLayout.setCount("${itemData.goodsNum}")
                moneyLayout.setDesc(context.getString(R.string.or_list_state_dpay))
                moneyLayout.setMoney(itemData.empPayAmount?.depositAmountDesc ?: "")
            }
            "state_fpay" -> {
                var balanceAmountDesc = itemData.empPayAmount?.balanceAmountDesc
                moneyLayout.setCount("${itemData.goodsNum}")
                // With no balance amount, final-payment orders switch to the no-money label and
                // show a blank amount.
                if (balanceAmountDesc == null) {
                    moneyLayout.setDesc(context.getString(R.string.or_list_state_fpay_no_money))
                    moneyLayout.setMoney("")
                } else {
                    moneyLayout.setDesc(context.getString(R.string.or_list_state_fpay))
                    moneyLayout.setMoney(balanceAmountDesc)
                }
            }
            "state_ydel" -> {
                moneyLayout.setCount("${itemData.goodsNum}")
                moneyLayout.setDesc(context.getString(R.string.or_list_state_ydel))
                moneyLayout.setMoney(itemData.empPayAmount?.paymentAmountDesc ?: "")
            }
            else -> {
                moneyLayout.setCount("${itemData.goodsNum}")
                moneyLayout.setDesc(context.getString(R.string.or_list_state_other))
                moneyLayout.setMoney(itemData.empPayAmount?.paymentAmountDesc ?: "")
            }
        }

    }

    /**
     * Picks an orderPre action from the button code. Codes not matched below do nothing.
     */
    fun handleButtonClick(itemData: StaffOrderList, data: ButtonList) {
        when (data.code) {
            "Cancel_Order" -> {
                // Non-empty tips block the cancel. A dialog titled with the cancel-confirmation
                // text shows the tips instead of the delete dialog.
                if (data.tips.isNullOrEmpty())
                    orderPre.showDeleteDialog(
                        context,
                        itemData.orderId,
                        itemData.shippingGroupId,
                        data.cancleOrderTip ?: ""
                    )
                else
                    orderPre.showShieldedDialog(
                        context,
                        "取消订单确认",
                        data.tips ?: ""
                    )
            }
            "Pay_Now", "Pay_Deposit", "Pay_Final" -> {
                // Pay_Final builds a full PayInfo from the first goods item, so it needs a
                // non-empty itemList. The shipping method text maps "自提" to "2", "带货安装" to "3" and
                // anything else to "0". Other pay codes send only the order, card flag, code and
                // shipping group.
                if (data.code.equals("Pay_Final")){
                    orderPre.toPay(
                        context, PayInfo(
                            itemData.orderId,
                            itemData.isTempCard,
                            data.code,
                            data.isSelectMode,
                            itemData.itemList[0].commerceItemId,
                            itemData.itemList[0].skuNo,
                            when (itemData.shippingMethodDesc){
                                "自提" -> "2"
                                "带货安装" -> "3"
                                else -> "0"
                            },
                            itemData.itemList[0].type,
                            data.needRecordFlag,
                            itemData.shippingGroupId
                        )
                    )
                }else
                    orderPre.toPay(
                        context, PayInfo(
                            itemData.orderId,
                            itemData.isTempCard,
                            data.code,
                            shippingGroupId = itemData.shippingGroupId
                        )
                    )
            }
            "Order_Appointment", "Service_Track" -> {
                // Only an empty-string URL is skipped; any other buttonUrl goes to jumpScheme.
                if (data.buttonUrl != "") {
                    orderPre.jumpScheme(context, data.buttonUrl)
                }
            }
            "Delivery_History", "Install_History" -> {
                // Track type "1" is delivery history and "2" is install history, the same values
                // OrderItemTitle passes to toOrderTrack.
                orderPre.toOrderTrack(
                    context,
                    if (data.code.equals("Delivery_History")) "1" else "2",
                    itemData.orderId,
                    itemData.shippingGroupId
                )

            }
            "Return_Apply" -> {
                // With no tips, several items open the return list. Exactly one item with a
                // detailId opens the return form directly, and one item without a detailId falls
                // back to the list. Zero items do nothing.
                if (data.tips.isNullOrEmpty()) {
                    itemData.itemList.let {
                        if (it.size > 1) {
                            orderPre.goToReturnListActivity(context, orderManagementType)
                        } else if (it.size == 1) {
                            it[0].detailId?.let { detailId ->
                                orderPre.goToReturnApply(
                                    context,
                                    itemData.orderId,
                                    itemData.shippingGroupId,
                                    it[0].commerceItemId,
                                    detailId,
                                    itemData.storeId
                                )

                            } ?: orderPre.goToReturnListActivity(context, orderManagementType)
                        }
                    }

                } else {
                    orderPre.showShieldedDialog(
                        context,
                        "退货确认",
                        data.tips ?: ""
                    )
                }
            }
            "Cancel_Ship" -> {
                if (data.tips.isNullOrEmpty())
                    orderPre.showCancelDialog(
                        context,
                        itemData.orderId,
                        itemData.shippingGroupId,
                        data.cancleOrderTip ?: ""
                    )
                else
                    orderPre.showShieldedDialog(
                        context,
                        "取消订单确认",
                        data.tips ?: ""
                    )
            }
            "Reject_Order" -> {
                // The store id here comes from the adapter's constructor, not from the order row.
                orderPre.showRejectOrder(
                    context,
                    itemData.orderId,
                    itemData.shippingGroupId,
                    storeId
                )
            }
            "Invoice_Modify" -> {
                // The invoice flow receives whether any goods item carries an allowance ratio.
                orderPre.modeifyInvoice(
                    (context as Activity),
                    itemData.orderId,
                    itemData.shippingGroupId,
                    hasItemAllowance(itemData)
                )
            }
            "Record_Modify", "Record_Create" -> {


            }
        }
    }

    /**
     * Returns true when at least one item has a non-empty itemAllowanceRatio. For example, ratios
     * [null, "", "5%"] give true, while a null order or an empty or null itemList gives false.
     */
    fun hasItemAllowance(list: StaffOrderList?): Boolean {
        if (list == null) {
            return false
        }
        val itemList = list.itemList
        if (itemList == null || itemList.isEmpty()) {
            return false
        }
        return itemList.any { !it?.itemAllowanceRatio.isNullOrEmpty() }
    }
}
