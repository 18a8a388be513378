/*
 * Hosts a caller-supplied tab row and draws a colored underline beneath it that follows pager
 * scrolling. setTitles stores the tab TextViews and their container, recomputes the underline
 * width for the new tab count, and replaces all children with the container. scroll takes a page
 * position and fraction, recolors the tabs and moves the underline. dispatchDraw paints the line
 * after the children, so it sits on top of them.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mobile.frame.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class SimpleViewPagerIndicator extends LinearLayout {

	private static final int COLOR_INDICATOR_COLOR = Color.parseColor("#B20FD3");
	private int mIndicatorColor = COLOR_INDICATOR_COLOR;

	private Paint mPaint;
	private int mTabCount; // tab总数
	private int mTabWidth; // 指示线宽度
	private float mTranslationX; // 指示线偏移量
	private List<TextView> textViews = new ArrayList<TextView>();
	private View childView;

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setColor(mIndicatorColor);
		mPaint.setStrokeWidth(4.0F);
	}

	// 尺寸变化时计算指示线宽度
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only tab counts of 4 and 2 set a width. Any other count keeps the earlier value, which
		// starts at 0, so the line has no length.
		if (mTabCount != 0 && mTabCount == 4) { // 固定宽度
			this.mTabWidth = DensityUtils2.dipToPx(getContext(), 48.0F);
		} else if (mTabCount != 0 && mTabCount == 2) { // 按tab宽度的一半计算
			this.mTabWidth = w / mTabCount / 2;
		}
	}

	public void setTitles(List<TextView> textviewList, View stringViewGroup) {
		this.textViews = textviewList;
		this.childView = stringViewGroup;
		this.mTabCount = textviewList.size();
		// Called directly because the view may already be laid out, and then the framework would
		// not call onSizeChanged again for the new tab count.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		generateTitleView();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.save();
		// Moves the origin to the line's start, 2 pixels above the bottom edge, so the line runs
		// from x 0 to mTabWidth.
		canvas.translate(mTranslationX, getHeight() - 2);
		canvas.drawLine(0, 0, (float) mTabWidth, 0, this.mPaint);
		canvas.restore();
	}

	// 指示线偏移量的计算
	public void scroll(int position, float offset) {
		// The tab color depends only on position, so during a drag the highlighted tab is the one
		// the offset moves away from.
		changeTab(position);
		if (mTabCount == 4) {
		// Centers the fixed-width line within its tab: width 720, 4 tabs and a 144 px line at
		// position 1 with offset 0 give 180 + (180 - 144) / 2 = 198.
		mTranslationX = getWidth() / mTabCount * (position + offset) + (getWidth() / mTabCount - mTabWidth) / 2;
		}else{
			// With two tabs the line is half a tab wide, so shifting by half the line centers it:
			// width 720 at position 0 gives 90, leaving 90 on each side of the 360 tab.
			mTranslationX = getWidth() / mTabCount * (position + offset) + mTabWidth / 2; 
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	private void generateTitleView() {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		int cnt = textViews.size();
		// The weight sum equals the number of tabs.
		setWeightSum(cnt);
		addView(childView);
	}

	/**
	 * 切换tab颜色
	 */
	private void changeTab(int position) {
		for (int i = 0; i < textViews.size(); i++) {
			TextView tv = textViews.get(i);
			tv.setTextColor(Color.parseColor("#666666"));
			if (i == position) {
				tv.setTextColor(Color.parseColor("#B20FD3"));
			}
		}
	}
}
