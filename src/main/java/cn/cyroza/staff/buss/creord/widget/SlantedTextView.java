/*
 * A TextView that draws all its content turned 45 degrees about its centre. Measuring and layout
 * are unchanged, so the turned text can reach past the view's unrotated bounds.
 */
package cn.cyroza.staff.buss.creord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A corner label of a coupon: its text drawn turned 45 degrees.
 */
public class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context) {
        super(context);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore bracket the rotation, so it applies only to this view's drawing and not
        // to anything drawn later on the same canvas.
        canvas.save();
        canvas.rotate(45, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
