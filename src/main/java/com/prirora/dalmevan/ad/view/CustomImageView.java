/*
 * An AppCompatImageView that logs each draw pass and, once the image has been drawn, calls an
 * OnDrawListener if one is set.
 */
package com.prirora.dalmevan.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirora.dalmevan.ad.util.AdLog;

/**
 * Description: 监听onDraw
 */
public class CustomImageView extends AppCompatImageView {
    public static String TAG = "CustomImageView";

    public CustomImageView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    private OnDrawListener drawListener;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AdLog.info(TAG,"CustomImageView绘制！");
        // onDraw can run many times, so the listener fires on every redraw rather than once.
        if(drawListener != null){
            drawListener.onDrawn();
        }
    }

    interface OnDrawListener{
        void onDrawn();
    }

}
