/*
 * Shows the coupon/card row of the order form. onInit hides the row, and each onDataChanged
 * decides again whether to show it. The text container is filled with one line per used entry, or
 * a grey hint when there are none. A click on the row builds a CouponRequest from the bound bean
 * plus the callback's protocol id and opens CouponActivity. When the bean is not editable, the
 * click handler, the pressed background and the arrow are all removed.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponRequest
import cn.cyroza.staff.buss.createorder.coupon.ui.activity.CouponActivity
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback

import com.cyroza.mobile.frame.gutils.ListUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CouponViewHolder(refreshCreordDetail: OrderFormCallback
) : ListTextViewHolder<CreordFillorderDetail.CouponInfoBean>() {

    /**
     * Kept from the constructor with a private setter, and read only on click to supply the
     * protocol id.
     */
    var refreshListener: OrderFormCallback? = refreshCreordDetail
        private set

    override fun onInit() {
        super.onInit()
        // The row stays hidden until onDataChanged applies isShowView.
        itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).visibility = View.GONE
    }

    override fun onDataChanged(data: CreordFillorderDetail.CouponInfoBean) {
        super.onDataChanged(data)
        val itemView = itemView
        itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).visibility =  if (data.isShowView) View.VISIBLE else View.GONE
        val star: ImageView = itemView.findViewById(R.id.iv_star)
        star.visibility = if (data.isShowStar) View.VISIBLE else View.INVISIBLE
        val title: TextView = itemView.findViewById(R.id.tv_title)
        title.text = "用券/卡："
        val textContainer: LinearLayout = itemView.findViewById(R.id.ly_textContainer)
        // Holders are rebound, so old text views must be cleared or every bind would stack more
        // lines.
        textContainer.removeAllViews()
        addTextViews(data) //添加动态文本项
        val rightArrow: ImageView = itemView.findViewById(R.id.iv_rightArrow)
        rightArrow.visibility = View.VISIBLE
        // The listener captures the data of this bind, so a later rebind replaces it with one for
        // the new bean.
        itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener { view: View? ->
            val request = CouponRequest()
            request.customerId = data.creordBaseInfo?.customerId
            // Falls back to business type 1 when the base info or its businessType is null.
            request.setBusinessType(data.creordBaseInfo?.businessType?.toInt() ?: "1".toInt())
            request.customerType = data.creordBaseInfo?.customerType
            request.setProtocolId(refreshListener?.getProtocolId())
            request.fromType = data.creordBaseInfo?.source
            request.brandId = data.brandId
            request.categoryId = data.categoryId
            // poolFlag is set to "Y" only for pool users and is otherwise left as the request's
            // default.
            if (UserSessionManager.getInstance().user.poolFlag) {
                request.poolFlag = "Y"
            }
            request.setIsServicePrd(data.isServicePrd)
            CouponActivity.jumpCouponActivity(activity as Activity?, request, 4)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The listener is attached first and then cleared here, so read-only rows ignore taps.
        if (!data.isCanEdit) itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener(null)
        // Resource 0 removes the background, so read-only rows show no pressed state.
        itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).setBackgroundResource(
            if(data.isCanEdit) R.drawable.creord_item_bg_selector else 0
        )
        // Overrides the VISIBLE set above, and INVISIBLE keeps the arrow's space in the layout.
        rightArrow.visibility = if (data.isCanEdit) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 动态添加文本项到LinearLayout
     */
    private fun addTextViews(bean: CreordFillorderDetail.CouponInfoBean) {
        // A null or empty used list shows canSelectDesc in the grey hint colour, and the method
        // returns.
        if (ListUtils.isEmpty(bean.used) || bean.used == null) {
            val textContainer: LinearLayout = itemView.findViewById(R.id.ly_textContainer)
            textContainer.addView(
                createColoredTextView(
                    bean.canSelectDesc, ContextCompat.getColor(
                        context, R.color.creord_color_7A7F85
                    )
                )
            )
            return
        }
        // For example, used = ["A", "B"] adds two dark text lines in that order.
        for (text in bean.used) {
            val textContainer: LinearLayout = itemView.findViewById(R.id.ly_textContainer)
            textContainer.addView(createTextView(text))
        }
    }

    /**
     * 创建样式化的TextView
     */
    override fun createTextView(text: String?): View {
        // Routes base-class calls through the dark colour so every used entry is styled alike.
        return createColoredTextView(
            text,
            ContextCompat.getColor(context, R.color.creord_color_262C32)
        )
    }

    /**
     * Builds a fresh TextView on each call, and its 15 is in sp units.
     */
    fun createColoredTextView(text: String?, color: Int): View {
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(color)
        textView.textSize = 15f
        return textView
    }

}
