/*
 * Builds two-part coloured prompt texts for switching between category orders and the user's own
 * orders. Each function starts a Spanny with a lead phrase in one colour resource, then appends
 * the action phrase in a second colour; both colours are resolved from the given context.
 */
package cn.cyroza.staff.buss.returns.utils

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.view.Spanny

/**
 * Description: 退货开单 Spanny生成工具
 *
 */
class SpannyUtils {


    companion object {



        /**
         * 默认为品类订单，点击查看自己开的单
         */
        fun getDirectorQueryCateryALLContent(context: Context): Spanny{
            return Spanny("默认为品类订单，点击",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_919599)))
                    .appendSpan("查看自己开的单", ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_1B84F5)))

        }


        /**
         * 当前为自己开的单，点击切换品类订单
         */
        fun getDirectorQueryOneselfContent(context: Context): Spanny{
            // This mirrors the category prompt for when the own-orders view is active, and uses
            // the same colour pair.
            return Spanny("当前为自己开的单，点击",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_919599)))
                    .appendSpan("切换品类订单", ForegroundColorSpan(ContextCompat.getColor(context, R.color.re_good_1B84F5)))
        }




    }

}
