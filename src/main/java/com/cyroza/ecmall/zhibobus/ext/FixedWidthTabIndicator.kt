/*
 * A tab indicator drawable that always draws at a fixed pixel width, centred within whatever
 * bounds TabLayout assigns.
 */
package com.cyroza.ecmall.zhibobus.ext

import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapper
import com.google.android.material.tabs.TabLayout

class FixedWidthTabIndicator(private val tabLayout: TabLayout, private val width: Float,  drawable: Drawable): DrawableWrapper(drawable) {
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        val finalLeft: Int
        val finalRight: Int
        if ((right - left).toFloat() != width) {
            // Example: left 100, right 300, width 60 give centre 200, so the bounds become
            // 170..230; toInt truncates fractions.
            finalLeft = ((left+(right - left)/2f)-(width/2)).toInt()
            finalRight = ((left + (right - left)/2f)+(width/2)).toInt()
        } else {
            finalLeft = left
            finalRight = right
        }
        super.setBounds(finalLeft, top, finalRight, bottom)
    }
}
