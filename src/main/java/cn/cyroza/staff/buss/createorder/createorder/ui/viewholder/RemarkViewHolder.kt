/*
 * Shows an order's remark summary as a tappable row. onInit hides the row until data arrives. Each
 * onDataChanged shows it, rebuilds the label list from the bean and wires a tap that opens the
 * remark editor with a RemarkBean copied from the same fields. addRemarkViews chooses between one
 * grey placeholder and one dark label per filled field, and both styles come from
 * createColoredLabel. The edit state is applied last in onDataChanged, so it overrides the
 * listener and arrow set earlier in the same call.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordGoodsRemarkBean
import cn.cyroza.staff.buss.createorder.createorder.bean.RemarkBean
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.CreateOrderRemarkActivity

class RemarkViewHolder : ListTextViewHolder<CreordGoodsRemarkBean>() {
    override fun onInit() {
        super.onInit()
        val rlContainer =
            itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container)
        // Kept gone so that a row with no data bound takes no space.
        rlContainer.visibility = View.GONE
    }

    override fun onDataChanged(goodsRemark: CreordGoodsRemarkBean) {
        super.onDataChanged(goodsRemark)
        val rlContainer: RelativeLayout =
            itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container)
        rlContainer.visibility = View.VISIBLE
        val star = itemView.findViewById<ImageView>(R.id.iv_star)
        star.visibility = if (goodsRemark.isShowStar) View.VISIBLE else View.INVISIBLE
        // The gaps in the title are full-width spaces.
        itemView.findViewById<TextView>(R.id.tv_title).text = "备　　注："
        // The holder can be rebound, so clearing first keeps labels from an earlier bean from
        // piling up under the new ones.
        itemView.findViewById<LinearLayout>(R.id.ly_textContainer).removeAllViews()
        addRemarkViews(goodsRemark)
        itemView.findViewById<ImageView>(R.id.iv_rightArrow).visibility = View.VISIBLE
        // The listener captures this bean, so a tap after a rebind sends the newest values. The
        // cast throws if the holder's activity is not an Activity.
        itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener { v: View? ->
            val remarkBean = RemarkBean()
            remarkBean.customerType = goodsRemark.customerType
            remarkBean.entranceNo = goodsRemark.entranceNo
            remarkBean.remark = goodsRemark.remark
            remarkBean.videoUserId = goodsRemark.videoUserId
            remarkBean.intermediaryId = goodsRemark.intermediaryId
            remarkBean.prizeStore = goodsRemark.prizeStore
            CreateOrderRemarkActivity.jump(activity as Activity, goodsRemark.baseInfo, remarkBean, 9)
        }
        // Read-only beans lose the listener that was just set. The next two statements also drop
        // the selector background and hide the arrow, so the row gives no tap feedback.
        if (!goodsRemark.isCanEdit) {
            itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener(null)
        }
        itemView.findViewById<RelativeLayout>(R.id.rl_viewholder_container).setBackgroundResource(if (goodsRemark.isCanEdit) R.drawable.creord_item_bg_selector else 0)
        itemView.findViewById<ImageView>(R.id.iv_rightArrow).visibility =
            if (goodsRemark.isCanEdit) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The placeholder test depends on the session. With common settings only entranceNo, remark
     * and intermediaryId count, so a bean with only videoUserId still gets the placeholder and no
     * label. Without common settings, all four fields must be empty. Example: remark "A" and
     * videoUserId "B" give two labels, "其他：A" and then "视频导购员：B".
     */
    fun addRemarkViews(t: CreordGoodsRemarkBean) {
        val manager = UserSessionManager.getInstance()
        if (manager.hasCommonSettings()) {
            if (TextUtils.isEmpty(t.entranceNo) && TextUtils.isEmpty(t.remark) && TextUtils.isEmpty(t.intermediaryId)) { //三个都为空
                itemView.findViewById<LinearLayout>(R.id.ly_textContainer).addView(
                    createColoredLabel(
                        context.getString(R.string.creord_donot_input),
                        ContextCompat.getColor(context, R.color.creord_color_7A7F85)
                    )
                )
                return
            }
        } else {
            if (TextUtils.isEmpty(t.entranceNo) && TextUtils.isEmpty(t.remark) && TextUtils.isEmpty(
                    t.videoUserId
                ) && TextUtils.isEmpty(t.intermediaryId)
            ) { //四个都为空
                itemView.findViewById<LinearLayout>(R.id.ly_textContainer).addView(
                    createColoredLabel(
                        context.getString(R.string.creord_donot_input),
                        ContextCompat.getColor(context, R.color.creord_color_7A7F85)
                    )
                )
                return
            }
        }
        // Labels follow a fixed order: entrance, remark, video guide, intermediary. Each is added
        // only when its field is non-empty.
        if (!TextUtils.isEmpty(t.entranceNo)) itemView.findViewById<LinearLayout>(R.id.ly_textContainer).addView(
            createLabel("入场券：" + t.entranceNo)
        )
        if (!TextUtils.isEmpty(t.remark)) itemView.findViewById<LinearLayout>(R.id.ly_textContainer).addView(
            createLabel("其他：" + t.remark)
        )
        if (!TextUtils.isEmpty(t.videoUserId)) itemView.findViewById<LinearLayout>(R.id.ly_textContainer).addView(
            createLabel("视频导购员：" + t.videoUserId)
        )
        if (!TextUtils.isEmpty(t.intermediaryId)) itemView.findViewById<LinearLayout>(R.id.ly_textContainer).addView(
            createLabel("带单导购员：" + t.intermediaryId)
        )
    }

    /**
     * Regular labels reuse createColoredLabel with the dark text color, while the placeholder
     * passes a grey one.
     */
    override fun createLabel(code: String?): View {
        return createColoredLabel(
            code,
            ContextCompat.getColor(context, R.color.creord_color_262C32)
        )
    }

    /**
     * Every label is one line and ends in an ellipsis when it is too long. The size is 15sp,
     * because the textSize setter takes scaled pixels.
     */
    fun createColoredLabel(label: String?, color: Int): View {
        val tv = TextView(context)
        tv.text = label
        tv.isSingleLine = true
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setTextColor(color)
        tv.textSize = 15f
        return tv
    }
}
