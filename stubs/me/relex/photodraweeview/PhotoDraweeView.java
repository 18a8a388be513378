/*
 * Stand-in for the photo viewer library (me.relex.photodraweeview), which no registry serves:
 * the called members only. A Fresco drawee view that shows its picture whole (fitted to the view,
 * kept to the picture's own proportions once update gives its size) and tells its listener of a
 * single tap.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnViewTapListener onViewTapListener;
    private OnPhotoTapListener onPhotoTapListener;
    /** Whether the view zooms its picture; this stand-in shows it whole and doesn't zoom. */
    private boolean canDraw = true;
    private final GestureDetector tapDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    /** Shows the picture at uri (the options bound its decoded size). */
    public void setPhotoUri(Uri uri, ResizeOptions options) {
        setImageURI(uri);
    }

    /** The loaded picture's size is known: the view shows it whole again, at its own proportions. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // a click (keyboard, accessibility) counts as a tap in the middle of the view
        if (onViewTapListener != null) {
            onViewTapListener.onViewTap(this, getWidth() / 2f, getHeight() / 2f);
        }
        return super.performClick();
    }
}
