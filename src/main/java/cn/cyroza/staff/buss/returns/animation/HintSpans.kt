/*
 * Builds two-segment hint texts for switching between the user's own orders and category orders.
 * Each text is a lead-in phrase in one resource colour followed by a tap-target phrase in another
 * colour. Each call creates a new SpanBuilder and chains appendSpan onto it.
 */
package cn.cyroza.staff.buss.returns.animation

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.style.ForegroundColorSpan

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.view.SpanBuilder

class HintSpans {
    companion object Factory {
        /**
         * Used while viewing one's own orders; the second segment offers switching to category
         * orders.
         */
        fun ownOrderHint(context: Context): SpanBuilder {
            return SpanBuilder(
                    "当前为自己开的单，点击",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_919599))
            ).appendSpan(
                    "切换品类订单",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_1B84F5))
            )
        }

        /**
         * Used for the default category view; the second segment offers viewing one's own orders.
         */
        fun categoryHint(context: Context): SpanBuilder {
            return SpanBuilder(
                    "默认为品类订单，点击",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_919599))
            ).appendSpan(
                    "查看自己开的单",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_1B84F5))
            )
        }
    }
}
