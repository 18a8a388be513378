/*
 * Shows an order header: distribution number, member card, a mode line and a colored state label.
 * Each setter fills one text view, except that setCreateTime and setShippingMethodDesc both write
 * the mode line, so whichever is called later wins.
 */
package cn.cyroza.staff.buss.videoguide.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.videoguide.R

/**
 * 标题 LAYOUT
 */
class VideoOrderItemTitle : RelativeLayout {
    private lateinit var mContext: Context
    private lateinit var mDistributionNumber: TextView
    private lateinit var mMemberCard: TextView
    private lateinit var mMode: TextView
    private lateinit var mState: TextView
    /**
     * Captured in the constructor from the layout before any setState call, so other states can
     * return to the original color after an earlier call set the final-state color.
     */
    private lateinit var mDefaultStateColor: ColorStateList

constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        this.mContext = context
        LayoutInflater.from(context).inflate(R.layout.sv_item_orderlist_item_title, this, true)
        mDistributionNumber = findViewById<View>(R.id.tv_order_title_distribution_number) as TextView
        mMemberCard = findViewById<View>(R.id.tv_order_title_member_card) as TextView
        mMode = findViewById<View>(R.id.tv_order_title_mode) as TextView    //标题文字描述
        mState = findViewById<View>(R.id.tv_order_title_state) as TextView  //标题状态描述
        mDefaultStateColor = mState.textColors
    }

    /**
     * 分布编码
     */
    fun setDistributionNumber(number: String?) {
        mDistributionNumber.text = number
    }

    /**
     * 会员卡信息
     */
    fun setMemberCard(card: String?) {
        // A null card gives just "会员：".
        mMemberCard.text = "会员：" + (card ?: "")
    }

    /**
     * 下单时间
     */
    fun setCreateTime(time: String?) {
        mMode.text = "下单时间: " + (time ?: "")
    }

    /**
     * 配送方式描述
     */
    fun setShippingMethodDesc(mode: String?) {
        mMode.text = mode
    }

    /**
     * 订单状态
     *  已删除
     *  已取消
     *  已拒收
     *  已完成
     */
    fun setState(state: String?) {
        // Only these four states change the text color, and other states use the layout's
        // original color.
        when (state) {
            "已删除", "已取消", "已拒收", "已完成" -> {
                mState.setTextColor(mContext.resources.getColor(R.color.bu_select_color_262C32))
            }
            else -> mState.setTextColor(mDefaultStateColor)
        }
        // The text is set even when state is null, which clears it. A null state falls to the else
        // branch and gets the original color.
        mState.text = state

    }
}
