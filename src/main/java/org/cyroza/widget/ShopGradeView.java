/*
 * Shows a shop grade as a row of equal-width icons, where the grade picks both which icon image is
 * used and how many icons are visible. The constructors create the child ImageViews once in init,
 * so maxCount must be set before init runs. setGrade then only switches child visibility and
 * image, and a grade of 0 hides the whole view.
 */
package org.cyroza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cyroza.common.R;

public class ShopGradeView extends LinearLayout {

	private int grade;
	private int maxCount;
	private int[] icons;
	
	private static final int DEFAULT_MAX_COUNT = 4;
	public ShopGradeView(Context context) {
		super(context, null);
		maxCount = DEFAULT_MAX_COUNT;
		init();
	}

	public ShopGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShopGradeView);
		
		grade  = a.getInteger(R.styleable.ShopGradeView_grade, 0);
		maxCount = a.getInteger(R.styleable.ShopGradeView_plusmaxCount, DEFAULT_MAX_COUNT);
		a.recycle();
		
		init();
		setGrade(grade);
	}

	private void init() {
		// Ordered by tier: the level computed in setGrade indexes this array, so level 0 uses the
		// first entry.
		icons = new int[]{R.drawable.shop_grade_third, R.drawable.shop_grade_second, R.drawable.shop_grade_first};
		
		setOrientation(HORIZONTAL);
		// One LayoutParams instance is shared by every child, and weight 1 with width 0 splits the
		// row equally.
		LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
		for (int i = 0; i < maxCount; i++) {
			ImageView view = getImageView(params);
			addView(view);
		}
	}
	
	public void setGrade(int grade) {
		
		if (grade == 0) {
			if (getVisibility() == View.VISIBLE){
				setVisibility(View.GONE);
			}
			return;
		}
		
		
		// With maxCount 4, grades 1-4 give level 0, grades 5-8 give level 1 and grades 9-12 give
		// level 2.
		int level = (grade -1)/maxCount;
		// A grade above the last tier, such as 13 with maxCount 4, returns before any child is
		// touched, so the previous display stays.
		if (level > icons.length - 1) {
			return;
		}
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		
		int iconResId = icons[level];
		int currentCount;
		// A remainder of 0 means the tier is full: grade 8 with maxCount 4 shows 4 icons, while
		// grade 6 shows 2.
		if (grade % maxCount == 0) {
			currentCount = maxCount;
		} else {
			currentCount = grade % maxCount;
		}
		for (int i = 0; i < maxCount; i++) {
			if (i < currentCount) {
				getChildAt(i).setVisibility(View.VISIBLE);
			} else {
				getChildAt(i).setVisibility(View.GONE);
			}
			((ImageView)getChildAt(i)).setImageResource(iconResId);
		}
	}
	
	private ImageView getImageView(LayoutParams params) {
		ImageView view = new ImageView(getContext());
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setLayoutParams(params);
		return view;
	}
	
	
	
	
}
