/*
 * Stand-in for the large picture viewer library (me.kareluo.intensify), which no registry serves:
 * the called members only. An image view that shows a picture file whole and tells its listeners
 * of a single tap and a long press.
 */
package me.kareluo.intensify.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;

public class IntensifyImageView extends ImageView {

    private IntensifyImage.OnSingleTapListener singleTapListener;
    private IntensifyImage.OnLongPressListener longPressListener;
    private IntensifyImage.OnScaleChangeListener scaleChangeListener;
    private final GestureDetector detector;

    public IntensifyImageView(Context context) {
        this(context, null);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    // Always reports the tap as inside; the library passes whether the tap fell on
                    // the picture.
                    singleTapListener.onSingleTap(true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPress(true);
                }
            }
        });
    }

    public void setImage(File file) throws java.io.IOException {
        // Decodes the whole file into one bitmap at once, with no tiling; a file that cannot be
        // decoded leaves the view empty rather than throwing.
        setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public void setOnSingleTapListener(IntensifyImage.OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnScaleChangeListener(IntensifyImage.OnScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setOnLongPressListener(IntensifyImage.OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
