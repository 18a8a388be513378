/*
 * Renders an order's after-sales return history into one LinearLayout inside a list row.
 * bindRecords clears that container, then inflates a title row followed by one child row per
 * history entry. createItemLayoutParams supplies the margins for every row, and createRecordView
 * turns one entry into a row showing its work id, date and state text. The Activity, looked up
 * once from the item view's context, is shared by inflation and by dip-to-pixel conversion.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.OrderReturnHistorys
import cn.cyroza.staff.buss.order.detail.domain.OrderReturnHistorysList
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils

/**
 * 售后记录
 */
class OrderDetailGoodsReturnRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val activity = itemView.getViewContext() as? Activity

    fun bindRecords(data: OrderReturnHistorysList?) {
        // A null argument leaves the container exactly as the previous bind left it. A non-null
        // one hides it first, so an empty list ends up hidden.
        if (data != null) {
            itemView.findViewById<LinearLayout>(R.id.tl_returnOrderRecord).visibility = View.GONE
            if (!ListUtils.isEmpty(data.orderReturnHistorysList)) {
                itemView.findViewById<LinearLayout>(R.id.tl_returnOrderRecord).visibility = View.VISIBLE
                // This drops the rows from the previous bind; without it, a reused holder would
                // stack old rows above the new ones.
                itemView.findViewById<LinearLayout>(R.id.tl_returnOrderRecord).removeAllViews()
                val titleView = createTitleView(activity)
                val itemParams = createItemLayoutParams()
                // This overrides the 0.125dp top margin from createItemLayoutParams, so the title
                // sits 0.5dp below the container's top edge while record rows keep 0.125dp.
                itemParams.topMargin = DensityUtils2.dip2px(activity, 0.5f)
                itemView.findViewById<LinearLayout>(R.id.tl_returnOrderRecord).addView(titleView, itemParams)
                data.orderReturnHistorysList?.forEach {
                    val recordView = createRecordView(activity, it)
                    val recordItemParams = createItemLayoutParams()
                    itemView.findViewById<LinearLayout>(R.id.tl_returnOrderRecord).addView(recordView, recordItemParams)
                }
            }

        }
    }

    fun createTitleView(activity: Activity?): View {
        val layoutInflater = LayoutInflater.from(activity)
        val titleView = layoutInflater.inflate(R.layout.or_item_returngoods_record_titletem, null)
        return titleView
    }


    /**
     * ###layoutparams for the title and record rows
     */
    fun createItemLayoutParams(): LinearLayout.LayoutParams {
        // Every row fills its parent in both directions, with 0.5dp left, right and bottom margins
        // and a 0.125dp top margin, each converted to pixels through the shared activity.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.leftMargin = DensityUtils2.dip2px(activity, 0.5f)
        lp.rightMargin = DensityUtils2.dip2px(activity, 0.5f)
        lp.topMargin = DensityUtils2.dip2px(activity, 0.125f)
        lp.bottomMargin = DensityUtils2.dip2px(activity, 0.5f)
        return lp
    }

    /**
     * ###repeat view
     */
    fun createRecordView(activity: Activity?, it: OrderReturnHistorys?): View {
        // A null entry yields an empty placeholder View, so it still takes a slot in the container
        // after the title.
        if (it != null) {
            val layoutInflater = LayoutInflater.from(activity)
            val view = layoutInflater.inflate(R.layout.or_item_returngoods_record_childitem, null)
            // A missing work id or date is shown as blank text.
            view.findViewById<TextView>(R.id.tv_return_workId).text = it.workId ?: ""
            view.findViewById<TextView>(R.id.tv_return_date).text = it.returnDate ?: ""
            view.findViewById<TextView>(R.id.tv_return_desc).text = it.returnStateDesc
            return view
        } else {
            return View(activity)
        }
    }
}
