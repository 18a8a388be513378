/*
 * Wraps children in a rounded, optionally stroked frame with a drop shadow around it. The
 * constructor turns XML attributes into per-corner radii and into stroke and shadow settings.
 * onMeasure and onLayout keep shadowRadius free on every side and place children inside that
 * inset. When the size changes and shadowRadius is positive, a shadow bitmap the size of the whole
 * view becomes the background. dispatchDraw renders children into an offscreen layer bounded by
 * the inset, then strokes and trims its outline with Porter-Duff modes before the layer is
 * composited.
 */
package com.cyroza.rtc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyroza.rtc.R;

/**
 * 带圆角和阴影效果的布局
 */
public class CornersShadowLayout extends FrameLayout {

    /**
     * Eight radii as x/y pairs clockwise from top-left, the order Path.addRoundRect expects; each
     * corner gets the same value for x and y.
     */
    private float[] cornerRadii = new float[8];
    /**
     * Pixels kept free on every side for the shadow, also used as the blur radius of the shadow
     * layer.
     */
    private float shadowRadius = 0;
    private float shadowDx = 0, shadowDy = 0;
    private float strokeWidth = 0;
    private int strokeColor;
    private int shadowColor;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint shadowPaint;
    private Path clipPath;
    private RectF layerRect;
    private RectF shadowRect;
    private Path shadowPath;

    public CornersShadowLayout(Context context) {
        this(context, null);
    }

    public CornersShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The general radius attribute is the fallback for each of the four corner attributes. Radii
     * and shadow offsets are read as float dimensions, while strokeWidth and shadowRadius are
     * rounded to whole pixels. Without attrs all sizes stay zero and both colors stay 0, so no
     * stroke, shadow or corner trimming is drawn.
     */
    public CornersShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float topLeft = 0, topRight = 0, bottomLeft = 0, bottomRight = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornersShadowLayout);
            float r = array.getDimension(R.styleable.CornersShadowLayout_radius, 0);
            topLeft = array.getDimension(R.styleable.CornersShadowLayout_topLeftRadius, r);
            topRight = array.getDimension(R.styleable.CornersShadowLayout_topRightRadius, r);
            bottomLeft = array.getDimension(R.styleable.CornersShadowLayout_bottomLeftRadius, r);
            bottomRight = array.getDimension(R.styleable.CornersShadowLayout_bottomRightRadius, r);
            strokeWidth = array.getDimensionPixelSize(R.styleable.CornersShadowLayout_strokeWidth, 0);
            strokeColor = array.getColor(R.styleable.CornersShadowLayout_strokeColor, 0x88000000);
            shadowRadius = array.getDimensionPixelSize(R.styleable.CornersShadowLayout_shadowRadiusRou, 0);
            shadowColor = array.getColor(R.styleable.CornersShadowLayout_shadowColorRou, 0x88757575);
            shadowDx = array.getDimension(R.styleable.CornersShadowLayout_shadow_x, 0);
            shadowDy = array.getDimension(R.styleable.CornersShadowLayout_shadow_y, 0);
            array.recycle();
        }


        /**
         * 注意顺序为：左上左上，右上右上，右下右下，左下左下
         */
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topLeft;
        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;

        fillPaint = new Paint();
        clipPath = new Path();
        layerRect = new RectF();
        shadowRect = new RectF();
        shadowPath = new Path();
        shadowPaint = new Paint();
        strokePaint = new Paint();
    }

    /**
     * The final size does not pass through the parent's measure spec: it is the widest and tallest
     * visible child including margins, plus padding, plus twice the truncated shadowRadius. With a
     * 100 px wide child, 4 px padding on each side and shadowRadius 8.7, the width becomes 100 + 8
     * + 16 = 124.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec - (int) shadowRadius * 2,
                    lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec - (int) shadowRadius * 2,
                    lp.topMargin + lp.bottomMargin, lp.height);
            measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            maxWidth = Math.max(maxWidth, w);
            maxHeight = Math.max(maxHeight, h);
        }
        maxWidth = maxWidth + getPaddingLeft() + getPaddingRight() + (int) shadowRadius * 2;
        maxHeight = maxHeight + getPaddingTop() + getPaddingBottom() + (int) shadowRadius * 2;
        setMeasuredDimension(maxWidth, maxHeight);
    }

    /**
     * The shadow bitmap must match the view size, so it is rebuilt on every size change; with
     * shadowRadius 0 the existing background is left as it is.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && shadowRadius > 0) {
            updateBackground(w, h);
        }
    }

    /**
     * Each child is pinned to the top-left of the area inside the shadow inset and padding,
     * shifted by its own margins, at its measured size; gravity is not applied.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int l = (int) shadowRadius + lp.leftMargin + getPaddingLeft();
            int t = (int) shadowRadius + lp.topMargin + getPaddingTop();
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    /**
     * saveLayer confines the children and the later erase modes to an offscreen buffer inside the
     * inset, so DST_OUT and DST_IN touch only the children's pixels and never the shadow
     * background; restore composites the result.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        layerRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        clipPath.reset();
        /**绘制圆角内容**/
        clipPath.addRoundRect(layerRect, cornerRadii, Path.Direction.CW);
        //绘制描边
        drawStroke(canvas);
        // Only the x radius of each pair is checked, since the constructor writes the same value
        // to x and y.
        if (cornerRadii[0] != 0 || cornerRadii[2] != 0 || cornerRadii[4] != 0 || cornerRadii[6] != 0) {
            //剪切四个圆角
            clipCorners(canvas);
        }

        canvas.restore();
    }

    /**
     * 绘制描边及矩形圆角
     */
    private void drawStroke(Canvas canvas) {

        // The path lies on the layer edge, so a stroke twice strokeWidth wide reaches strokeWidth
        // inward, and its outer half falls beyond the layer bounds. The DST_OUT pass first clears
        // the children's pixels under that band, and the second pass then paints the stroke color
        // there, so a translucent stroke is not blended with the content.
        if (strokeWidth > 0) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
        }
    }

    /**
     * 剪切圆角效果
     */
    private void clipCorners(Canvas canvas) {
        // Opaque white has full alpha, so the mask keeps or removes pixels completely; the color
        // itself never shows.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // Up to API 27 the rounded path is filled with DST_IN, which keeps layer pixels only
        // inside it. Later versions instead fill the view rectangle minus the rounded path with
        // DST_OUT, which erases everything outside the outline.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, fillPaint);
        } else {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path clipPath = new Path();
            clipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                clipPath.op(this.clipPath, Path.Op.DIFFERENCE);
            }
            canvas.drawPath(clipPath, fillPaint);
        }

    }

    /**
     * 设置背景
     */
    private void updateBackground(int w, int h) {
        // Replaces any earlier background, including one set in XML.
        Bitmap bitmap = createShadowBitmap(w, h, shadowRadius, shadowDx, shadowDy, shadowColor);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }


    /**
     * 生成阴影图片
     */
    private Bitmap createShadowBitmap(int w, int h, float shadowRadius,
                                      float shadowDx, float shadowDy, int shadowColor) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // The shape starts inset by shadowRadius so that the blur fits inside the bitmap.
        shadowRect.set(shadowRadius, shadowRadius,
                w - shadowRadius, h - shadowRadius);

        // Either sign shrinks the rect by the offset's magnitude on both opposite sides, so it
        // stays centered, and the direction comes only from setShadowLayer. With w 200,
        // shadowRadius 10 and shadowDx -4, left becomes 14 and right 186.
        if (shadowDy > 0) {
            shadowRect.top += shadowDy;
            shadowRect.bottom -= shadowDy;
        } else if (shadowDy < 0) {
            shadowRect.top += Math.abs(shadowDy);
            shadowRect.bottom -= Math.abs(shadowDy);
        }

        if (shadowDx > 0) {
            shadowRect.left += shadowDx;
            shadowRect.right -= shadowDx;
        } else if (shadowDx < 0) {
            shadowRect.left += Math.abs(shadowDx);
            shadowRect.right -= Math.abs(shadowDx);
        }

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);

        // In the layout editor preview no shadow layer is set, so only the flat shape filled with
        // shadowColor appears.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        shadowPath.reset();
        shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);

        canvas.drawPath(shadowPath, shadowPaint);
        return bitmap;
    }
}
