/*
 * Shows a speaking indicator: a background bitmap with frames 1 to 5 cycling every 200 ms on top,
 * or the still frame 0 when stopped. The view measures itself to exactly the background size.
 * onDraw paints the background, using the gray variant when isGray is set. draw then paints the
 * current frame over it and schedules the next redraw, so the animation runs only while stop is
 * false.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.cyroza.common.R;

public class SpeakStateChangeView extends View{
	/**
	 * Index of the next animated frame, from 1 to 5; frame 0 is kept for the stopped state.
	 */
	int current;
	private boolean stop;
	Bitmap[] maps = new Bitmap[6];
	Bitmap bg;
	Bitmap grayBg;
	int left,top;
	private int grayLeft,grayTop;
	boolean isGray;
	
	public SpeakStateChangeView(Context context) {
		super(context);
		current = 1;
		init();
	}

	public SpeakStateChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		current = 1;
		init();
	}

	public SpeakStateChangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		current = 1;
		init();
	}

	public void setStop(boolean stop) {
		if (stop != this.stop) {
			// Only a change from stopped to running invalidates, which restarts the loop in draw.
			// A change to stopped needs no call, because the pending delayed redraw draws the
			// still frame and schedules nothing more.
			if (this.stop) {
				this.stop = stop;
				invalidate();
			} else {
				this.stop = stop;
			}
		}
	}
	
	/**
	 * Takes effect the next time the view is drawn; no redraw is requested here.
	 */
	public void setGray(boolean isGray){
		this.isGray=isGray;
	}

	private void init() {
		bg=BitmapFactory.decodeResource(getResources(), R.drawable.speak_icon_bg);
		grayBg=BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_complete_bg);
		
		maps[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_icon_status_0);
		maps[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_icon_status_1);
		maps[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_icon_status_2);
		maps[3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_icon_status_3);
		maps[4] = BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_icon_status_4);
		maps[5] = BitmapFactory.decodeResource(this.getResources(), R.drawable.speak_icon_status_5);
		
		
		// These offsets center a frame on the background, using frame 1's size for every animated
		// frame and frame 0's size for the still frame.
		left = bg.getWidth()/2 - maps[1].getWidth()/2;
		top = bg.getHeight()/2 - maps[1].getHeight()/2;
		
		grayLeft= bg.getWidth()/2 - maps[0].getWidth()/2;
		grayTop = bg.getHeight()/2 - maps[0].getHeight()/2;
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Ignores the parent's constraints and uses the background bitmap's size for both
			// dimensions.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(bg.getWidth(), MeasureSpec.EXACTLY);
		  heightMeasureSpec = MeasureSpec.makeMeasureSpec(bg.getHeight(), MeasureSpec.EXACTLY); 
		  super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if(!isGray){
		canvas.drawBitmap(bg, 0, 0, null);
		}
		else
		{
			canvas.drawBitmap(grayBg, 0, 0, null);
		}
		super.onDraw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if (!stop) {
			canvas.drawBitmap(maps[current], left, top, null);
			// Wraps from 5 back to 1, so the sequence runs 1, 2, 3, 4, 5, 1 and never shows frame
			// 0 while running.
			current++;
			if (current > 5) {
				current = 1;
			}
			// Each draw schedules the next, so the loop keeps going as long as stop stays false.
			postInvalidateDelayed(200);
		}
		else
		{
			canvas.drawBitmap(maps[0], grayLeft, grayTop, null);
		}
		
	}
}
