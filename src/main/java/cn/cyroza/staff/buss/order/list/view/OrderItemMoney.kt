/*
 * A compound view for an order list row's money summary: the two-argument constructor inflates its
 * layout into itself and binds the text views, and the setters then write the product count, the
 * received amount and its description into them.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R

/**
 * 金额-统计
 */
class OrderItemMoney : RelativeLayout {
    /**
     * view对象
     */
    private lateinit var mLayout: View

    private lateinit var mContext: Context

    /**
     * 商品统计
     */
    private lateinit var mCount: TextView

    /**
     * 实收金额数据
     */
    private lateinit var mMoney: TextView

    /**
     * 实收金额描述
     */
    private lateinit var mDesc: TextView

    /**
     * 提货
     */
    private lateinit var mGong: TextView

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Only this constructor inflates the layout and binds the views, so the setters depend on the
     * view being built through it, as layout inflation does.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        mContext = context
        mLayout = LayoutInflater.from(context).inflate(R.layout.or_item_orderlist_item_money, this, true)
        mCount = findViewById(R.id.tv_order_money_count)
        mMoney = findViewById(R.id.tv_order_money_money)
        mDesc = findViewById(R.id.tv_order_desc)
        mGong = findViewById(R.id.tv_order_gong)
    }

    fun setCount(count: String) {
        // The count is padded with one space on each side, so "3" shows as " 3 ".
        mCount.text = " $count "

    }

    fun setMoney(money: String) {
        mMoney.text = money
    }

    fun setDesc(desc: String) {
        mDesc.text = desc
    }

}
