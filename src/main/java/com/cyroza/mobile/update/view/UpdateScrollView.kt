/*
 * Caps the scroll view's height at 40% of the screen height, e.g. at most 800px on a 2000px
 * screen, by replacing the parent's height spec with an AT_MOST one. If reading the screen height
 * throws, the parent's spec is used unchanged.
 */
package com.cyroza.mobile.update.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ScrollView

import com.cyroza.mobile.update.util.UpdateUtil

class UpdateScrollView : ScrollView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        try {
            Log.d("UpdateScrollView","height = " + (UpdateUtil.getScreenHeight(context) * 0.4f).toInt())
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (UpdateUtil.getScreenHeight(context) * 0.4f).toInt(),
                MeasureSpec.AT_MOST
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
