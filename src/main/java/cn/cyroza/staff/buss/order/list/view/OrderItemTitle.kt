/*
 * A compound view for an order list row's header: the two-argument constructor inflates its layout
 * and binds the fixed text views, and setters fill in the delivery number, member card, time or
 * shipping method, state and source. setShipHistory shows or hides the logistics row and wires its
 * click either to a URL opened through SchemeJumper or to the registered OrderItemTitleClick
 * listener. The listener field is read only when the row is clicked, so setOnClickOrderItemTitle
 * may be called before or after setShipHistory. toOrderTrack separately starts
 * OrderShippingAndInstallActivity with the tracking extras.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.activity.OrderShippingAndInstallActivity
import cn.cyroza.staff.buss.scheme.SchemeJumper

/**
 * 订单列表条目标题自定义view
 */
class OrderItemTitle : RelativeLayout {
    private lateinit var mContext: Context
    /**
     * 订单详情-配送单号
     */
    private lateinit var mDistributionNumber: TextView

    /**
     * 下单时间或配送方式
     */
    private lateinit var mMode: TextView

    /**
     * 会员卡
     */
    private lateinit var mMemberCard: TextView

    /**
     * 状态
     */
    private lateinit var mState: TextView

    // 订单物流跟踪monitor
    private var mOrderItemTitleClick: OrderItemTitleClick? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Only this constructor inflates the layout and binds the lateinit fields; the source label
     * and the logistics views are instead looked up by id on each setter call.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.or_item_orderlist_item_title, this, true)
        mDistributionNumber = findViewById(R.id.tv_order_title_distribution_number)
        mMemberCard = findViewById(R.id.tv_order_title_member_card)
        mMode = findViewById(R.id.tv_order_title_mode)
        mState = findViewById(R.id.tv_order_title_state)

    }

    fun setDistributionNumber(number: String) {
        mDistributionNumber.text = number
    }

    fun setOrderSource(orderSource: String?) {
        // Null and empty both hide the source label; any other value is shown and made visible
        // again, which restores the label if an earlier call hid it.
        if (orderSource.isNullOrEmpty()) {
            val textView = findViewById<TextView>(R.id.tv_order_title_source)
            textView.visibility = View.GONE
        } else {
            val textView = findViewById<TextView>(R.id.tv_order_title_source)
            textView.text = orderSource
            val textView1 = findViewById<TextView>(R.id.tv_order_title_source)
            textView1.visibility = View.VISIBLE
        }
    }

    fun setMemberCard(card: String) {
        mMemberCard.text = "会员：$card"
    }

    /**
     * setCreateTime and setShippingMethodDesc both write the same text view, so whichever is
     * called last decides what is shown.
     */
    fun setCreateTime(time: String) {
        mMode.text = "下单时间: $time"
    }

    fun setShippingMethodDesc(mode: String?) {
        mMode.text = mode
    }

    fun setState(state: String) {
        // The match is exact: these four states get the dark color, and any other string,
        // including one with extra spaces, gets the highlight color.
        if (state == "已删除" || state == "已取消" || state == "已完成" || state == "已拒收") {
            mState.setTextColor(mContext.resources.getColor(R.color.bu_select_color_262C32))
        } else {
            mState.setTextColor(mContext.resources.getColor(R.color.or_good_gift_FF4800))
        }

        mState.text = state
    }

    /**
     * 设置发货物流信息
     *
     * @param stateHistoryDesc 描述
     * @param orderUrl 物流跟踪地址
     */
    fun setShipHistory(
        orderId: String, shippingGroupId: String, stateHistoryDesc: String?,
        stateHistoryDate: String?, orderUrl: String?
    ) {
        // A null or empty description hides the whole logistics row; otherwise the date is shown
        // as given, even if it is null.
        if (stateHistoryDesc.isNullOrEmpty()) {
            val layout = findViewById<RelativeLayout>(R.id.rv_order_shipping_history)
            layout.visibility = View.GONE
        } else {
            val layout = findViewById<RelativeLayout>(R.id.rv_order_shipping_history)
            layout.visibility = View.VISIBLE
            val textView = findViewById<TextView>(R.id.tv_order_info_shipping_state_des)
            textView.text = stateHistoryDesc
            val textView1 = findViewById<TextView>(R.id.tv_order_info_shipping_state_time)
            textView1.text = stateHistoryDate

            // Any non-null URL, even an empty one, takes this branch; each call replaces the row's
            // click listener, so only the branch chosen by the latest call applies.
            if (orderUrl != null) {// 有物流地址则跳转H5物流页面 否则跳转原生物流页面
                val imageView = findViewById<ImageView>(R.id.iv_order_info_shipping_ic)
                imageView.setBackgroundResource(R.drawable.or_ic_service)

                val layout1 = findViewById<RelativeLayout>(R.id.rv_order_shipping_history)
                layout1.setOnClickListener {
                    SchemeJumper.openUrl(getContext(), orderUrl)
                }
            } else {
                // 跳转原生物流页面
                val imageView = findViewById<ImageView>(R.id.iv_order_info_shipping_ic)
                imageView.setBackgroundResource(R.drawable.or_order_detail_info_shipping_automobile)

                val layout1 = findViewById<RelativeLayout>(R.id.rv_order_shipping_history)
                layout1.setOnClickListener {
                    // The listener is read at click time with a safe call, so a click before
                    // setOnClickOrderItemTitle does nothing; the query type passed from here is
                    // always "1".
                    mOrderItemTitleClick?.onClickOrderTrack("1", orderId, shippingGroupId)
                }
            }
        }
    }

    /**
     * 跳转到物流跟踪
     */
    fun toOrderTrack(context: Context, type: String, orderId: String, shippingGroupId: String) {
        // Uses only its arguments, not this view's state; orderId, shippingGroupId and queryType
        // are the extras keys the started activity receives.
        val intent = Intent()
        intent.setClass(context, OrderShippingAndInstallActivity::class.java)
        intent.putExtra("orderId", orderId)
        intent.putExtra("shippingGroupId", shippingGroupId)
        intent.putExtra("queryType", type)
        context.startActivity(intent)
    }


    fun setOnClickOrderItemTitle(click: OrderItemTitleClick) {
        mOrderItemTitleClick = click
    }

    /**
     * 物流跟踪接口
     */
    interface OrderItemTitleClick {
        fun onClickOrderTrack(type: String, orderId: String, shippingGroupId: String)
    }
}
