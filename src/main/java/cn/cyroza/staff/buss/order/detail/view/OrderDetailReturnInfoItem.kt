/*
 * A reusable row that shows a title and a detail line of an order's return info; callers chain
 * setTitle and setDetail, since each writes into its text view and returns the same row.
 */
package cn.cyroza.staff.buss.order.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R

class OrderDetailReturnInfoItem : RelativeLayout {
    private var mContext: Context? = null
    private lateinit var mTitle: TextView
    private lateinit var mDetail: TextView

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    /**
     * Only this two-argument constructor inflates the row layout into itself and binds both text
     * views, so the setters depend on the views bound here.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.or_item_order_detail_return_info_item, this, true)
        mTitle = findViewById(R.id.tv_order_return_info_title)
        mDetail = findViewById(R.id.tv_order_return_info_detail)
    }

    fun setTitle(s: String): OrderDetailReturnInfoItem {
        mTitle.text = s
        return this
    }

    fun setDetail(s: String): OrderDetailReturnInfoItem {
        mDetail.text = s
        return this
    }
}
