/*
 * Fills the shared list-text row with promotion info. The row starts hidden, and on each data
 * change isShowView decides whether it shows and isShowStar whether the star shows. The text
 * container is then rebuilt with either the used promotions in dark text or the canSelectDesc hint
 * in grey. When isCanEdit is true, tapping the row opens PromotionActivity with a request built
 * from creordBaseInfo and the value 5; otherwise the click listener and background are cleared and
 * the arrow is made invisible.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.promotion.bean.request.PromotionRequest
import cn.cyroza.staff.buss.createorder.promotion.ui.activity.PromotionActivity
import com.cyroza.mobile.frame.gutils.ListUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.creord_viewholder_listtext_container.view.*

class PromotionViewHolder : ListTextViewHolder<CreordFillorderDetail.PromotionInfoBean>() {

    // Keeps the row hidden until onDataChanged sets its visibility from isShowView.
    override fun onInit() {
        super.onInit()
        var promotionContainer = view.rl_viewholder_container
        promotionContainer.visibility = View.GONE

    }

    override fun onDataChanged(t: CreordFillorderDetail.PromotionInfoBean) {
        super.onDataChanged(t)
        val root = view
        var promotionContainer = root.rl_viewholder_container
        promotionContainer.visibility = if (t.isShowView) View.VISIBLE else View.GONE

        var star = root.iv_star
        star.visibility = if (t.isShowStar) View.VISIBLE else View.INVISIBLE

        var title = root.tv_title
        title.text = "促　　销："

        // Clears the rows left from the previous data; without this, each change would append the
        // same texts again.
        root.ly_textContainer.removeAllViews()

        //已使用的数据
        addUsedTexts(t)

        var arrow = root.iv_rightArrow

        arrow.visibility = View.VISIBLE


        // The listener is always attached first and then removed below when editing isn't allowed.
        // businessType falls back to "1" when the base info or its businessType is null.
        root.rl_viewholder_container.setOnClickListener { v ->
            val promotionRequest = PromotionRequest()
            promotionRequest.customerId = t.creordBaseInfo?.customerId
            promotionRequest.businessType = t.creordBaseInfo?.businessType ?: "1"
            promotionRequest.customerType = t.creordBaseInfo?.customerType
            promotionRequest.source = t.creordBaseInfo?.source
            PromotionActivity.jumpPromotionActivity(activity, promotionRequest, 5)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        if (!t.isCanEdit) {
            root.rl_viewholder_container.setOnClickListener(null)
        }
        // A resource id of 0 removes the background, so a row that can't be edited shows no press
        // feedback.
        root.rl_viewholder_container.setBackgroundResource(if (t.isCanEdit) R.drawable.creord_item_bg_selector else 0)
        root.iv_rightArrow.visibility = if (t.isCanEdit) View.VISIBLE else View.INVISIBLE
    }

    fun addUsedTexts(t: CreordFillorderDetail.PromotionInfoBean) {
        //没有数据的时候显示可选描述
        if (ListUtils.isEmpty(t.used) || t.used == null) {
            view.ly_textContainer.addView(createTextView(t.canSelectDesc, ContextCompat.getColor(context,
                    R.color.creord_color_7A7F85)))
        } else {
            for (item in t.used) {
                view.ly_textContainer.addView(createItemView(item))
            }
        }
    }

    //已经使用的数据，颜色深灰色
    fun createItemView(item: String?): View {
        return createTextView(item, ContextCompat.getColor(context, R.color.creord_color_262C32))
    }

    // Overloads the base one-argument createTextView and adds a color; the size 15f is in sp, the
    // default unit of the textSize setter.
    fun createTextView(text: String?, color: Int): View {
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(color)
        textView.textSize = 15f
        return textView
    }

}
