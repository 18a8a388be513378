/*
 * Shows the cancel preview for one shipping group of an order. onCreate reads orderId and
 * shippingGroupId from the launching intent, binds the views and asks the inherited orderPre
 * object for the cancel details. The reply comes back through onSuccess, onError or onFailure.
 * onSuccess stores the response, and setData then fills in the goods rows, gift counts, coupon
 * rows and amounts.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.bean.OrderCancelBean
import cn.cyroza.staff.buss.order.list.bean.OrderCancelCommitBean
import cn.cyroza.staff.buss.order.list.view.GoodItem
import cn.cyroza.staff.buss.order.list.view.OrderCancelMeiJuanItem
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity

class OrderCancelActivity : OrderBaseActivity() {
    /**
     * Set only in onSuccess and read by setData, so setData must not run before a successful
     * response.
     */
    private lateinit var mOrderCancelBean: OrderCancelBean
    private var mOrderCancelCommitBean: OrderCancelCommitBean? = null
    private lateinit var mOrderId: String
    private lateinit var mShippingGroupId: String
    private lateinit var mGoodsList: LinearLayout
    private lateinit var mMeidou: LinearLayout
    private lateinit var mMeiJuan: LinearLayout
    private lateinit var mTvdDstributionNumber:TextView
    private lateinit var mTvMeiJuanMoneyKou:TextView
    private lateinit var mMoneyTotal:TextView
    private lateinit var mMoneyReturn:TextView
    private lateinit var mMoneyExplain:TextView
    private lateinit var mTvCancelBtn: TextView
    private lateinit var mTvMeiDou:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.or_activity_order_cancel)
        // Both extras must be present, because each goes into a non-null lateinit String that is
        // later passed to getCancelOrderDetail and shown in the distribution number text.
        mOrderId = intent.getStringExtra("orderId")
        mShippingGroupId = intent.getStringExtra("shippingGroupId")
        // Every view is bound here before getData runs, so the response path finds them all
        // initialised.
        mGoodsList = findViewById(R.id.ll_good_list)
        mMeidou = findViewById(R.id.ll_meidou)
        mMeiJuan = findViewById(R.id.ll_meijuan)
        mTvdDstributionNumber = findViewById(R.id.tv_distribution_number)
        mTvMeiJuanMoneyKou = findViewById(R.id.tv_meijuan_money_kou)
        mMoneyTotal = findViewById(R.id.tv_account_total)
        mMoneyReturn = findViewById(R.id.tv_account_return)
        mMoneyExplain = findViewById(R.id.tv_account_explain)
        mTvCancelBtn = findViewById(R.id.tv_cancel_order_commit)
        mTvMeiDou = findViewById(R.id.tv_meidou_all)
        mTvCancelBtn.setOnClickListener { v ->
        }

        // Called last, after every view is bound, because the reply leads to setData writing into
        // those views.
        getData()

    }

    private fun getData() {
        // Copies the inherited orderPre into a local, then requests details for this order and
        // shipping group. The result arrives through the callbacks below.
        val orderPre = orderPre
        orderPre.getCancelOrderDetail(mOrderId, mShippingGroupId)
    }

    /**
     * The cast assumes the only request this screen makes returns an OrderCancelBean. A response
     * of any other type throws ClassCastException here.
     */
    override fun <T> onSuccess(response: T) {
        mOrderCancelBean =  response as OrderCancelBean
        setData()
    }

    /**
     * Adds views to the containers without clearing them first, so each call appends a fresh set
     * of goods, gift and coupon rows.
     */
    private fun setData() {
        mTvdDstributionNumber.setText("配送单号：" + mShippingGroupId)
        // Adds one GoodItem per commerce item, in list order. An empty list leaves the goods
        // container empty.
        for (items in mOrderCancelBean.empCommerceItems) {
            val goodItem = GoodItem(this, null)
            goodItem.setGoodImage(items.img)
            goodItem.setGoodTitle(items.type, items.name,items.isPackageItem)
            goodItem.setGoodCount(items.num)
            goodItem.setGoodMoney(items.salesPrice)
            goodItem.setItemBackGround(Color.WHITE)
            mGoodsList.addView(goodItem)
        }
        mTvMeiDou.text = "所赠美豆：" + mOrderCancelBean.empGomeBean.allGiftGomeBeanNumber
        // The two breakdown lines are plain TextViews created in code and appended to mMeidou
        // after the total text is set.
        val meiDouSalesGift = TextView(this)
        meiDouSalesGift.text = "促销赠美豆：" + mOrderCancelBean.empGomeBean.promotionGomeBean
        val meiDouPayGift = TextView(this)
        meiDouPayGift.text = "妥投赠美豆：" + mOrderCancelBean.empGomeBean.payDLGiftGomeBeanNumber
        mMeidou.addView(meiDouSalesGift)
        mMeidou.addView(meiDouPayGift)

        // Adds one coupon row per gift coupon detail. Its ticket number, state, description and
        // amount come straight from the bean.
        for (details in mOrderCancelBean.empGiftCouponDetails) {
            val meiJuanItem = OrderCancelMeiJuanItem(this, null)
            meiJuanItem.setTicketNo(details.ticketNo)
            meiJuanItem.setState(details.state)
            meiJuanItem.setUsed(details.desc, details.amount)
            mMeiJuan.addView(meiJuanItem)
        }
        // The amounts are shown exactly as the bean holds them, with no formatting or conversion
        // here.
        mTvMeiJuanMoneyKou.text = "扣 " + mOrderCancelBean.empCalculateAmount.giftCouponDiscount
        mMoneyTotal.text = mOrderCancelBean.empCalculateAmount.totalAmountDiscount
        mMoneyReturn.text = mOrderCancelBean.empCalculateAmount.refundAmountDiscount
        // Joins the description and the deducted amount. For example, a description D and a
        // discount of 5 give "D 扣5".
        mMoneyExplain.text =
            mOrderCancelBean.empGomeBean.gomeBeanAllDesc + " 扣" + mOrderCancelBean.empCalculateAmount.gomeBeanDiscount
    }

    /**
     * A server error shows the server's message as a toast and leaves the screen's current content
     * unchanged.
     */
    override fun onError(httpCode: String, message: String) {
        showToast(message)
    }

    override fun onFailure(t: Throwable) {
        // A transport failure shows a fixed string resource rather than the exception's own text.
        showToast(getString(R.string.bu_comm_request_server_error))
    }
}
