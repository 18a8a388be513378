/*
 * Renders the bottom strip of one order list item: up to four action buttons, a payment countdown
 * and several text lines. The host calls setOnButtonClick, then setButtonCount for each bound
 * order. setButtonCount decides how many buttons show and stores each shown button's ButtonList
 * entry, and that button's click listener later hands the entry to the matching
 * OrderItemBottomButtonClick method. The other setters each write one view's text and visibility
 * on their own, and setPayExpiryTime starts the countdown only when it makes the timer visible.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.bean.ButtonList
import com.cyroza.mobile.widget.view.timer.TimerControlView

/**
 * Called directly with three arguments, nothing is inflated and the lateinit views stay unset, so
 * any later setter throws UninitializedPropertyAccessException.
 */
class OrderItemBottom(context: Context, attributeSet: AttributeSet?, defStyle: Int)
    : RelativeLayout(context, attributeSet, defStyle) {

    private var mButton1Data: ButtonList? = null //按钮1的数据源
    private var mButton2Data: ButtonList? = null //按钮2的数据源
    private var mButton3Data: ButtonList? = null //按钮3的数据源
    private var mButton4Data: ButtonList? = null //按钮4的数据源
    /**
     * 按钮文案code
     */
    private var mButton1Code: String = ""
    private var mButton2Code: String = ""
    private var mButton3Code: String = ""
    private var mButton4Code: String = ""

    // Only this constructor inflates the layout and binds the views
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.or_item_orderlist_item_bottom, this, true)

        mButton1 = findViewById<TextView>(R.id.tv_button1)
        mButton2 = findViewById<TextView>(R.id.tv_button2)
        mButton3 = findViewById<TextView>(R.id.tv_button3)
        mButton4 = findViewById<TextView>(R.id.tv_button4)
        mPayExpiryTime = findViewById<TimerControlView>(R.id.tc_payExpiryTime)
        mLlPayExpiryTime = findViewById<LinearLayout>(R.id.ll_timer)//倒计时控件下方的线性布局
        mTvTopMony = findViewById<TextView>(R.id.tv_top_money_desc)
        mTvPayDesc = findViewById<TextView>(R.id.tv_top_pay_desc)
        mTvHint = findViewById<TextView>(R.id.tv_hint)
        mTvConfirmShipPoint = findViewById<TextView>(R.id.tv_confirmShipPoint)

        // Each listener reads buttonClick and its button's data only at click time.
        // setOnButtonClick must have run, and setButtonCount must have shown this button, before
        // the user can tap it; otherwise the lateinit read or the !! throws.
        mButton1.setOnClickListener {
            buttonClick.button1Click(mButton1Data!!)
        }
        mButton2.setOnClickListener {
            buttonClick.button2Click(mButton2Data!!)
        }
        mButton3.setOnClickListener {
            buttonClick.button3Click(mButton3Data!!)
        }
        mButton4.setOnClickListener {
            buttonClick.button4Click(mButton4Data!!)
        }

    }

    /**
     * Bound once in the two-argument constructor and reused by every public setter on each rebind.
     */
    private lateinit var mButton1: TextView
    private lateinit var mButton2: TextView
    private lateinit var mButton3: TextView
    private lateinit var mButton4: TextView
    private lateinit var mPayExpiryTime: TimerControlView
    private lateinit var mLlPayExpiryTime: LinearLayout //倒计时控件下方的线性布局
    private lateinit var mTvTopMony: TextView
    private lateinit var mTvPayDesc: TextView
    private lateinit var mTvHint: TextView
    private lateinit var mTvConfirmShipPoint: TextView
    private var mContext: Context? = null

    /**
     * Implemented by the host. Each method receives the ButtonList entry that the latest
     * setButtonCount stored for that button.
     */
    interface OrderItemBottomButtonClick{
        fun button1Click(data: ButtonList)
        fun button2Click(data: ButtonList)
        fun button3Click(data: ButtonList)
        fun button4Click(data: ButtonList)
    }

    /**
     * Replaced on each setOnButtonClick call, so only the last listener receives clicks.
     */
    private lateinit var buttonClick: OrderItemBottomButtonClick

    fun setOnButtonClick(click: OrderItemBottomButtonClick) {
        buttonClick = click
    }

    /**
     * A null list hides all four buttons and returns before any button data or code is stored.
     */
    fun setButtonCount(buttonList: ArrayList<ButtonList>?) {
        if (buttonList == null) {
            mButton4.visibility = View.GONE
            mButton3.visibility = View.GONE
            mButton2.visibility = View.GONE
            mButton1.visibility = View.GONE
            return
        }
        // Only entries whose code is one of these twelve values count toward the number of
        // buttons; an entry with any other code adds no button.
        val list = buttonList.filter { it.code == "Return_Apply" //退货单提交申请
                ||it.code == "Invoice_Modify" //修改发票
                ||it.code == "Cancel_Order" //取消订单
                ||it.code == "Pay_Now" //马上支付
                ||it.code == "Pay_Deposit" //支付预付款
                ||it.code == "Pay_Final" //支付尾款
                ||it.code == "Delivery_History" //查看送货信息
                ||it.code == "Install_History" //查看安装信息
                ||it.code == "Cancel_Ship" //取消物流单
                ||it.code == "Reject_Order" //拒收物流单
                ||it.code == "Service_Track" //查看服务信息
                ||it.code == "Order_Appointment" }//预约送货上门；筛选出按钮code

        // The count picks the layout. A count of 1 to 4 shows that many buttons from button1
        // upward, and any other count hides all four, including an empty list or five matching
        // codes. Example: three matching codes show button1 to button3 and hide button4. Data
        // stored for a button that is not shown stays from earlier calls, but that button is GONE
        // and cannot be tapped.
        when (list.size) {
            1 -> {
                mButton4.visibility = View.GONE
                mButton3.visibility = View.GONE
                mButton2.visibility = View.GONE
                mButton1.visibility = View.VISIBLE
                mButton1Code = buttonList[0].code
                mButton1.text = buttonList[0].name
                mButton1Data = buttonList[0]

            }
            2 -> {
                mButton4.visibility = View.GONE
                mButton3.visibility = View.GONE
                mButton2.visibility = View.VISIBLE
                mButton1.visibility = View.VISIBLE
                mButton1Code = buttonList[0].code
                mButton2Code = buttonList[1].code
                mButton1.text = buttonList[0].name
                mButton2.text = buttonList[1].name
                mButton1Data = buttonList[0]
                mButton2Data = buttonList[1]

            }
            3 -> {
                mButton4.visibility = View.GONE
                mButton3.visibility = View.VISIBLE
                mButton2.visibility = View.VISIBLE
                mButton1.visibility = View.VISIBLE
                mButton1Code = buttonList[0].code
                mButton2Code = buttonList[1].code
                mButton3Code = buttonList[2].code
                mButton1.text = buttonList[0].name
                mButton2.text = buttonList[1].name
                mButton3.text = buttonList[2].name
                mButton1Data = buttonList[0]
                mButton2Data = buttonList[1]
                mButton3Data = buttonList[2]
            }
            4 -> {
                mButton4.visibility = View.VISIBLE
                mButton3.visibility = View.VISIBLE
                mButton2.visibility = View.VISIBLE
                mButton1.visibility = View.VISIBLE
                mButton1Code = buttonList[0].code
                mButton2Code = buttonList[1].code
                mButton3Code = buttonList[2].code
                mButton4Code = buttonList[3].code
                mButton1.text = buttonList[0].name
                mButton2.text = buttonList[1].name
                mButton3.text = buttonList[2].name
                mButton4.text = buttonList[3].name
                mButton1Data = buttonList[0]
                mButton2Data = buttonList[1]
                mButton3Data = buttonList[2]
                mButton4Data = buttonList[3]
            }
            else -> {
                mButton4.visibility = View.GONE
                mButton3.visibility = View.GONE
                mButton2.visibility = View.GONE
                mButton1.visibility = View.GONE
            }
        }
    }

    /**
     * The container's visibility is applied first. Only View.VISIBLE hides the day field and
     * starts the countdown from time with the container passed along; INVISIBLE or GONE makes no
     * call on the timer.
     */
    fun setPayExpiryTime(time: Long, visibility: Int) {
        mLlPayExpiryTime.visibility = visibility
        if (visibility == View.VISIBLE) {
            mPayExpiryTime.setDayVisibility(false)
            mPayExpiryTime.setCountDownTime(time, mLlPayExpiryTime)
        }

    }

    /**
     * Text and visibility are written together, so the text is replaced even when the view is
     * being hidden.
     */
    fun setTopMony(text: String, visibility: Int) {
        mTvTopMony.text = text
        mTvTopMony.visibility = visibility
    }

    /**
     * Like the other text setters, this writes text before visibility; a hidden hint still keeps
     * the latest text.
     */
    fun setHint(text: String, visibility: Int) {
        mTvHint.text = text
        mTvHint.visibility = visibility
    }

    /**
     * The confirm-ship-point line is set on its own and does not depend on the buttons or the
     * timer.
     */
    fun setConfirmShipPoint(text: String, visibility: Int) {
        mTvConfirmShipPoint.text = text
        mTvConfirmShipPoint.visibility = visibility
    }

    /**
     * 设置文案下面的描述
     */
    fun setPayDesc(text: String, visibility: Int) {
        // The description keeps its text when hidden and shows that text again only if this setter
        // is called with View.VISIBLE.
        mTvPayDesc.text = text
        mTvPayDesc.visibility = visibility
    }
}
