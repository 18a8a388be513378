/*
 * Draws a repeating, rotated text watermark across a FrameLayout, either over its children or
 * under them. The constructor reads styled attributes into the shared fields, and buildTile
 * renders the text lines into one bitmap tile with padding on each side. drawWatermark then fills
 * a rotated rectangle with a repeating BitmapShader of that tile, called from onDrawForeground or
 * onDraw depending on drawOnForeground. Color, size, alpha, text and spacing are baked into the
 * tile, so the setters rebuild it before invalidating. WaterMarkAttrs carries a copy of these
 * settings in and out.
 */
package cn.cyroza.staff.buss.base.widget;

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

import cn.cyroza.staff.buss.base.R;

/**
 * 动态水印
 * <p>
 * 水印属性及设置方法，见{@link WaterMarkAttrs}
 */

public class WaterMarkFrameLayout extends FrameLayout {

    /**
     * Text split on newlines; each entry becomes one centered row in the tile.
     */
    private String[] lines;
    private TextPaint textPaint;
    /**
     * Prebuilt tile that the shader repeats; it must exist before drawWatermark runs.
     */
    private Bitmap tileBitmap;
    private boolean showMark = true;

    private float rotateDegrees;
    private int textColor;
    private float textSize;
    private int alpha;
    private boolean drawOnForeground;
    private int horSpacing;
    private int verSpacing;
    private String markText;

    private static final int defaultTextColor = Color.parseColor("#FFCACCCF");
    /**
     * Pixel values computed from the current display metrics, rewritten by every constructor call;
     * WaterMarkAttrs field defaults read them.
     */
    private static int defaultTextSize;
    private static int defaultSpacing;

    public WaterMarkFrameLayout(Context context) {
        this(context, null);
    }

    public WaterMarkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 14sp of text and 55dp of spacing, converted to pixels and truncated to int.
        defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

        if (!showMark) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bu_WaterMarkFrameLayout);
        rotateDegrees = typedArray.getInteger(R.styleable.bu_WaterMarkFrameLayout_bu_mark_rotate_degrees, -30);
        textColor = typedArray.getColor(R.styleable.bu_WaterMarkFrameLayout_bu_mark_text_color, defaultTextColor);
        textSize = typedArray.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_text_size, defaultTextSize);
        // Alpha defaults to 0x99 on the 0–255 scale used by Paint.setAlpha.
        alpha = typedArray.getInt(R.styleable.bu_WaterMarkFrameLayout_bu_mark_alpha, 0x99);
        drawOnForeground = typedArray.getBoolean(R.styleable.bu_WaterMarkFrameLayout_bu_mark_is_foreground, true);
        horSpacing = (int) typedArray.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_hor_spacing, defaultSpacing);
        verSpacing = (int) typedArray.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_ver_spacing, defaultSpacing);
        markText = typedArray.getString(R.styleable.bu_WaterMarkFrameLayout_bu_mark_show_value);
        // An absent or empty attribute falls back to the fixed default text.
        markText = TextUtils.isEmpty(markText) ? "[ACME 水印]" : markText;

        // The TypedArray is recycled before buildTile, which only reads the copied fields.
        typedArray.recycle();
        buildTile();
        // Installs a transparent foreground drawable.
        setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // Foreground mode draws after the children, so the mark sits on top of them.
        if (!showMark || !drawOnForeground) {
            return;
        }
        drawWatermark(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background mode draws before the children, so they cover the mark.
        if (!showMark || drawOnForeground) {
            return;
        }
        drawWatermark(canvas);
    }

    private void buildTile() {
        lines = markText.split("\n");
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Line height spans top to bottom of the font, e.g. top -40 and bottom 10 give 50.
        int lineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        int lineLength = lines.length;

        int maxLineWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            int lineWidth = (int) textPaint.measureText(lines[i]);
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth;
            }
        }

        // Spacing is added on both sides, e.g. a 200px widest line with 165px spacing gives a
        // 530px tile.
        int titleBitmapWidth = maxLineWidth + horSpacing * 2;
        int tileBitmapHeight = lineLength * lineHeight + verSpacing * 2;
        Rect tileRect = new Rect(0, 0, titleBitmapWidth, tileBitmapHeight);
        tileBitmap = Bitmap.createBitmap(tileRect.right, tileRect.bottom, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tileBitmap);
        // With top -40 and bottom 10 this is 25 - 10 = 15, the offset from a row's center to its
        // baseline.
        float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // Shifts the first baseline up by half the extra rows, e.g. 3 lines of 50px start at
        // centerY + 15 - 50, so the block is vertically centered.
        float startY = baseLine + tileRect.centerY() - (lineLength - 1) * lineHeight / 2f;
        for (String line : lines) {
            // Text align is CENTER, so x is the tile's horizontal middle.
            canvas.drawText(line, tileRect.centerX(), startY, textPaint);
            startY += lineHeight;
        }
    }

    private void drawWatermark(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // widen the painted area by two tiles so the rotated rectangle still covers the view
        int tileRepeat = width / tileBitmap.getWidth() + 2;
        // E.g. width 1080 and tile 300 give 1080/300 + 2 = 5 tiles, so bgWidth is 1500.
        int bgWidth = tileRepeat * tileBitmap.getWidth();

        BitmapShader tile = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The shader is set on textPaint, which also applies its own color and alpha to the filled
        // rectangle.
        textPaint.setShader(tile);
        canvas.save();
        // Shifts left by half the overflow, -(1500 - 1080)/2 = -210, centering the wide rectangle
        // on the view.
        canvas.translate(-(bgWidth - width) / 2, 0);
        // The pivot 1500/2 = 750, shifted by -210, lands at x 540, so the rotation turns around
        // the view's center.
        canvas.rotate(rotateDegrees, bgWidth / 2, height / 2);
        canvas.drawRect(new RectF(0, 0, bgWidth, height), textPaint);
        canvas.restore();
    }

    public void setShowMark(boolean showMark) {
        // Only gates drawing; the tile and fields are kept, so turning it back on needs no
        // rebuild.
        this.showMark = showMark;
        invalidate();
    }

    public void setMarkText(String text) {
        markText = text;
        // Invalidate so the new text appears right away.
        buildTile();
        invalidate();
    }

    /**
     * A null argument is ignored; otherwise every field is overwritten, including the text with
     * attrs.text as given.
     */
    public void setAttrs(WaterMarkAttrs attrs) {
        if (attrs == null) {
            return;
        }
        markText = attrs.text;
        textColor = attrs.textColor;
        textSize = attrs.textSize;
        alpha = attrs.alpha;
        drawOnForeground = attrs.drawOnForeground;
        rotateDegrees = attrs.rotateDegrees;
        horSpacing = attrs.horSpacing;
        verSpacing = attrs.verSpacing;

        buildTile();
        invalidate();
    }

    public WaterMarkAttrs getAttrs() {
        // Returns a new object each call, so changing it has no effect until it is passed back to
        // setAttrs.
        return new WaterMarkAttrs(markText, textColor, textSize, alpha, drawOnForeground, rotateDegrees, horSpacing, verSpacing);
    }

    public static final class WaterMarkAttrs {
        public WaterMarkAttrs() {
        }

        public WaterMarkAttrs(String text, int textColor, float textSize, int alpha, boolean drawOnForeground, float rotateDegrees, int horSpacing, int verSpacing) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.alpha = alpha;
            this.drawOnForeground = drawOnForeground;
            this.rotateDegrees = rotateDegrees;
            this.horSpacing = horSpacing;
            this.verSpacing = verSpacing;
        }

        /**
         * Field defaults mirror the constructor's attribute fallbacks; size and spacing read the
         * statics at the time the object is created.
         */
        public String text = "[ACME 水印]";
        public int textColor = defaultTextColor;
        public float textSize = defaultTextSize;
        public int alpha = 0x99;
        public boolean drawOnForeground = true;
        public float rotateDegrees = -30;
        public int horSpacing = defaultSpacing;
        public int verSpacing = defaultSpacing;
    }
}
