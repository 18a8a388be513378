/*
 * Moves the view by the scroll offset, though Math.max never lets it go below getRange(). It also
 * keeps the offset as a share of that range for subclasses to read through getRatio.
 */
package com.cyroza.ecmall.core.widget.stikyhead.animator;

import com.cyroza.ecmall.core.widget.stikyhead.StikkyAnimatorBase;
import com.cyroza.ecmall.core.widget.stikyhead.StikkyCompat;

public class RatioStikkyAnimator extends StikkyAnimatorBase {

	private float ratio;

	@Override
	protected void onSetup() {
		// do nothing
	}

	@Override
	public void onOffsetChanged(int offset) {
		//对子view做偏移
		StikkyCompat.setTranslationY(view, Math.max(offset, getRange()));
		//重新计算比例
		ratio = computeRatio(offset);
	}

	@Override
	protected void onReset() {
		// do nothing
	}

	public float getRatio() {
		return ratio;
	}

	//计算偏移量占总范围的比例
	private float computeRatio(int offset) {
		// This is float division, so offset 30 over range 120 gives 0.25, and nothing is clamped
		// here.
		return offset / (float) getRange();
	}
}
