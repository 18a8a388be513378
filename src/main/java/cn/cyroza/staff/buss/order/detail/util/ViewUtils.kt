/*
 * View extensions converting dimensions to pixels with the view's display metrics.
 */
package cn.cyroza.staff.buss.order.detail.util

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * 获取View上下文
 * @return context
 */
fun View.getViewContext(): Context = context

/**
 * dp 转 px
 */
fun View.dpToPx(dp: Int): Int {
    val scale: Float = resources.displayMetrics.density
    // Adds 0.5 to round to nearest: 10 dp at density 2.75 gives 28.0, which becomes 28.
    return ((dp * scale + 0.5f).toInt())
}

/**
 * 转换成外部所传指定单位的数值。
 */
fun View.convertDimension(unit: Int = TypedValue.COMPLEX_UNIT_SP, value: Float): Float {
    return TypedValue.applyDimension(unit, value, resources.displayMetrics)
}
