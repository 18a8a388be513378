/*
 * A view group that places its children left to right and starts a new row when the next child
 * would pass the available width. onMeasure runs the row-breaking pass to find the content size.
 * onLayout runs the same pass against the final width, stores each row's views and height in
 * mAllViews and mLineHeight, then positions rows from the top edge.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

class FlowLayout : ViewGroup {

    /**
     * mAllViews and mLineHeight are parallel lists indexed by row. onLayout clears and refills
     * both on every layout pass.
     */
    var mAllViews:ArrayList<List<View>> = ArrayList()
    var mLineHeight:ArrayList<Int> = ArrayList()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)

        var sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)

        var width: Int = 0
        var height: Int = 0
        var lineWidth_: Int = 0
        var lineHeight_: Int = 0

        val cCount = childCount
        for (index in 0 until cCount) {
            val childView = getChildAt(index)

            measureChild(childView,widthMeasureSpec,heightMeasureSpec)
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight

            // Example with an available width of 100 and children sized 40x20, 50x30 and 30x25:
            // the first two share a row of width 90 and height 30. The third child makes the row
            // 120, so it wraps, and the final size is 90 by 55. A child wider than the whole width
            // still wraps, after an empty row of height 0.
            if (lineWidth_+childWidth>sizeWidth){
                width = Math.max(width,lineWidth_)
                lineWidth_ = childWidth
                height += lineHeight_
                lineHeight_ = childHeight
            }else {
                lineWidth_ += childWidth
                lineHeight_ = Math.max(lineHeight_,childHeight)
            }
            // The last child closes the open row, adding its width and height to the totals. With
            // no children, the width and height stay 0.
            if (index == cCount - 1){
                width = Math.max(width,lineWidth_)
                height += lineHeight_
            }

        }

        // With EXACTLY the parent's size is used as given. Any other mode reports the wrapped
        // content size.
        val realWidth = if (modeWidth == MeasureSpec.EXACTLY){sizeWidth}else{width}
        val realHeight = if (modeHeight ==MeasureSpec.EXACTLY){sizeHeight}else{height}
        setMeasuredDimension(realWidth,realHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        mAllViews.clear()
        mLineHeight.clear()
        val width = getWidth()
        var lineWidth = 0
        var lineHeight = 0
        var lineViews:ArrayList<View>  = ArrayList<View>()
        val cCount = childCount
        for (index in 0 until cCount) {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // This repeats the measuring rule against the laid-out width, so the rows can differ
            // from onMeasure if the final width differs. GONE children still count here when rows
            // are broken.
            if (childWidth + lineWidth >width){
                mLineHeight.add(lineHeight)
                mAllViews.add(lineViews)
                lineWidth = 0
                lineViews = ArrayList()
                lineHeight = childHeight
            }
            lineWidth += childWidth
            lineHeight = Math.max(lineHeight,childHeight)
            lineViews.add(child)
        }
        // This closes the final row. With no children, one empty row of height 0 is stored.
        mLineHeight.add(lineHeight)
        mAllViews.add(lineViews)
        val mLeft = 0
        var mTop = 0
        val lineNums = mAllViews.size
        for (index in 0 until lineNums) {
            lineViews = mAllViews.get(index) as ArrayList<View>
            lineHeight = mLineHeight.get(index)
            val iSize  = lineViews.size
            var left = mLeft
            var top = mTop
            for (j in 0 until iSize) {
                val child =  lineViews.get(j)
                // GONE children are not laid out and do not move later siblings to the right.
                if (child.visibility == View.GONE){
                    continue
                }
                val lc = left
                val tc = top
                val rc = lc + child.measuredWidth
                val bc = tc + child.measuredHeight
                child.layout(lc,tc,rc,bc)
                left += child.measuredWidth
            }
            // Each row's top is the sum of the heights of the rows above it, starting at 0.
            mTop += lineHeight
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // Children inflated from XML get MarginLayoutParams.
        return MarginLayoutParams(getContext(), attrs)
    }
}
