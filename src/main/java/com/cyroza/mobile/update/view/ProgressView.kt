/*
 * Draws a progress indicator shaped like a string pinned at two points on the view's vertical
 * middle. Each onDraw fits a circle through both pins, places the current point on it by progress,
 * and draws a line from each pin to that point plus a numbered bubble above it. updateProgress
 * only stores the value and requests a redraw, so all geometry is recomputed from the measured
 * size and padding on every draw.
 */
package com.cyroza.mobile.update.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.cyroza.mobile.update.UpdateConfiguration

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

class ProgressView : View {
    private lateinit var mContext: Context
    private lateinit var mPointPaint: Paint
    private lateinit var mTextPaint: TextPaint
    private lateinit var mLinePaint: Paint
    private var mLeftStart = 0f
    private var mPaddingLeft = 0
    private var mPaddingTop = 0
    private var mProgress = 0
    private var mPaddingRight = 0
    private var mPaddingBottom = 0
    private lateinit var mBubble: Rect
    private lateinit var mBubblePaint: Paint
    internal var tmpY = 0f
    internal var tmpX = 0f
    internal var mTargetX = 0.0
    internal var mTargetY = 0.0
    internal var tmpA = 0f
    internal var tmpBb = 0f
    internal var degree = 0.0
    internal var tmpLength = 0.0
    internal var totalDegree = 0.0
    internal var radius = 0.0
    internal var mMaxDeep = 0


    /**
     * Not clamped: 0 and 100 put the point on the left and right pins, and values outside that
     * range move it past them along the same circle.
     */
    fun updateProgress (progress:Int) {
        mProgress = progress
        invalidate()
    }

    constructor(context: Context) : super(context) {
        init(context);
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context);
    }

    /**
     * Point, line and bubble colors come from the theme color id in UpdateConfiguration, resolved
     * as a color resource; the text is center-aligned, so drawText x is the text's middle.
     */
    private fun init(context: Context) {
        mContext = context
        mPointPaint = Paint()
        mPointPaint.setColor(mContext.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
        mPointPaint.setStrokeWidth(6f)
        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLinePaint.setColor(mContext.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
        mLinePaint.setStrokeWidth(6f)
        mTextPaint = TextPaint()
        mTextPaint.setColor(Color.WHITE)
        mTextPaint.setStrokeWidth(6f)
        mTextPaint.setTextAlign(Paint.Align.CENTER)
        mTextPaint.setTextSize(28f)
        mBubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBubblePaint.setColor(mContext.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
        mBubblePaint.setStyle(Paint.Style.FILL)
        mBubble = Rect()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // An EXACTLY spec is used as given; AT_MOST or UNSPECIFIED get half the offered size, e.g.
        // 300px in a 600px-wide parent.
        val measureWidth = if (widthMode == MeasureSpec.EXACTLY) widthSize else widthSize * 1 / 2
        val measureHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize else heightSize * 1 / 2
        setMeasuredDimension(measureWidth, measureHeight);
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaddingLeft = paddingLeft
        mPaddingRight = paddingRight
        mPaddingTop = paddingTop
        mPaddingBottom = paddingBottom
        val measuredHeight = getMeasuredHeight()
        val measuredWidth = getMeasuredWidth()
        mLeftStart = mPaddingLeft.toFloat()
        val startY = (measuredHeight / 2).toFloat()
        val middleX = measuredWidth / 2.toFloat()
        val endY = measuredHeight / 2.toFloat()

        // tmpX is half the span between the pins; tmpY (half the height minus top padding) is how
        // far the arc dips below the middle line.
        tmpX = middleX - mPaddingLeft;
        tmpY = endY -  mPaddingTop;
        canvas.drawPoint(mLeftStart, startY, mPointPaint)
        canvas.drawPoint((measuredWidth - mPaddingLeft).toFloat(), startY, mPointPaint)
        // Angles are in degrees; the progress point moves along an arc between the two end points
        degree = atan((tmpX / tmpY).toDouble()) / Math.PI * 180
        // totalDegree is the central angle of the arc through both pins that bottoms out tmpY
        // below the middle. Example: a 400x200 view without padding gives tmpX 200, tmpY 100,
        // degree 63.43, totalDegree 106.26 and radius 250.
        totalDegree = (90f - degree) * 4;
        tmpLength = sqrt((tmpX * tmpX + tmpY * tmpY).toDouble())
        radius = tmpLength / 2 / cos(degree * (Math.PI / 180))

        val rDegree = mProgress / 100.0 * totalDegree
        // lDegree sweeps from +totalDegree/2 at progress 0 to -totalDegree/2 at 100.
        val lDegree = totalDegree / 2f - rDegree;
        val tmpdistance = radius - tmpY;
        // These reduce to a circle centered at (middleX, height/2 - tmpdistance): x = middleX -
        // radius*sin(l), y = height/2 + radius*cos(l) - tmpdistance. In the example, progress 0,
        // 50 and 100 give (0,100), (200,200) and (400,100).
        mTargetY = measuredHeight / 2.toDouble() + (radius - tmpdistance / (cos(lDegree * (Math.PI / 180)))) * cos(lDegree * (Math.PI / 180));
        mTargetX = middleX - (radius - tmpdistance / (cos(lDegree * (Math.PI / 180)))) * sin(lDegree * (Math.PI / 180)) - tmpdistance * tan(lDegree * (Math.PI / 180))
        canvas.drawLine(mLeftStart, startY, mTargetX.toFloat(), mTargetY.toFloat(), mLinePaint)
        canvas.drawLine(mTargetX.toFloat(), mTargetY.toFloat(), (measuredWidth - mPaddingLeft).toFloat(), startY, mLinePaint)
        val mText = (mProgress).toString() + ""
        // Measured on "100", not the current text, so the bubble has one width for every value.
        val textWidth = mTextPaint.measureText("100")
        // With its 40px height, the bubble's bottom sits 30px above the point and the triangle tip
        // 20px above.
        var left = (mTargetX - 30).toFloat()
        var top = (mTargetY - 70).toFloat()

        // Bubble above the progress point, with a small pointer triangle underneath
        mBubble.left = left.toInt()
        mBubble.top = top.toInt()
        mBubble.right = (mBubble.left + textWidth + 10f).toInt()
        mBubble.bottom = (mBubble.top + 40)
        val mPath = Path();
        mPath.moveTo((mBubble.left+15).toFloat(),mBubble.bottom.toFloat());
        mPath.lineTo(mBubble.left+(10+textWidth)/2.toFloat(),(mBubble.bottom + 10).toFloat());
        mPath.lineTo((mBubble.right-15).toFloat(),mBubble.bottom.toFloat());
        mPath.close();
        canvas.drawPath(mPath,mBubblePaint)
        canvas.drawRect(mBubble,mBubblePaint)

        canvas.drawText(
            mText,
             mBubble.left+textWidth/2+5,
            (mBubble.top + 30).toFloat(),
            mTextPaint
        )



    }

    companion object {
        private val TAG = ProgressView::class.java.name
    }
}
