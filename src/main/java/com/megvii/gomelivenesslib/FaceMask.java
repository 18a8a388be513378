/*
 * Draws the detected face as a stroked rectangle over the camera preview. setFaceInfo copies the
 * face position out of a detection frame and schedules a redraw. onDraw scales that position to
 * pixels and mirrors it horizontally when setFrontal(true) was called.
 */
package com.megvii.gomelivenesslib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * 预览上的人脸框
 */
public class FaceMask extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF faceRect;
    private boolean isFrontal;

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#2FB2FF"));
    }

    public void setFrontal(boolean frontal) {
        isFrontal = frontal;
    }

    public void setFaceInfo(DetectionFrame frame) {
        // A null frame, or a frame without a face, clears the box, so the next draw shows nothing.
        RectF pos = frame == null ? null : frame.getFacePos();
        faceRect = pos == null ? null : new RectF(pos);
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (faceRect == null) {
            return;
        }
        // 前置摄像头的画面左右镜像
        float left = isFrontal ? 1 - faceRect.right : faceRect.left;
        float right = isFrontal ? 1 - faceRect.left : faceRect.right;
        // Edges are fractions of the view's size. For a front camera, left 0.2 and right 0.5 are
        // drawn at 0.5 to 0.8 of the width, and swapping the edges keeps left below right.
        canvas.drawRect(left * getWidth(), faceRect.top * getHeight(), right * getWidth(),
                faceRect.bottom * getHeight(), paint);
    }
}
