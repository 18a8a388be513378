/*
 * Draws a chat location preview. Fresco loads the picture through a DraweeHolder, and its
 * top-level drawable is handed to this ImageView. onDraw then paints that drawable into an
 * off-screen bitmap the size of the view. There the image is center-cropped into the area below a
 * 30 dp top strip, covered at the top by a white 60 dp band with a grey line, clipped by an
 * optional nine-patch mask and framed by an optional border. The holder needs this view's attach,
 * detach and touch events passed on to it, which the lifecycle overrides do.
 */
package com.cyroza.im.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.widget.R;

/**
 * 支持自适应图片、边框、Mask形状等
 */
public class ChatLocationImageView extends ImageView {

	/**
	 * Anti-aliased paint used to draw the source image into the off-screen bitmap.
	 */
	private Paint mPaint;
	private NinePatchDrawable mMaskDrawable;
	private Bitmap mMaskBmp;
	private Paint mMaskPaint;
	private NinePatchDrawable mBorderDrawable;
	private Bitmap mBorderBmp;
	private Paint mBorderPaint;
	/**
	 * Off-screen composition target, kept between draws and rebuilt only when the view size
	 * changes.
	 */
	private Bitmap mResult;
	private Bitmap mBitmap;
	private Matrix mMatrix;
	private int mMaskResId;
	private int mBorderResId;
	/**
	 * Given in dp and converted to pixels once in selfInit; only used as the bitmap size when a
	 * nine-patch drawable has to be rasterised.
	 */
	private int maxWidth = 150;
	private int maxHeight = 140;
	private int minSize = 53;
	/**
	 * Owns the Fresco controller and hierarchy; the view shows its top-level drawable instead of
	 * drawing through Fresco directly.
	 */
	private DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

	public ChatLocationImageView(Context context) {
		super(context);
		selfInit();
	}

	public ChatLocationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Mask and border resources come from the ChatImageView styleable; a zero id means that
		// layer is absent.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView, 0, 0);
		if (ta != null) {
			mMaskResId = ta.getResourceId(R.styleable.ChatImageView_chat_image_mask, 0);
			mBorderResId = ta.getResourceId(R.styleable.ChatImageView_chat_image_border, 0);
			ta.recycle();
		}
		selfInit();
	}

	/**
	 * Converts the dp limits to pixels before anything else reads them, then builds the holder
	 * with the same placeholder and failure image stretched with FIT_XY.
	 */
	private void selfInit() {
		maxWidth = DensityUtils.dipTopx(getContext(), maxWidth);
		maxHeight = DensityUtils.dipTopx(getContext(), maxHeight);
		minSize = DensityUtils.dipTopx(getContext(), minSize);
		if (mDraweeHolder == null) {
			mDraweeHolder = DraweeHolder.create(
					new GenericDraweeHierarchyBuilder(getResources()).setPlaceholderImage(getContext().
							getResources().getDrawable(
							com.cyroza.mim.R.drawable.gt_default_white_little), ScalingUtils.ScaleType.FIT_XY).setFailureImage(
							getContext().getResources().getDrawable(
									com.cyroza.mim.R.drawable.gt_default_white_little), ScalingUtils.ScaleType.FIT_XY).build(),
					getContext());
		}
		init();
	}

	/**
	 * A border is only loaded when a mask id is also set, because the method returns early without
	 * a mask. A resource without a valid nine-patch chunk stays a plain bitmap, and onDraw falls
	 * back to drawing it unstretched at the origin.
	 */
	private void init() {
		mMatrix = new Matrix();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (mMaskResId <= 0) {
			return;
		}

		mMaskBmp = BitmapFactory.decodeResource(getResources(), mMaskResId);
		byte[] chunk = mMaskBmp.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			mMaskDrawable = new NinePatchDrawable(getResources(), mMaskBmp, chunk, new Rect(), null);
		}

		if (mBorderResId <= 0) {
			return;
		}

		mBorderBmp = BitmapFactory.decodeResource(getResources(), mBorderResId);
		byte[] chunkBorder = mBorderBmp.getNinePatchChunk();
		if (chunkBorder != null && NinePatch.isNinePatchChunk(chunkBorder)) {
			mBorderDrawable = new NinePatchDrawable(getResources(), mBorderBmp, chunkBorder,
					new Rect(), null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		Drawable drawable = getDrawable();
		if (drawable == null) {
			canvas.drawColor(Color.TRANSPARENT);
			return;
		}
		// Zero-sized bounds are treated like a missing drawable, so nothing is composed until the
		// drawable has been laid out.
		if (drawable.getBounds().width() == 0 || drawable.getBounds().height() == 0) {
			canvas.drawColor(Color.TRANSPARENT);
			return;
		}

		mBitmap = getBitmapFromDrawable(drawable);
		if (mBitmap == null) {
			return;
		}

		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}

		// Reuse needs an exact size match; a reused bitmap is wiped with CLEAR so the previous
		// frame's pixels don't show through transparent areas.
		boolean reUse = (mResult != null && mResult.getWidth() == width && mResult.getHeight() == height);
		if (!reUse) {
			mResult = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		}

		Canvas mCanvas = new Canvas(mResult);
		if (reUse) {
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		mMatrix.reset();
		float dx = 0;
		float dy = 0;
		float scale;
		// The image area is the view height minus the 30 dp strip that the white band covers.
		float mMaxHeight = height - DensityUtils.dipTopx(getContext(), 30.0f);
		int bmWidth = mBitmap.getWidth();
		int bmHeight = mBitmap.getHeight();
		// Cross-multiplied aspect test that picks a scale which covers the area and centers the
		// overflow. Example with view 300x280 px, area height 250 and bitmap 400x200: 400*250 >
		// 300*200, so scale = 250/200 = 1.25, the scaled width is 500, and dx = (300-500)/2 = -100
		// crops 100 px off each side.
		if ((float) bmWidth * mMaxHeight > width * bmHeight) {
			scale = mMaxHeight / (float) bmHeight;
			dx = (width - (float) bmWidth * scale) * 0.5f;
		} else {
			scale = (float) width / (float) bmWidth;
			dy = (mMaxHeight - (float) bmHeight * scale) * 0.5f;
		}
		mMatrix.setScale(scale, scale);
		// The offsets are rounded to whole pixels by adding 0.5 before truncating.
		mMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		mCanvas.save();
		mCanvas.concat(mMatrix);
		// The 30 dp vertical offset is applied under the concatenated matrix, so it is scaled
		// along with the image.
		mCanvas.drawBitmap(mBitmap, 0, DensityUtils.dipTopx(getContext(), 30.0f), mPaint);

		//在图片顶端填充白色矩形
		Paint paintRect = new Paint();
		paintRect.setStyle(Paint.Style.FILL);
		paintRect.setColor(Color.parseColor("#FFFFFF"));
		// The band and its divider are drawn before restore, so they are also transformed by the
		// image matrix.
		mCanvas.drawRect(0, 0, width, DensityUtils.dipTopx(getContext(), 60.0f), paintRect);

		paintRect.reset();
		paintRect.setColor(Color.parseColor("#cccccc"));
		mCanvas.drawLine(0, DensityUtils.dipTopx(getContext(), 60.0f), width,
				DensityUtils.dipTopx(getContext(), 60.0f), paintRect);

		mCanvas.restore();
		// DST_IN keeps the composed pixels only where the mask is opaque; the nine-patch mask is
		// stretched to the full view, while a plain mask bitmap is drawn at its own size.
		if (mMaskDrawable != null) {
			mMaskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			mMaskDrawable.setBounds(0, 0, width, height);
			mMaskDrawable.draw(mCanvas);
		} else if (mMaskBmp != null) {
			if (mMaskPaint == null) {
				mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			}
			mCanvas.drawBitmap(mMaskBmp, 0, 0, mMaskPaint);
		}

		// SRC_ATOP paints the border only over pixels that survived the mask, so the frame follows
		// the mask shape.
		if (mBorderDrawable != null) {
			mBorderDrawable.getPaint().setXfermode(
					new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			mBorderDrawable.setBounds(0, 0, width, height);
			mBorderDrawable.draw(mCanvas);
		} else if (mBorderBmp != null) {
			if (mBorderPaint == null) {
				mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			}
			mCanvas.drawBitmap(mBorderBmp, 0, 0, mBorderPaint);
		}
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(mResult, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
	}

	/**
	 * A BitmapDrawable returns its own bitmap without copying. Other drawables are rasterised at a
	 * 2x2 size for colors, at the max dp size for nine-patches, otherwise at their intrinsic size
	 * or current bounds. Drawing resets the drawable's bounds to the new bitmap. Running out of
	 * memory yields null, and onDraw then skips the frame.
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(2, 2, Config.ARGB_8888);
			} else if (drawable instanceof NinePatchDrawable) {
				bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Config.ARGB_8888);
			} else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), Config.ARGB_8888);
			} else if (drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0) {
				bitmap = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Config.ARGB_8888);
			} else {
				bitmap = null;
			}
			if (bitmap != null) {
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching the holder here and attaching it in onAttachedToWindow keeps Fresco's image
		// request lifecycle matched to the window's.
		mDraweeHolder.onDetach();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mDraweeHolder.onAttach();
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		mDraweeHolder.onDetach();
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		mDraweeHolder.onAttach();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The holder is offered each touch first; the ImageView's own handling runs only when the
		// holder doesn't consume it.
		return mDraweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Builds a progressive request that also allows preview frames and local thumbnails. Passing
	 * the old controller lets Fresco reuse it. Each intermediate and final image is copied into
	 * the ImageView as the holder's top-level drawable, which triggers a redraw through onDraw.
	 */
	public void setImageUri(String imageUrl) {
		ImageDecodeOptions postProcessor = ImageDecodeOptions.newBuilder()
				.setDecodePreviewFrame(true).build();

		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
				.setProgressiveRenderingEnabled(true)
				.setLocalThumbnailPreviewsEnabled(true)
				.setImageDecodeOptions(postProcessor)
				.build();

		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(
				mDraweeHolder.getController()).setImageRequest(request).setControllerListener(new BaseControllerListener<ImageInfo>(){

			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				setImageDrawable(mDraweeHolder.getTopLevelDrawable());
			}

			@Override
			public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
				super.onIntermediateImageSet(id, imageInfo);
				setImageDrawable(mDraweeHolder.getTopLevelDrawable());
			}
		}).build();
		mDraweeHolder.setController(controller);
	}

	/**
	 * Alias for setImageUri.
	 */
	public void displayImage(String logoUrl) {
		setImageUri(logoUrl);
	}
}
