/*
 * View helpers for context access and dp-to-pixel conversion.
 */
package cn.cyroza.staff.buss.order.detail.util

import android.content.Context
import android.view.View

val View.viewContext: Context
    get() = context

// dp转px
fun View.dpToPx(dp: Int): Int {
    // Adding 0.5 rounds: 3dp at density 1.5 gives 5.
    return (dp * resources.displayMetrics.density + 0.5f).toInt()
}
