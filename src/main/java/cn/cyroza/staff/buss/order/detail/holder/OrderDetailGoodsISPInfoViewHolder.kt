/*
 * Fills the container tl_returnOrderInfo in a RecyclerView row with a header row and then one row
 * per OrderDetailISPInfo entry, showing its card number, type and value. bindData clears the
 * container before adding rows, so a recycled holder does not pile up rows from an earlier bind.
 * The container is hidden when the list object is null or its list is empty. Every row gets params
 * from createItemLayoutParams: full width, 38dp tall and thin margins, with the header's top
 * margin raised afterwards.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailISPInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailISPInfoList
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils

class OrderDetailGoodsISPInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Host activity of the item view, or null when the context is not an Activity
    private val activity = itemView.getViewContext().let {
        it as? Activity
    }


    @SuppressLint("SetTextI18n")
    fun bindData(has: OrderDetailISPInfoList?) {
        if (null != has) {
            itemView.apply {
                if (!ListUtils.isEmpty(has.orderDetailISPInfo)) {
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).visibility = View.VISIBLE
                    // The container may still hold rows from the row this holder showed before;
                    // without clearing, each rebind would append a second set.
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).removeAllViews()
                    val titleItem = createTitleView(activity)
                    val layoutParams = createItemLayoutParams()
                    // This replaces the 0.125dp top margin from createItemLayoutParams, so only
                    // the header sits 0.5dp below the container's top edge.
                    layoutParams.topMargin = DensityUtils2.dp2px(activity, 0.5f)
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).addView(titleItem, layoutParams)

                    // A null entry still adds a row, because createChildView returns a blank View
                    // that takes a full 38dp slot.
                    has.orderDetailISPInfo?.forEach {
                        val view = createChildView(activity, it)
                        // Each child gets its own params object, so the header's margin change
                        // does not carry over to it.
                        val childLayoutParams = createItemLayoutParams()
                        findViewById<LinearLayout>(R.id.tl_returnOrderInfo).addView(view, childLayoutParams)
                    }
                } else {
                    // Clearing before hiding means no stale rows reappear if a later bind shows
                    // the container again.
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).removeAllViews()
                    findViewById<LinearLayout>(R.id.tl_returnOrderInfo).visibility = View.GONE
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.tl_returnOrderInfo).removeAllViews()
            itemView.findViewById<LinearLayout>(R.id.tl_returnOrderInfo).visibility = View.GONE
        }

    }

    fun createTitleView(activity: Activity?): View {
        // Because the root is null, the layout's own root layout_ attributes are dropped, and the
        // params passed to addView decide the size.
        return LayoutInflater.from(activity)
                .inflate(
                        R.layout.or_item_isp_info_titletem,
                        null
                )

    }

    /**
     * Inflates one row and copies the three card fields into it. A null entry yields an empty View
     * so that bindData can still add something.
     */
    private fun createChildView(activity: Activity?, isinInfo: OrderDetailISPInfo?): View {
        if (null != isinInfo) {
            val itemView = LayoutInflater.from(activity)
                    .inflate(
                            R.layout.or_item_isp_info_childitem,
                            null
                    )
            itemView.findViewById<TextView>(R.id.tv_isp_card_number).apply {
                text = isinInfo.cardNumber
            }
            itemView.findViewById<TextView>(R.id.tv_isp_card_type).apply {
                text = isinInfo.cardType
            }

            itemView.findViewById<TextView>(R.id.tv_isp_card_value).apply {
                text = isinInfo.cardValue
            }
            return itemView
        }
        return View(activity)
    }


    /**
     * Builds a new params object on each call so that callers can change it without affecting
     * other rows. The height is 38dp, the left, right and bottom margins are 0.5dp and the top
     * margin is 0.125dp, all converted to pixels for the activity.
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
}
