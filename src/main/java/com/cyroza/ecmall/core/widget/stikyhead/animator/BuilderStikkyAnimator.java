/*
 * Drives an AnimatorBuilder from the scroll ratio. Setup asks createBuilder for a builder once. On
 * each offset change, the parent first moves the view and recomputes the ratio, and then the
 * ratio, clamped to 0..1, and the current translation go to the builder.
 */
package com.cyroza.ecmall.core.widget.stikyhead.animator;

import com.cyroza.ecmall.core.widget.stikyhead.StikkyCompat;

public class BuilderStikkyAnimator extends RatioStikkyAnimator {

	private float fraction;
	protected AnimatorBuilder builder;
	private boolean builderReady = false;

	@Override
	protected void onSetup() {
		super.onSetup();
		builder = createBuilder();
		builderReady = builder != null && builder.isValid();
	}

	@Override
	public void onOffsetChanged(int offset) {
		super.onOffsetChanged(offset);
		//确保fraction在取值范围内
		fraction = clamp(getRatio(), 0.0F, 1.0F);
		//如果有效，再根据fraction触发AnimatorBuilder的动画
		if (builderReady) {
			builder.animate(fraction, StikkyCompat.getTranslationY(getView()));
		}
	}

	//由子类实现创建AnimatorBuilder
	public AnimatorBuilder createBuilder() {
		// With this default the builder is null, builderReady stays false, and offsets only move
		// the view.
		return null;
	}
}
