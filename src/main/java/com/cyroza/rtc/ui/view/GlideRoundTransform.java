/*
 * A Glide bitmap transformation that copies the source into a bitmap of the same size, drawing it
 * only inside a rounded rectangle whose rounded corners are picked by a CornerType and share one
 * radius. transform ignores the requested output size, and drawCorners maps the type to an
 * eight-value radius array for Path.addRoundRect. equals, hashCode and updateDiskCacheKey all
 * combine the same radius and corner type, so Glide's memory and disk caches tell instances apart.
 */
package com.cyroza.rtc.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

	private static final String ID = "com.cyroza.rtcGlideRoundedCornersTransform.1";
	/**
	 * Encoded once with Glide's CHARSET constant and fed first into every disk cache key.
	 */
	private static final byte[] cacheKeyBytes = ID.getBytes(CHARSET);

	private float radius;
	private CornerType cornerType;


	public GlideRoundTransform(float radius, CornerType cornerType) {
		this.radius = radius;
		this.cornerType = cornerType;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
							   int outWidth, int outHeight) {

		return toRoundedBitmap(pool, toTransform);
	}

	private Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source) {
		if (source == null) {
			return null;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		// A pooled bitmap of the source size is reused when one is available; otherwise a new one
		// is allocated.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The shader paints each source pixel at the same coordinates, so filling the path copies
		// the image only inside the outline; the path has the source size, so it never reaches the
		// clamped area.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		Path path = new Path();
		drawCorners(canvas, paint, path, width, height);
		return result;
	}


	/**
	 * Radii go in x/y pairs clockwise from top-left: indices 0-1 top-left, 2-3 top-right, 4-5
	 * bottom-right, 6-7 bottom-left. For TOP with radius 12 the array is 12,12,12,12,0,0,0,0.
	 * DEFAULT draws a plain rectangle.
	 */
	private void drawCorners(Canvas canvas, Paint paint, Path path, int w, int h) {

		// A null cornerType makes this switch throw NullPointerException before any case is
		// reached.
		switch (cornerType){
			case ALL:
				drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, w, h);
				break;
			case TOP_LEFT:
				drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, w, h);
				break;
			case TOP_RIGHT:
				drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, w, h);
				break;
			case BOTTOM_RIGHT:
				drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, w, h);
				break;
			case BOTTOM_LEFT:
				drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, w, h);
				break;
			case TOP:
				drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, w, h);
				break;
			case BOTTOM:
				drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, w, h);
				break;
			case LEFT:
				drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, w, h);
				break;
			case RIGHT:
				drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, w, h);
				break;
			case TOP_LEFT_BOTTOM_RIGHT:
				drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, w, h);
				break;
			case TOP_RIGHT_BOTTOM_LEFT:
				drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, w, h);
				break;
			case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
				drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, w, h);
				break;
			case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
				drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, w, h);
				break;
			case DEFAULT:
				drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, 0, 0}, canvas, paint, path, w, h);
				break;

			default:
				throw new RuntimeException("RoundedCorners type not belong to CornerType");
		}
	}

	private void drawRoundRect(float[] cornerRadii, Canvas canvas, Paint paint, Path path, int w, int h) {

		path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}

	/**
	 * Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which matches
	 * the floatToIntBits used in hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof GlideRoundTransform) {
			GlideRoundTransform other = (GlideRoundTransform) o;
			return Float.compare(radius, other.radius) == 0 && cornerType == other.cornerType;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = 31 * ID.hashCode() + Float.floatToIntBits(radius);
		return 31 * result + (cornerType == null ? 0 : cornerType.ordinal());
	}


	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {

		messageDigest.update(cacheKeyBytes);
		// Four bytes of the float, in ByteBuffer's default big-endian order.
		messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
		// The constant's name, or "null", is hashed, so renaming a constant changes disk cache
		// keys, while hashCode uses the ordinal and changes when constants are reordered.
		messageDigest.update(String.valueOf(cornerType).getBytes(CHARSET));
	}


	public enum CornerType {
        /** 全部圆角 */
        ALL,
        /** 上左圆角 */
        TOP_LEFT,
        /** 上右圆角 */
        TOP_RIGHT,
        /** 下左圆角 */
        BOTTOM_LEFT,
        /** 下右圆角 */
        BOTTOM_RIGHT,
        /** 上边圆角 */
        TOP,
        /** 下边圆角 */
        BOTTOM,
        /** 左边圆角 */
        LEFT,
        /** 右边圆角 */
        RIGHT,
        /** 左上和右下圆角 */
        TOP_LEFT_BOTTOM_RIGHT,
        /** 右上和左下圆角 */
        TOP_RIGHT_BOTTOM_LEFT,
        /** 左上右上右下圆角 */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        /** 右上右下左下圆角 */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
        /** 无圆角 */
        DEFAULT
    }

}
