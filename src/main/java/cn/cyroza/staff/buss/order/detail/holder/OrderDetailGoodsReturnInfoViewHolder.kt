/*
 * Binds a row with return details in two parts. The first is a pair of optional clickable links,
 * to the original return request and to the original shipping group. The second is a table in
 * tl_returnOrderInfo with a header and one row per EmpReturnRequest. Links are built by
 * getHuanHuoOderSpanny with a ClickableSpan, and table cells use click listeners. Every tap goes
 * through openReturnDetail or openOrderDetail, which route with GRouter and do nothing when the
 * activity field is null. The store code from ReturnOrderInfo is passed to every route.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.EmpReturnRequest
import cn.cyroza.staff.buss.order.detail.bean.response.ReturnOrderInfo
import cn.cyroza.staff.buss.order.widget.Spanny
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter

@SuppressLint("SetTextI18n")
class OrderDetailGoodsReturnInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Host activity of the item view, or null when the context is not an Activity
    private val activity = itemView.getViewContext().let {
        it as? Activity
    }

    fun bindData(orderReturnOrderInfo: ReturnOrderInfo?) {
        if (orderReturnOrderInfo != null) {
            itemView.apply {
                // Both links are hidden first, and each is shown again only when its id is
                // non-null, so an earlier bind's links do not linger.
                findViewById<TextView>(R.id.tv_pre_orderID).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pre_shippingID).visibility = View.GONE
                // Both the null check and StringUtils.enableEmpty must pass before either link is
                // considered.
                if (orderReturnOrderInfo.returnOrderType != null && StringUtils.enableEmpty(orderReturnOrderInfo.returnOrderType)) {
                    orderReturnOrderInfo.originReturnRequestId?.let {
                        // The clickable id is appended after the label already in the Spanny, so
                        // only the id part responds to taps.
                        findViewById<TextView>(R.id.tv_pre_orderID).text = getHuanHuoOderSpanny(context, Spanny("原换货单号："), orderReturnOrderInfo.originReturnRequestId) {
                            openReturnDetail(activity, orderReturnOrderInfo.storeCode, it)
                        }
                        // A ClickableSpan receives taps only when the TextView has
                        // LinkMovementMethod; without it the id would look like a link but do
                        // nothing.
                        findViewById<TextView>(R.id.tv_pre_orderID).movementMethod = LinkMovementMethod.getInstance()
                        findViewById<TextView>(R.id.tv_pre_orderID).visibility = View.VISIBLE
                    }
                    orderReturnOrderInfo.originShippingGroupId?.let {
                        findViewById<TextView>(R.id.tv_pre_shippingID).text = getHuanHuoOderSpanny(context, Spanny("原配送单号："), orderReturnOrderInfo.originShippingGroupId) {
                            // The order detail route needs originOrderId as well as the shipping
                            // group id.
                            openOrderDetail(activity, orderReturnOrderInfo.storeCode, orderReturnOrderInfo.originOrderId, orderReturnOrderInfo.originShippingGroupId)
                        }
                        findViewById<TextView>(R.id.tv_pre_shippingID).movementMethod = LinkMovementMethod.getInstance()
                        findViewById<TextView>(R.id.tv_pre_shippingID).visibility = View.VISIBLE
                    }
                }
                // The table stays hidden unless the list below is non-empty.
                findViewById<LinearLayout>(R.id.tl_returnOrderInfo).visibility = View.GONE
                if (!ListUtils.isEmpty(orderReturnOrderInfo.empReturnRequests)) {
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).visibility = View.VISIBLE
                    // The old rows are cleared first, because the holder may be reused for another
                    // item.
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).removeAllViews()
                    val titleItem = createTitleView(activity)
                    val layoutParams = createItemLayoutParams()
                    // Only the header gets the larger 0.5dp top margin; the entry rows keep
                    // 0.125dp.
                    layoutParams.topMargin = DensityUtils2.dp2px(activity, 0.5f)
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).addView(titleItem, layoutParams)


                    orderReturnOrderInfo.empReturnRequests?.forEach {
                        // The store code is passed to every row, so the taps in each row open
                        // screens with the same store.
                        val view = getItemView(activity, orderReturnOrderInfo.storeCode, it)
                        val childLayoutParams = createItemLayoutParams()
                        findViewById<LinearLayout>(R.id.tl_returnOrderInfo).addView(view, childLayoutParams)
                    }
                }
            }

        }
    }

    /**
     * Appends text to the given Spanny, or to a new one when it is null, with a colour span and a
     * click span, and returns that same Spanny. A tap on the text runs jump.
     */
    fun getHuanHuoOderSpanny(context: Context, spanny: Spanny?, text: String?, jump: () -> Unit): Spanny {
        return (spanny ?: Spanny()).apply {
            appendWithSpans(text,
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.or_color_2F89ED)),
                    (object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            // The super call applies the default link colour and underline. The
                            // next two lines then override both, so the text keeps the same colour
                            // as the ForegroundColorSpan and has no underline.
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(context, R.color.or_color_2F89ED)
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                            jump()
                        }
                    }))
        }
    }

    fun createTitleView(activity: Activity?): View {
        // With a null root, the params passed to addView in bindData control the header's size.
        return LayoutInflater.from(activity)
                .inflate(
                        R.layout.or_item_returngoods_info_titletem,
                        null
                )

    }

    /**
     * Returns a new object on each call, so bindData can change the header's top margin without
     * affecting the rows. The height is 38dp, the top margin is 0.125dp and the other margins are
     * 0.5dp, converted to pixels.
     */
    fun createItemLayoutParams(): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils2.dp2px(activity, 38f)
        )
        layoutParams.leftMargin = DensityUtils2.dp2px(activity, 0.5f)
        layoutParams.rightMargin = DensityUtils2.dp2px(activity, 0.5f)
        layoutParams.topMargin = DensityUtils2.dp2px(activity, 0.125f)
        layoutParams.bottomMargin = DensityUtils2.dp2px(activity, 0.5f)
        return layoutParams
    }

    /**
     * Inflates one table row for a return request. The type, id and state fall back to an empty
     * string when null, and a null request yields a blank View.
     */
    fun getItemView(context: Activity?, storeId: String?, has: EmpReturnRequest?): View {
        if (null != has) {
            val itemView = LayoutInflater.from(context)
                    .inflate(
                            R.layout.or_item_returngoods_info_childitem,
                            null
                    )
            itemView.findViewById<TextView>(R.id.tv_return_orderType).apply {
                text = has.exchangeType ?: ""
            }
            itemView.findViewById<TextView>(R.id.tv_return_orderId).apply {
                text = has.requestOrderId ?: ""
                // The listener is attached only when the id is non-empty, so a blank cell cannot
                // open the detail screen. Each row is newly inflated, so it carries no listener
                // from an earlier bind.
                if (!TextUtils.isEmpty(has.requestOrderId)) {
                    setOnClickListener {
                        openReturnDetail(context, storeId, has.requestOrderId)
                    }
                }
            }
            itemView.findViewById<TextView>(R.id.tv_return_orderstate).apply {
                text = has.stateDesc ?: ""
            }
            itemView.findViewById<TextView>(R.id.tv_return_shippingId).apply {
                text = has.replaceShippingGroupId
                if (!TextUtils.isEmpty(has.replaceShippingGroupId)) {
                    setOnClickListener {
                        // The replacement shipping group opens in order detail together with its
                        // replaceOrderId.
                        openOrderDetail(context, storeId, has.replaceOrderId, has.replaceShippingGroupId)
                    }
                }
            }
            return itemView
        }
        return View(context)
    }

    /**
     * The store is passed under the key store_id here, while openReturnDetail uses storeId; each
     * spelling should be kept as written for its route.
     */
    private fun openOrderDetail(activity: Activity?, storeId: String?, orderId: String?, shippingGroupId: String?) {
        activity?.let {
            GRouter.getInstance()
                    .build("/SOrder/OrderDetailActivity")
                    .withString("orderId", orderId)
                    .withString("shippingGroupId", shippingGroupId)
                    .withString("store_id", storeId)
                    .navigation(it)
        }
    }


    /**
     * The request id and store id are passed as route strings; with a null activity the call does
     * nothing.
     */
    private fun openReturnDetail(activity: Activity?, storeId: String?, returnRequestId: String?) {
        activity?.let {
            GRouter.getInstance().build("/SReturn/ReturnGoodsDetailsActivity")
                    .withString("returnRequestId", returnRequestId).withString("storeId", storeId).navigation(it)
        }
    }
}
