/*
 * Draws its drawable clipped to a circle (type 0) or a rounded rectangle (type 1, the default) by
 * painting a scaled BitmapShader rather than using the normal image drawing. onMeasure makes the
 * view square for circles and records diameter and center, onSizeChanged records the rectangle for
 * rounded mode, and every onDraw rebuilds the shader from the current drawable before drawing the
 * shape. Type and radius survive state saving through a Bundle.
 */
package com.prirora.dalmevan.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirora.dalmevan.ad.R;

public class RoundImageView extends AppCompatImageView {
	// 圆角弧度
	private int borderRadius;

	private Paint paint;

	private RectF roundRect;
	// 类型：circle->0,round->1
	private int type;

	/**
	 * One matrix is reused and reset by setScale on every shader rebuild.
	 */
	private Matrix matrix;

	private BitmapShader bitmapShader;

	/**
	 * Set only in onMeasure when the type is circle; center is half of it.
	 */
	private int diameter;

	private int center;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundImageView);
		// Without the attribute the radius defaults to 6 dp converted to pixels.
		borderRadius = a.getDimensionPixelSize(
				R.styleable.RoundImageView_borderRadius,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						6f, getResources().getDisplayMetrics()));
		type = a.getInt(R.styleable.RoundImageView_type, 1);
		a.recycle();
	}

	/**
	 * drawable转bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	private Bitmap toBitmap(Drawable drawable) {
		// Non-bitmap drawables are rasterized at their intrinsic size, or at the view size when
		// they have none.
		if (drawable instanceof BitmapDrawable) {
			// A bitmap drawable is used as it is, with no rasterizing.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);

		return bitmap;
	}

	private void updateShader() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);

		// CLAMP repeats the edge pixels wherever the scaled bitmap is smaller than the shape.
		bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = 1.0f;
		if (type == 0) {
			// 圆形
			int minBitmapSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// 取缩放比例
			scale = (diameter * 1.0f / minBitmapSide);
		} else if (this.type == 1) {
			// 场景为类型圆角时，只能伸展缩放
			if (bitmap.getWidth() != getWidth()
					|| bitmap.getHeight() != getHeight()) {
				float scalex = getWidth() * 1.0f / bitmap.getWidth();
				float scaley = getHeight() * 1.0f / bitmap.getHeight();
				// Taking the larger ratio makes the bitmap cover the view: a 300x200 view and a
				// 150x150 bitmap give 2.0 and 1.33, so it is drawn at 300x300 and the bottom is
				// cut off.
				scale = Math.max(scalex, scaley);
			}
		}
		// Only scaling is applied, with no translation, so the image stays anchored at the
		// top-left corner.
		matrix.setScale(scale, scale);
		// 设置变换矩阵
		bitmapShader.setLocalMatrix(matrix);
		// 设置shader
		paint.setShader(bitmapShader);
	}

	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		// The shader is rebuilt on every draw, so a new drawable or size takes effect without
		// extra calls.
		updateShader();
		if (this.type == 1) {
			canvas.drawRoundRect(roundRect, borderRadius, borderRadius, paint);
		} else {
			canvas.drawCircle(center, center, center, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (type == 0) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			// The circle's size is the smaller measured side, so a 200x120 measure becomes
			// 120x120.
			diameter = Math.min(width, height);
			center = diameter / 2;
			setMeasuredDimension(diameter, diameter);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
			type = bundle.getInt("state_type");
			borderRadius = bundle.getInt("state_border_radius");
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("state_instance", super.onSaveInstanceState());
		bundle.putInt("state_type", type);
		bundle.putInt("state_border_radius", borderRadius);
		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		roundRect = new RectF(0, 0, w, h);
	}

	public void setBorderRadius(int borderRadius) {
		// The argument is taken in dp and stored in pixels, like the XML default.
		int pxVal = dpToPx(borderRadius);
		if (this.borderRadius != pxVal) {
			this.borderRadius = pxVal;
			invalidate();

		}
	}

	public void setType(int type) {
		if (this.type != type) {
			this.type = type;
			// Any value other than round or circle falls back to circle; requestLayout makes
			// onMeasure recompute the diameter for the new type.
			if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
				this.type = TYPE_CIRCLE;
			}
			requestLayout();
		}
	}

	private static final int TYPE_ROUND = 1;
	private static final int TYPE_CIRCLE = 0;

}
