/*
 * Converts dp values to pixels using the display density of the given context.
 */
package cn.cyroza.staff.buss.returns.animation

import android.content.Context

class Dimens {

    companion object Converter {

        fun getDensity(context: Context): Float {
            return context.resources.displayMetrics.density
        }

        fun dpToPxFloat(context: Context?, dp: Float): Float {
            // A null context yields -1f instead of a scaled value.
            return context?.let {
                dp * getDensity(it)
            } ?: -1f
        }

        fun dpToPx(context: Context, dp: Float): Int {
            // Adding 0.5 before truncating rounds half up: 1.5dp at density 3 gives 4.5, then 5px.
            return (dpToPxFloat(context, dp) + 0.5f).toInt()
        }

    }

}
