/*
 * Draws the scan overlay around the framing rectangle supplied by the camera manager and
 * repositions the hint and bottom views on each draw. setCameraManager must be called before
 * anything is drawn, while the hint and bottom views are optional and skipped when unset. Sizes
 * are given in dp and turned into pixels with the display density.
 */
package com.cyroza.photo.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyroza.photo.camera.CameraManager2;

/**
 * The scan overlay: the screen is dimmed outside the viewfinder, which has a bright border; the
 * hint sits just under the viewfinder and the bottom controls below it.
 */
public final class ViewfinderView extends View {

    /**
     * Translucent black for the dimmed area; the frame colour is fully opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF0A9C70;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager2 cameraManager;
    private TextView hintText;
    private View bottomView;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setHintText(TextView hintText) {
        this.hintText = hintText;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything except the frame: a full-width band above it, strips to
        // its left and right between its top and bottom, and a full-width band below it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        // 2 dp, so at density 3 the border is 6 px wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
        // 16 dp spacing; the hint sits one gap below the frame.
        int gap = (int) (16 * getResources().getDisplayMetrics().density);
        if (hintText != null) {
            hintText.setY(frame.bottom + gap);
        }
        if (bottomView != null) {
            // Three gaps below the frame or flush with the bottom of this view, whichever is
            // lower, e.g. density 2, frame bottom 900, height 1920 and a 300 px bottom view give
            // max(996, 1620) = 1620.
            bottomView.setY(Math.max(frame.bottom + 3 * gap, height - bottomView.getHeight()));
        }
    }
}
