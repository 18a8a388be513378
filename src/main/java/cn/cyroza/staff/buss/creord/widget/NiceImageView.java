/*
 * An AppCompatImageView with the three standard view constructors and no behaviour of its own, so
 * it draws its image exactly as the base class does. The third constructor passes a style
 * attribute through for layouts that set one.
 */
package cn.cyroza.staff.buss.creord.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of a proof in the screen-insurance form.
 */
public class NiceImageView extends AppCompatImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
