/*
 * Binds one entry of an order's shipping history into a RecyclerView row. bindData styles the row
 * by whether it is the first item, then runs the history text through findLongNumbers. Each long
 * number found becomes a tappable span that dials it through PhoneUtils.call. The time text is set
 * last in either case.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingHistory
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.PhoneUtils

import java.util.ArrayList
import java.util.regex.Pattern

class OrderShippingHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindData(data: OrderShippingHistory) {
        // The first item uses "#02AA7A" text and the green point. Its division view is INVISIBLE
        // rather than GONE, so it still takes its space in the layout.
        if (data.isFirstItem) {
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_content).setTextColor(Color.parseColor("#02AA7A"))
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_time).setTextColor(Color.parseColor("#02AA7A"))
            itemView.findViewById<ImageView>(R.id.iv_order_shipping_history_point).setImageResource(R.drawable.order_shipping_history_ic_green)
            itemView.findViewById<View>(R.id.view_order_shipping_history_division).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<View>(R.id.view_order_shipping_history_division).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_content).setTextColor(itemView.getViewContext().resources.getColor(R.color.the_color_5A6066))
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_time).setTextColor(Color.parseColor("#999999"))
            itemView.findViewById<ImageView>(R.id.iv_order_shipping_history_point).setImageResource(R.drawable.or_order_shipping_history_ic_gray_point)
        }
        var list: List<String> = findLongNumbers(data.historyContent)

        if (ListUtils.isEmpty(list)) {
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_content).text = data.historyContent
        } else {
            val ss = SpannableString(data.historyContent)
            // from moves past each placed span, so a number that occurs twice is matched to its
            // next occurrence. For "12345 then 12345", spans land at 0..5 and then on the later
            // copy, not twice on the first.
            var from = 0
            for (s in list) {
                val start = data.historyContent.indexOf(s, from)
                from = start + s.length
                ss.setSpan(object : ClickableSpan() {
                    // Overrides the default link look: the number is drawn in "#197fe7" without an
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#197fe7")
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        PhoneUtils.call(itemView.context, s)
                    }

                }, start, start + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_content).movementMethod = LinkMovementMethod.getInstance()
            itemView.findViewById<TextView>(R.id.tv_order_shipping_history_content).text = ss
        }
        itemView.findViewById<TextView>(R.id.tv_order_shipping_history_time).text = data.historyTime
    }

    /**
     * 查找内容中5位及以上的数字串
     *
     * @param message 内容
     * @return List<String>
     */
    private fun findLongNumbers(message: String?): List<String> {

        val davNumbers = ArrayList<String>()
        // A match is any run of digits, '+' and '-' that ends in at least five consecutive digits.
        // "+86-13800138000" matches whole and "12345" matches, but "1234" does not.
        // "138-0013-8000" yields nothing, since none of its digit runs reaches five.
        val numPtn = Pattern.compile("[\\d+-]*\\d{5,}")
        val m = numPtn.matcher(message)
        // find() resumes after the previous match, so the strings come back non-overlapping and in
        // text order, which the forward indexOf search in bindData depends on.
        while (m.find()) {
            val tmp = m.group()
            davNumbers.add(tmp)
        }
        return davNumbers
    }

}
