/*
 * Draws a repeating, rotated text watermark either above or beneath the children of a FrameLayout.
 * The constructor reads styled attributes with fallbacks, and initWaterPaint then renders every
 * text line once into a small bitmap tile. At draw time drawMark fills a rotated rectangle with
 * that tile through a repeating BitmapShader. It is called from onDrawForeground or from onDraw,
 * depending on the foreground flag. setMarkText and setAttrs change the shared fields, rebuild the
 * tile and request a redraw, and getAttrs returns a snapshot of those fields.
 */
package com.cyroza.ecmall.shopping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.shoppingcart.R;

/**
 * 水印布局
 */
public class WaterMarkFrameLayout extends FrameLayout {

    private static final int DEFAULT_MARK_PAINT_COLOR = Color.parseColor("#FFCACCCF");
    /**
     * Alpha on the 0–255 scale: 255 * 0.6 = 153.0, truncated to 153.
     */
    private static final int DEFAULT_ALPHA =(int) (255*0.6);
    /**
     * Positive canvas rotation turns clockwise because y grows downward, so -30 tilts the text 30
     * degrees counter-clockwise.
     */
    private static final int DEFAULT_DEGRESES = -30;
    private static final boolean DEFAULT_MARK_LAYER_IS_FOREGROUND = true;
    /**
     * Not final: each constructor assigns these two in pixels from its own display metrics, so
     * they hold 0 until the first layout is constructed, and any Attrs built before then also
     * reads 0.
     */
    private static int DEFAULT_DEFAULT_SPACING ;
    private static int DEFAULT_MARK_TEXT_SIZE;
    private static final String DEFAULT_MARK_SHOW_VALUE="[DEMO 水印]";
    private boolean showMark =true;

    public WaterMarkFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public WaterMarkFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Example: 55dp at a density of 3.0 gives 165 px.
        DEFAULT_MARK_TEXT_SIZE=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, getResources().getDisplayMetrics());
        DEFAULT_DEFAULT_SPACING=  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                55, getResources().getDisplayMetrics());
        if(!showMark) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bu_WaterMarkFrameLayout);
        mDegrees = typedArray.getInteger(R.styleable.bu_WaterMarkFrameLayout_bu_mark_rotate_degrees, DEFAULT_DEGRESES);
        mMarkTextColor = typedArray.getColor(R.styleable.bu_WaterMarkFrameLayout_bu_mark_text_color, DEFAULT_MARK_PAINT_COLOR);
        mMarkTextSize = typedArray.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_text_size, DEFAULT_MARK_TEXT_SIZE);
        mMarkPainAlpha = typedArray.getInt(R.styleable.bu_WaterMarkFrameLayout_bu_mark_alpha, DEFAULT_ALPHA);
        mMarkLayerIsForeground = typedArray.getBoolean(R.styleable.bu_WaterMarkFrameLayout_bu_mark_is_foreground, DEFAULT_MARK_LAYER_IS_FOREGROUND);
        mHorizontalSpacing = (int) typedArray.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_hor_spacing, DEFAULT_DEFAULT_SPACING);
        mVerticalSpacing = (int) typedArray.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_ver_spacing, DEFAULT_DEFAULT_SPACING);
        mMarkValue = typedArray.getString(R.styleable.bu_WaterMarkFrameLayout_bu_mark_show_value);
        // A missing or empty attribute falls back to the demo text, so the first tile is never
        // built from an empty string.
        mMarkValue = TextUtils.isEmpty(mMarkValue)?DEFAULT_MARK_SHOW_VALUE:mMarkValue;
        typedArray.recycle();
        initWaterPaint();
        setForeground(new ColorDrawable(0));
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        // View.draw calls onDraw, then draws the children, then onDrawForeground, so a mark drawn
        // here covers the children while one drawn in onDraw lies beneath them.
        super.onDrawForeground(canvas);
        if(!showMark) return;
        if (mMarkLayerIsForeground) {
            drawMark(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!showMark) return;
        // Only one of the two paths draws, chosen by the flag at each draw, so changing it through
        // setAttrs moves the mark between layers.
        if (!mMarkLayerIsForeground) {
            drawMark(canvas);
        }
    }

    private float mDegrees;
    private int mMarkTextColor;
    private int mMarkPainAlpha;
    private float mMarkTextSize;
    private boolean mMarkLayerIsForeground;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * One tile: all text lines centred in a box padded by the spacings on each side.
     */
    private Bitmap mMarkBitmap;
    private TextPaint mMarkPaint;
    private String mMarkValue;
    private String[] mMarkValues;

    /**
     * Rebuilds the line array, the paint and the tile from the current fields, so callers must
     * assign the fields first and invalidate afterwards.
     */
    private void initWaterPaint() {
        mMarkValues = mMarkValue.split("\n");
        mMarkPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setColor(mMarkTextColor);
        mMarkPaint.setAlpha(mMarkPainAlpha);
        mMarkPaint.setTextSize(mMarkTextSize);
        mMarkPaint.setStyle(Paint.Style.FILL);
        mMarkPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mMarkPaint.getFontMetrics();
        int textHeight = ((int) (fontMetrics.bottom - fontMetrics.top));

    int textWidth = 0;
        for (int i = 0; i < mMarkValues.length; i++) {
            int mTmpTextWidth = (int) mMarkPaint.measureText(mMarkValues[i]);
            if (mTmpTextWidth > textWidth) {
                textWidth = mTmpTextWidth;
            }
        }

        // Example: a widest line of 100 px with 55 px spacing gives 100 + 110 = 210 px; three
        // lines of 50 px with 55 px spacing give 150 + 110 = 260 px.
        int bitmapWidth = textWidth + 2 * mHorizontalSpacing;
        int bitmapHeight = mMarkValues.length * textHeight + 2 * mVerticalSpacing;
        Rect bitmapRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        mMarkBitmap = Bitmap.createBitmap(bitmapRect.right, bitmapRect.bottom, Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(mMarkBitmap);

        // Offset from a vertical centre down to the baseline that centres the glyph box on it;
        // with top -40 and bottom 10 it gives 50 / 2 - 10 = 15, so the box spans centre - 25 to
        // centre + 25.
        float y = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom; //基线中间点的y轴计算公式

        // The block of lines is centred on the tile. Each further line is drawn textHeight lower.
        float baseLineY = bitmapRect.centerY() + y - (mMarkValues.length - 1) * textHeight / 2f;
        for (String line : mMarkValues) {
            bitmapCanvas.drawText(line, bitmapRect.centerX(), baseLineY, mMarkPaint);
            baseLineY += textHeight;
        }
    }

    /**
     * Fills a rectangle wider than the view with the tile and rotates it around the view's centre,
     * so the tilted pattern still reaches the side edges.
     */
    private void drawMark(Canvas canvas) {
        //平铺水印
        int canvasWidth = getMeasuredWidth();
        int canvasHeight = getMeasuredHeight();
        // Integer division rounds down, and two extra tiles widen the rectangle; a 1080 px view
        // with 210 px tiles gives (5 + 2) * 210 = 1470 px.
        int mTmpWidth = (canvasWidth / mMarkBitmap.getWidth() + 2) * mMarkBitmap.getWidth();
        BitmapShader bitmapShader = new BitmapShader(mMarkBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The shader goes on the text paint itself; initWaterPaint replaces that paint with a
        // fresh one on each rebuild.
        mMarkPaint.setShader(bitmapShader);

        //旋转矩阵
        canvas.save();
        // Shifts left by half the extra width so the wider rectangle is centred on the view: (1470
        // - 1080) / 2 = 195 px.
        canvas.translate(-(mTmpWidth - canvasWidth) / 2, 0); //调整绘制出来在屏幕中心
        // In the shifted coordinates mTmpWidth / 2 lands on the view's horizontal centre: 735 -
        // 195 = 540 in the example.
        canvas.rotate(mDegrees, mTmpWidth / 2, canvasHeight / 2); //旋转制定角度绘制在屏幕的中心
        RectF rect = new RectF(0, 0, mTmpWidth, canvasHeight);
        canvas.drawRect(rect, mMarkPaint); //矩形绘制，依据在屏幕中心
        canvas.restore();
    }

    /**
     * Only the flag changes; the tile stays built, so switching back on draws at once.
     */
    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
        invalidate();
    }

    /**
     * Unlike the constructor, an empty string is not replaced by the demo text: it splits to one
     * empty line, and the tile is sized by the spacings alone.
     */
    public void setMarkText(String text){
        mMarkValue=text;
        // Null text throws at split. The tile is rebuilt here and a redraw is requested.
        initWaterPaint();
        invalidate();
    }

    /**
     * A null argument is ignored; otherwise every field is replaced and the tile rebuilt, so text,
     * size or spacing changes show on the next draw.
     */
    public void setAttrs(Attrs attrs){
        if(attrs==null) return;
        mMarkValue=attrs.markValue;
        mMarkTextColor=attrs.markTextColor;
        mMarkTextSize=attrs.markTextSize;
        mMarkPainAlpha=attrs.markPainAlpha;
        mMarkLayerIsForeground=attrs.markLayerIsForeground;
        mDegrees=attrs.degrees;
        mHorizontalSpacing=attrs.horizontalSpacing;
        mVerticalSpacing=attrs.verticalSpacing;
        initWaterPaint();
        invalidate();
    }

    /**
     * A new Attrs is returned each call, so edits to it reach the view only when passed back to
     * setAttrs.
     */
    public Attrs getAttrs(){
        return new Attrs(mMarkValue,mMarkTextColor,mMarkTextSize,mMarkPainAlpha,mMarkLayerIsForeground,mDegrees,mHorizontalSpacing,mVerticalSpacing);
    }

    public static final class Attrs{
        public String markValue=DEFAULT_MARK_SHOW_VALUE;
        public int markTextColor=DEFAULT_MARK_PAINT_COLOR;
        /**
         * Read from the shared static at the moment each Attrs is created.
         */
        public float markTextSize= DEFAULT_MARK_TEXT_SIZE;
        public int markPainAlpha =DEFAULT_ALPHA;
        public boolean markLayerIsForeground=DEFAULT_MARK_LAYER_IS_FOREGROUND;
        public float degrees=DEFAULT_DEGRESES;
        public int horizontalSpacing=DEFAULT_DEFAULT_SPACING;
        public int verticalSpacing=DEFAULT_DEFAULT_SPACING;
        public Attrs(){};
        public Attrs(String mMarkValue, int mMarkTextColor, float mMarkTextSize, int mMarkPainAlpha, boolean mMarkLayerIsForeground, float mDegrees,int mHorizontalSpacing,int mVerticalSpacing){
            markValue=mMarkValue;
            markTextColor=mMarkTextColor;
            markTextSize=mMarkTextSize;
            markPainAlpha=mMarkPainAlpha;
            markLayerIsForeground=mMarkLayerIsForeground;
            degrees=mDegrees;
            horizontalSpacing=mHorizontalSpacing;
            verticalSpacing=mVerticalSpacing;

        };
    }

}
