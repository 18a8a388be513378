/*
 * Draws the scanner overlay on top of a camera preview: a darkened mask outside the framing
 * rectangle from CameraManager, corner brackets, a faint border, a centred status line, and an
 * animated grid with a radar-style fill that sweeps down the frame. onDraw reads its geometry from
 * the camera manager on every pass. It does nothing until setCameraManager has been called and
 * both framing rects exist. A ValueAnimator, built lazily on the first grid draw, shifts a Matrix
 * shared by two LinearGradient shaders and invalidates the view on each update. Window focus
 * changes toggle the stopAnimation flag, which hides the grid, and post delayed restart or stop
 * messages to the CaptureFragmentHandler.
 */
package com.cyroza.mobile.frame.gscan.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.cyroza.mobile.frame.gscan.CaptureFragmentHandler;
import com.cyroza.mobile.frame.gscan.R;
import com.cyroza.mobile.frame.gscan.ZxingConfiguration;
import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

	private static final String TAG = ViewfinderView.class.getName();

	/**
	 * Delay in ms between the partial redraws that onDraw schedules for itself at its end.
	 */
	private static final long ANIMATION_DELAY = 80L;
	/**
	 * Margin in pixels added around the framing rect to form that partial redraw region.
	 */
	private static final int POINT_SIZE = 6;
	private static final int CURRENT_POINT_OPACITY = 0xA0;
	/**
	 * Upper bound on stored candidate points; addPossibleResultPoint trims the list back to half
	 * of this once it is exceeded.
	 */
	private static final int MAX_RESULT_POINTS = 20;
	private static final int[] SCANNER_ALPHA =
	{ 0, 64, 128, 192, 255, 192, 128, 64 };
	/**
	 * Shared paint for the mask, corners and border; its colour is set before each use, because
	 * drawLineRound also changes it.
	 */
	private final Paint mPaint;
	/**
	 * Only its presence is read here: while it is non-null, the mask is drawn in the result colour
	 * instead of the mask colour.
	 */
	private Bitmap mResultBitmap;
	private final int mMaskColor;
	private final int mResultColor;
	/**
	 * Candidate points from the decoder, guarded by synchronizing on the list itself.
	 */
	private List<ResultPoint> mPossibleResultPoints;
    private int mRounderColor;
	private CaptureFragmentHandler mHandler;
	private Paint mLinePaint;
	private int mGridColor;
	private Paint mGridPaint;
	private Paint mGridRadarPaint;
	/**
	 * Field initializers run before the constructor body, so this width is already set when
	 * initGridPaint applies it to the stroke.
	 */
	private float mGridLineWidth = 2; // 网格线宽度
	// 网格密度
	private float mGridDensity = 40;
	/**
	 * Created by initScanValueAnim on the first grid draw; it is cancelled and nulled when the
	 * screen turns off or the view is detached, so a later grid draw builds a fresh one.
	 */
	private ValueAnimator mValueAnimator;
	private LinearGradient mGridLinearGradient;
	private LinearGradient mRadarLinearGradient;

	/**
	 * Built once from the first framing rect and then reused; it is not rebuilt if the rect
	 * changes later, and the same holds for both gradients.
	 */
	private Path mGridPath;
	/**
	 * Translation shared by both gradients; moving it and re-applying it as their local matrix
	 * slides the grid and radar bands without rebuilding the shaders.
	 */
	private Matrix mScanMatrix;
	// 动画时长
	private int mScanAnimatorDuration = 1333;

	private String mStatusText;
	private Paint mStatusTextPaint;
	private CameraManager mCameraManager;
	/**
	 * When true, drawGrid returns at once, so the grid and radar are hidden while the rest of the
	 * overlay still draws.
	 */
	private boolean stopAnimation = false;

	public void setCameraManager(CameraManager cameraManager) {
		this.mCameraManager = cameraManager;
	}

	public void setHandler(CaptureFragmentHandler handler) {
		this.mHandler = handler;
	}

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		mMaskColor = resources.getColor(R.color.scan_viewfinder_mask);
		mResultColor = resources.getColor(R.color.scan_result_view);
		mPossibleResultPoints = new ArrayList<ResultPoint>(5);
		mRounderColor = ContextCompat.getColor(context, R.color.scan_encode_view);
		initTextPaint();
		initLinePaint();
		initGridPaint();
		setFocusable(true); // 设置可获取焦点
		setFocusableInTouchMode(true); // 设置在触屏模式下可获取焦点
		setClickable(true); // 设置可触控
		setWillNotDraw(false);
	}

	/**
	 * 网格初始化
	 */
	private void initGridPaint() {
		mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setStrokeWidth(mGridLineWidth);
		mGridRadarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGridRadarPaint.setStyle(Paint.Style.FILL);
		mGridColor = getResources().getColor(R.color.scan_grid_area);
		mScanMatrix = new Matrix();
		mScanMatrix.setTranslate(0, 30);
	}

	/**
	 * ViewfinderView初始化
	 */
	private void initLinePaint() {
		int laserColor = getResources().getColor(R.color.scan_viewfinder_laser);
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(laserColor);
		mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mLinePaint.setStrokeWidth(2);
	}

    /**
     * 文字提示初始化
     */
	private void initTextPaint()
	{
		// A null or empty configured tip falls back to the default status string resource.
		mStatusText = ZxingConfiguration.getConfig().getTipText();
		if (TextUtils.isEmpty(mStatusText))
		{
			mStatusText = getResources().getString(R.string.scan_default_status_text);
		}
		int textColor = getResources().getColor(R.color.scan_encode_view);
		int textSize = getResources().getDimensionPixelSize(R.dimen.scan_status_text_size);

		mStatusTextPaint = new Paint();
		mStatusTextPaint.setStrokeWidth(5f);
		mStatusTextPaint.setTextSize(textSize);
		// Centre alignment lets onDraw pass the view's horizontal midpoint as the text's x
		// coordinate.
		mStatusTextPaint.setTextAlign(Paint.Align.CENTER);
		mStatusTextPaint.setColor(textColor);
		mStatusTextPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Reports the stopAnimation flag, which becomes true on focus loss or an effective
	 * stopAnimation() and false on focus gain or an effective startAnimation().
	 */
	public boolean noFocus()
	{
		return stopAnimation;
	}

	public void setStatusText(String statusText)
	{
		mStatusText = statusText;
		// Requests a redraw so the new text appears on the next pass.
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		if (mCameraManager == null)
		{
			return; // not ready yet, early draw before done configuring
		}

		// Either rect may be null before the camera is configured; if either is missing, this pass
		// is skipped.
		Rect frame = mCameraManager.getFramingRect();
		Rect previewFrame = mCameraManager.getFramingRectInPreview();
		if (frame == null || previewFrame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		mPaint.setColor(mResultBitmap != null ? mResultColor : mMaskColor);
		canvas.drawRect(0, 0, width, frame.top, mPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mPaint);
		canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);

		// Corner brackets sit outside the frame: the rect is first grown by 2 px, then each arm is
		// shifted a further cornerPadding outward. For frame.left = 100 and frame.top = 100, the
		// top-left horizontal arm spans x 96 to 116 and y 96 to 98.
		int left = frame.left - 2;
		int top = frame.top - 2;
		int right = frame.right + 2;
		int bottom = frame.bottom + 2;
		// 绘制扫描框四个角
		int cornerPadding = 2;
		int cornerLen = 20;
		int cornerWidth = 2;
		mPaint.setColor(mRounderColor);
		canvas.drawRect(left- cornerPadding, top - cornerPadding, left + cornerLen - cornerPadding, top + cornerWidth - cornerPadding, mPaint);
		canvas.drawRect(left- cornerPadding, top - cornerPadding, left + cornerWidth - cornerPadding, top +cornerLen - cornerPadding, mPaint);
		canvas.drawRect(right - cornerLen + cornerPadding, top - cornerPadding, right + cornerPadding, top + cornerWidth - cornerPadding, mPaint);
		canvas.drawRect(right - cornerWidth + cornerPadding, top - cornerPadding, right + cornerPadding, top +cornerLen - cornerPadding, mPaint);
		canvas.drawRect(left- cornerPadding, bottom - cornerWidth + cornerPadding, left + cornerLen - cornerPadding, bottom + cornerPadding, mPaint);
		canvas.drawRect(left- cornerPadding, bottom - cornerLen + cornerPadding, left + cornerWidth - cornerPadding, bottom + cornerPadding, mPaint);
		canvas.drawRect(right - cornerLen + cornerPadding, bottom - cornerWidth + cornerPadding, right + cornerPadding, bottom + cornerPadding, mPaint);
		canvas.drawRect(right - cornerWidth + cornerPadding, bottom - cornerLen + cornerPadding, right + cornerPadding, bottom + cornerPadding, mPaint);
		// 绘制扫描框边线
		drawLineRound(canvas, frame, mPaint, frame.top, frame.bottom);

		int middle = width / 2;
		// The text baseline sits 32 px above the frame's top edge, centred across the full canvas
		// width.
		canvas.drawText(mStatusText, middle, frame.top - 32, mStatusTextPaint);

		// Skipped entirely while stopAnimation is set; on its first run it also creates and starts
		// the scan animator.
		drawGrid(frame, canvas);

		// Request another update at the animation interval, but only
		// repaint the area around the framing rect,
		// not the entire viewfinder mask.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE, frame.top - POINT_SIZE, frame.right + POINT_SIZE,
				frame.bottom + POINT_SIZE);
	}

	@Override
	public void onScreenStateChanged(int screenState)
	{
		super.onScreenStateChanged(screenState);
		// Turning the screen off discards the animator; the next grid draw recreates it with the
		// current frame height.
		if (screenState == View.SCREEN_STATE_OFF)
		{
			if (mValueAnimator != null)
			{
				mValueAnimator.cancel();
				mValueAnimator = null;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		// Redraws half a second after any focus change, even when no handler has been set.
		postInvalidateDelayed(500);

		if (mHandler == null)
		{
			return;
		}

		// Both branches post after 500 ms without removing earlier messages, so a quick focus flip
		// queues both a stop and a restart.
		if (hasWindowFocus)
		{
			Log.d(TAG, "restart");
			// Clearing the flag lets the grid draw again right away; the animator itself is not
			// touched here.
			stopAnimation = false;
			Message restart = Message.obtain(mHandler, R.id.scan_restart_preview);
			// 延时重新打开
			mHandler.sendMessageDelayed(restart, 500);
		} else
		{
			// 设置不可扫描
			Log.d(TAG, "stop");
			// The flag hides the grid at once, while the preview stop arrives only after the
			// delay.
			stopAnimation = true;
			Message pause = mHandler.obtainMessage(R.id.scan_stop_preview);
			// 延时停止
			mHandler.sendMessageDelayed(pause, 500);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels and drops the animator so that its update listener stops invalidating this view.
		if (mValueAnimator != null)
		{
			mValueAnimator.cancel();
			mValueAnimator = null;
		}
		super.onDetachedFromWindow();
	}
	public void startAnimation()
	{
		// Acts only when an animator exists and is idle: it then clears the flag and starts the
		// animator; otherwise the flag is left as it was.
		if (mValueAnimator != null)
		{
			if (!mValueAnimator.isRunning()) {
				stopAnimation = false;
				mValueAnimator.start();
			}
		}
	}
	public void stopAnimation()
	{
		// Acts only on a running animator: it sets the flag, cancels the animation and requests a
		// redraw so the next onDraw omits the grid; with no animator or an idle one, the flag is
		// unchanged.
		if (mValueAnimator != null)
		{
			if (mValueAnimator.isRunning()) {
				stopAnimation = true;
				mValueAnimator.cancel();
				invalidate();
			}
		}
	}
	/**
	 * 画网格
	 * @param frame
	 */
	private void drawGrid(Rect frame,Canvas canvas) {
		if(stopAnimation){
			return;
		}
        // With the default density of 40, the path holds 41 vertical and 41 horizontal lines; a
        // frame 400 px wide gives cells 10 px wide.
        if (mGridPath == null) {
            mGridPath = new Path();
            float cellWidth = frame.width() / mGridDensity;
            float cellHeight = frame.height() / mGridDensity;

            for (int i = 0; i <= mGridDensity; i++) {
                mGridPath.moveTo(frame.left + i * cellWidth, frame.top);
                mGridPath.lineTo(frame.left + i * cellWidth, frame.bottom);
            }
            for (int i = 0; i <= mGridDensity; i++) {
                mGridPath.moveTo(frame.left, frame.top + i * cellHeight);
                mGridPath.lineTo(frame.right, frame.top + i * cellHeight);
            }
        }
        // 制作网格渐变遮罩
        if (mGridLinearGradient == null) {
			// The colours stay transparent over the top half, ramp to the grid colour at 99 % and
			// fall back to transparent at the end, which lies 1 % of the height below the frame;
			// CLAMP keeps everything outside this span transparent.
			mGridLinearGradient = new LinearGradient(0.0f, frame.top, 0.0f,
					frame.bottom + frame.height() * 0.01f,// 为了让底部留点渐变
					//颜色数组
                    new int[]{0, 0, mGridColor, 0},
					//色彩位置数组
                    new float[]{0.0f, 0.5f, 0.99f, 1.0f},
					Shader.TileMode.CLAMP);
            // The gradient starts at the matrix's current translation, 30 px down, until the
            // animator first moves it.
            mGridLinearGradient.setLocalMatrix(mScanMatrix);
            mGridPaint.setShader(mGridLinearGradient);
        }
        canvas.drawPath(mGridPath, mGridPaint);

        // 制作雷达渐变遮罩
        if (mRadarLinearGradient == null) {
			// Same span as the grid gradient, but the ramp starts at 70 %, so the filled radar
			// band is shorter than the visible grid band.
			mRadarLinearGradient = new LinearGradient(0.0f, frame.top,
					0.0f, frame.bottom + frame.height() * 0.01f,
					new int[]{0, 0, mGridColor, 0},
					new float[]{0.4f, 0.7f, 0.99f, 1.0f},
					Shader.TileMode.CLAMP);
            mRadarLinearGradient.setLocalMatrix(mScanMatrix);
            mGridRadarPaint.setShader(mRadarLinearGradient);
        }
        //画雷达区域
        canvas.drawRect(frame, mGridRadarPaint);
        // Called on every grid draw with the current frame height, but only the first call, or the
        // first after the animator is discarded, builds anything.
        initScanValueAnim(frame.height());
    }

	/**
	 * 绘制扫描框四周的半透明边线
	 *
	 * @param canvas
	 * @param frame
	 * @param paint
	 * @param top
	 * @param bottom
	 */
	private void drawLineRound(Canvas canvas, Rect frame, Paint paint, int top, int bottom) {
		//透明度 #38FFFFFF
		paint.setColor(Color.parseColor("#38FFFFFF"));
		//绘制左侧竖线
		canvas.drawRect(frame.left, top, frame.left + 2, bottom, paint);
		//绘制右侧竖线
		canvas.drawRect(frame.right - 2, top, frame.right, bottom, paint);
		//绘制头部线
		canvas.drawRect(frame.left, top, frame.right, top + 2, paint);
		//绘制底部线
		canvas.drawRect(frame.left, bottom - 2, frame.right, bottom, paint);
	}

	/**
	 * Passing null switches the mask back to its normal colour.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		mResultBitmap = barcode;
		invalidate();
	}

	/**
	 * 属性动画-实现扫描模拟效果
	 *
	 */
	public void initScanValueAnim(int height) {
		// The value runs from -height to 0, so the gradients start shifted one frame-height up,
		// with their bright edge near the frame's top. They then slide down until that edge
		// reaches the bottom, decelerating and restarting every 1333 ms.
		if (mValueAnimator == null) {
			mValueAnimator = new ValueAnimator();
			mValueAnimator.setDuration(mScanAnimatorDuration);
			mValueAnimator.setFloatValues(-height, 0.0f);
			mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
			mValueAnimator.setInterpolator(new DecelerateInterpolator());
			mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
			mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// The radar gradient is not checked, but drawGrid creates both gradients
					// before it calls initScanValueAnim.
					if (mScanMatrix != null && mGridLinearGradient != null) {
						float currentValue = (float) animation.getAnimatedValue();
						mScanMatrix.setTranslate(0.0f, currentValue);
						mGridLinearGradient.setLocalMatrix(mScanMatrix);
						mRadarLinearGradient.setLocalMatrix(mScanMatrix);
						invalidate();
					}
				}
			});
			// Starts the animation immediately, which also clears stopAnimation.
			startAnimation();
		}
	}

	// 设置绘图点
	public void addPossibleResultPoint(ResultPoint point) {
		// Synchronizing on the list keeps each add and its trim atomic against other callers.
		List<ResultPoint> points = mPossibleResultPoints;
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// Once the list passes 20 entries, it is cut back to the newest 10: at 21 entries, the
			// first 11 are cleared.
			if (size > MAX_RESULT_POINTS) {
				// trim it
				points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
			}
		}
	}
}
