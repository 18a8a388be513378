/*
 * A list item that shows one voucher's number and status label, inflated from its own layout. The
 * two-argument constructor inflates the layout and caches the four child views. setState reveals
 * the view that matches a status code, and setUsed fills the used label with a description and an
 * amount.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R

class OrderCancelMeiJuanItem : RelativeLayout {

    private var mContext: Context? = null
    private lateinit var mTvJuanDesc: TextView
    private lateinit var mTvJuanUnUse: TextView
    private lateinit var mTvJuanUsed: TextView
    private lateinit var mTvJuanCanNotUse: LinearLayout

    /**
     * Only this constructor inflates the layout and assigns the lateinit views. Using the
     * three-argument constructor directly leaves them unset, so any setter throws.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {

        mContext = context
        LayoutInflater.from(context).inflate(R.layout.or_item_oder_cancel_meijuan, this, true)
        mTvJuanDesc = findViewById(R.id.tv_juan_desc)
        mTvJuanUnUse = findViewById(R.id.tv_juan_unuse)
        mTvJuanUsed = findViewById(R.id.tv_juan_used)
        mTvJuanCanNotUse = findViewById(R.id.ll_juan_can_not_use)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)


    fun setTicketNo(ticketNo: String) {
        mTvJuanDesc.text = ticketNo
    }

    fun setState(state: String) {
        // Codes "1", "2" and "3" each make one view visible, and any other value changes nothing.
        // No branch hides the other views, so a reused item keeps views shown by earlier calls.
        when (state) {
            "1" -> mTvJuanUnUse.visibility = View.VISIBLE
            "2" -> mTvJuanUsed.visibility = View.VISIBLE
            "3" -> mTvJuanCanNotUse.visibility = View.VISIBLE
        }
    }


    fun setUsed(desc: String, amount: Number) {

        // The amount is joined through toString, so desc "A" with amount 5.5 gives "A 扣 ￥5.5".
        mTvJuanUsed.text = desc + " 扣 ￥" + amount
    }

}
