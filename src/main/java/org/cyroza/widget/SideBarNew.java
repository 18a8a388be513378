/*
 * Draws a vertical column of index strings and reports which one a finger is over. onDraw computes
 * the slot height and the top offset of the column and stores them in fields. dispatchTouchEvent
 * reuses those fields to map a touch Y to an index, so the mapping follows the last drawn layout.
 * Moving into a new index updates the highlight, the optional listener and the optional dialog
 * TextView, and lifting or cancelling clears the highlight and hides the dialog.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

public class SideBarNew extends View
{
	private String[] mIndexArray;
	/**
	 * -1 means no entry is highlighted; onDraw compares each index against this to pick the color.
	 */
	private int mCurrentChoiceIndex = -1;
	private Paint mPaint;
	private TextView mTextDialog;
	private int mSingleIndexHeight;
	private int mFirstIndexY;

	public SideBarNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public SideBarNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SideBarNew(Context context) {
		super(context);
		initPaint();
	}

	public void setIndexArray(String[] indexArray) {
		this.mIndexArray = indexArray;
		invalidate();
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(DensityUtils.dipTopx(getContext(), 12.0F));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mIndexArray == null) {
			return;
		}

		int height = getHeight();
		int width = getWidth();
		// 每个索引占固定高度：总高度分成28份
		mSingleIndexHeight = height / 28;
		// Centers the column vertically: with height 560 and 26 entries, each slot is 20, the
		// column is 520 tall, and the first slot starts at 20.
		mFirstIndexY = (height - mSingleIndexHeight * mIndexArray.length) / 2;

		for (int i = 0; i < mIndexArray.length; i++) {
			mPaint.setColor(Color.rgb(33, 65, 98));
			if (i == mCurrentChoiceIndex) {
				mPaint.setColor(Color.parseColor("#3399ff"));
			}
			// Centers each string horizontally by subtracting half its measured width from the
			// middle of the view.
			float mPointX = width / 2 - mPaint.measureText(mIndexArray[i]) / 2;
			// Text is drawn at its baseline, so adding one slot height puts entry i's baseline at
			// the bottom of its own slot.
			float mPointY = mSingleIndexHeight * i + mSingleIndexHeight+ mFirstIndexY;
			canvas.drawText(mIndexArray[i], mPointX, mPointY, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mIndexArray == null) {
			return super.dispatchTouchEvent(event);
		}

		int mChoiceIndex = mCurrentChoiceIndex;
		// The int cast truncates toward zero, so a touch just above the first slot still maps to
		// 0; other out-of-range results are ignored below.
		final int mShowHiddenToastIndex = (int) ((event.getY() - mFirstIndexY) / mSingleIndexHeight);

		switch (event.getAction()) {
		// ACTION_UP and ACTION_CANCEL clear the highlight and hide the dialog. Every other
		// action is handled as a move.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mCurrentChoiceIndex = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// Reacts only when the finger enters a different slot, so the listener fires once per
			// index change rather than on every move.
			if (mChoiceIndex != mShowHiddenToastIndex) {
				if (mShowHiddenToastIndex >= 0
						&& mShowHiddenToastIndex < mIndexArray.length) {
					if (mOnTouchingLetterChangedListener != null) {
						mOnTouchingLetterChangedListener.onTouchingLetterChanged(mIndexArray[mShowHiddenToastIndex]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(mIndexArray[mShowHiddenToastIndex]);
						mTextDialog.setVisibility(View.VISIBLE);
					}
					mCurrentChoiceIndex = mShowHiddenToastIndex;
					invalidate();
				}
			}

			break;
		}
		// Once an array is set, every event returns true, so the sidebar keeps the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String digest);
	}

}
