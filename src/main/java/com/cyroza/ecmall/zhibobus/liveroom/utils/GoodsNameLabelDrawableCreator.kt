/*
 * Builds small left-to-right gradient drawables shown as labels before goods names, from a list of
 * color strings. The list path rewrites a "0x" prefix to "#" and parses the strings with
 * Color.parseColor. Every path ends in the private four-argument builder. An empty list falls back
 * to two resource colors. Any exception while building returns a fixed drawable resource instead
 * of a gradient.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils


import com.cyroza.mobile.frame.gutils.ListUtils
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.GradientDrawableBuilder
import com.cyroza.mobile.frame.gutils.DensityUtils2

/**
 * @Description : 商品名称前标签
 */
class GoodsNameLabelDrawableCreator {

    companion object {

        /**
         * @param labelColors： 渐变顺序，从左到右添加
         */
        @JvmStatic
        fun createDrawable(context: Context, labelColors: List<String>): Drawable? {
            return createCircleGradientDrawable(context, labelColors)
        }


        /**
         *  color List渐变
         */
        @JvmStatic
        fun createCircleGradientDrawable(context: Context, colorList: List<String>): Drawable? {
            try {
                // Only the first two entries are used. For ["0xFF0000", "#00FF00", "#0000FF"], the
                // result is a red-to-green gradient and the third color is ignored.
                if (!ListUtils.isEmpty(colorList) && colorList.size > 1) {
                    val start = translateColor(colorList[0])
                    val end = translateColor(colorList[1])
                    return createCircleGradientDrawable(context, Color.parseColor(start), Color.parseColor(end))
                } else if (!ListUtils.isEmpty(colorList) && colorList.size == 1) {
                    val start = translateColor(colorList[0])
                    val parseColor = Color.parseColor(start)
                    // Passing the single color as both ends gives a solid fill.
                    return createCircleGradientDrawable(context, parseColor, parseColor)
                }
                return createDefaultLabelDrawable(context)
            } catch (e: Exception) {
                // Color.parseColor throws for strings it cannot read, such as "FF0000" without a
                // '#'. The stack trace is printed only when the environment is in debug mode.
                val environment = GZhiboBusConfig.getInstance().getEnvironment()
                if (environment != null && environment.isDebugMode()) {
                    e.printStackTrace()
                }
                // This fallback is a fixed drawable resource, not a gradient, so it ignores the
                // requested colors.
                return context.resources.getDrawable(R.drawable.zb_zhub_ziying_bg)
            }
        }

        private fun translateColor(startColor: String): String {
            // Only a lowercase "0x" prefix is rewritten. "0X..." or other strings pass through
            // unchanged and are left for parseColor to accept or reject.
            return if (TextUtils.isEmpty(startColor) || !startColor.startsWith("0x")) {
                startColor
            } else {
                // Because the string starts with "0x", replaceFirst replaces exactly that prefix.
                startColor.replaceFirst("0x", "#")
            }
        }

        private fun createDefaultLabelDrawable(context: Context): GradientDrawable? {
            val start = getViewColor(context, R.color.zb_start_F959D2)
            val end = getViewColor(context, R.color.zb_end_B815D2)
            // Resolves both resource colors through ContextCompat, then reuses the int overload so
            // the default label has the same size and corners.
            return GoodsNameLabelDrawableCreator.createCircleGradientDrawable(context, start, end)
        }

        private fun getViewColor(context: Context, resId: Int): Int {
            return ContextCompat.getColor(context, resId)
        }


        /**
         * 创建圆形渐变背景
         */
        @JvmStatic
        fun createCircleGradientDrawable(context: Context, startColor: Int, endColor: Int): GradientDrawable? {
            // Despite the name, the shape is RECTANGLE. The rounding comes from the 2dp corner
            // radius set in the builder.
            return createCircleGradientDrawable(context, startColor, endColor, GradientDrawable.RECTANGLE)
        }

        /**
         * 创建圆形渐变背景
         */
        @JvmStatic
        private fun createCircleGradientDrawable(context: Context, startColor: Int, endColor: Int, shape: Int): GradientDrawable {
            // The same 2dp value is passed to applySize for both dimensions and is also used as
            // the corner radius.
            val statusSize = DensityUtils2.dipToPx(context, 2.0f).toInt()
            val colors = intArrayOf(startColor, endColor)
            val drawable = GradientDrawableBuilder()
            drawable.setShape(shape)
            drawable.setColors(colors)
            drawable.applySize(statusSize, statusSize)
            drawable.setCornerRadius(DensityUtils2.dipToPx(context, 2.0f).toFloat())
            // With LEFT_RIGHT, colors[0] sits on the left, which matches the left-to-right order
            // promised for labelColors.
            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            drawable.useLevel = false
            return drawable
        }
    }

}
