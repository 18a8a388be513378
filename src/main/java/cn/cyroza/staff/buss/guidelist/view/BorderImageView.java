/*
 * ImageView that draws the image first and then a 2-pixel stroke rectangle in borderColor over the
 * canvas clip bounds.
 */
package cn.cyroza.staff.buss.guidelist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.shoplist.R;

public class BorderImageView extends ImageView {

    private Context mContext;
    private int borderColor;

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor reads the sh_bordercolor attribute, falling back to the sh_DCDDDE
     * color resource. The other constructors leave borderColor at 0, a fully transparent ARGB
     * value, so no border shows.
     */
    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sh_borderImage);
        borderColor = typedArray.getColor(R.styleable.sh_borderImage_sh_bordercolor, ContextCompat.getColor(mContext, R.color.sh_DCDDDE));
        typedArray.recycle();
    }

    public BorderImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clip bounds are used rather than the view size, so the frame follows whatever area the
        // canvas currently allows.
        Rect rec = canvas.getClipBounds();
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(rec, paint);
    }
}
