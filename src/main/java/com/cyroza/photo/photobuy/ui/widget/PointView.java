/*
 * Shows candidate points over an image and lets the user pick one, then edit its selection
 * rectangle by dragging corner handles, moving the whole box with one finger or pinching with two.
 * onDraw darkens the view and cuts the rectangle out of the mask, while markers are child views
 * drawn above it. selectPoint holds the live rectangle that drawing reads. measureDragRect
 * snapshots it into dragStartRect and four corner hit areas, and touch moves are computed from
 * that snapshot. isInvalidate records a change, so the listener hears only about changes. A
 * looping scan line runs from construction until hideScanLine, and touches are not handled while
 * it runs.
 */
package com.cyroza.photo.photobuy.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.data.bean.CandidateInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 图片选点
 */
public class PointView extends FrameLayout {

    /**
     * Candidate points from showPoint; list index i matches child view index i, since
     * initPointView inserts each marker at position i ahead of the scan line.
     */
    private List<CandidateInfo> points;

    /**
     * Corner handle images drawn at the four corners of the selection, decoded in initBitmap.
     */
    private Bitmap leftTopBitmap;
    private Bitmap leftBottomBitmap;
    private Bitmap rightTopBitmap;
    private Bitmap rightBottomBitmap;
    /**
     * A separate copy of the selected candidate whose left/top/right/bottom are edited by touch
     * and animation and read by onDraw; null until some point is selected.
     */
    private CandidateInfo selectPoint;

    /**
     * Width of the right-bottom bitmap, used as the square size of all four handles and hit areas;
     * redraw keeps each side at least twice this.
     */
    private float bitmapSize;
    private Paint bgMaskPaint, rectPaint, bitmapPaint;
    /**
     * Right and bottom limits taken from getWidth/getHeight in initBitmap; they are zero if
     * showPoint runs before layout.
     */
    private long rightBorder, bottomBorder;

    private MultiTouchGestureDetector multiTouchGestureDetector;
    /**
     * Touch position at the last down; each move delta is measured from here and added to
     * dragStartRect, so deltas do not accumulate.
     */
    private float mFocusX, mFocusY;
    /**
     * Action index of the last down; 1 means a second finger went down, which stops whole-box drag
     * and the up callback until the next ACTION_DOWN resets it to 0.
     */
    private int lastActionIndex = -1;
    /**
     * Set by invalidateDrag on every change; handlerSelectPointCallback reports only while it is
     * set, and each caller clears it afterwards.
     */
    private boolean isInvalidate;
    /**
     * dragStartRect is the selection at gesture start and the four others are its
     * bitmapSize-square corner hit areas; measureDragRect rebuilds all five together.
     */
    private RectF dragStartRect, rectLeftTop, rectLeftBottom, rectRightTop, rectRightBottom;
    private IPointSelectListener pointSelectListener;
    private ImageView ivScanLine;
    private ObjectAnimator scanAnimator;
    /**
     * True from construction until hideScanLine; while set, onTouchEvent falls back to default
     * handling and dispatchTouchEvent blocks parent interception.
     */
    private boolean isScanning;
    /**
     * Defaults to false, so editing stays off and touches go to the parent until setCanDrag(true).
     */
    private boolean isCanDrag;

    public PointView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the two-finger detector and starts the scan line. The listener uses dragStartRect
     * without a null check; onTouchEvent feeds the detector only when selectPoint is set, and
     * every path that sets it also runs measureDragRect.
     */
    private void init(final Context context) {
        multiTouchGestureDetector = new MultiTouchGestureDetector(context, new MultiTouchGestureDetector.SimpleOnMultiTouchGestureListener() {

            @Override
            public void onScale(MultiTouchGestureDetector detector) {
                //detector.getScaleFactor()  返回缩放初始到当前的变化倍数量
                final float scale = detector.getScaleFactor();
                // Moves the rectangle by the detector's movement, then grows it: a negative inset
                // widens each side by width*(scale-1). Example: width 200, scale 1.1 moves each
                // side out 20, giving width 240.
                float dx = detector.getMoveX();
                float dy = detector.getMoveY();
                dragStartRect.offset(dx, dy);
                dragStartRect.inset(-(dragStartRect.right - dragStartRect.left) * (scale - 1), -(dragStartRect.bottom - dragStartRect.top) * (scale - 1));
                redraw();
            }

            @Override
            public void onEnd(MultiTouchGestureDetector detector) {
                // Reports a pinch as a drag, then clears the change flag so the next gesture
                // starts clean.
                super.onEnd(detector);
                // 手势结束
                handlerSelectPointCallback(true);
                isInvalidate = false;
            }
        });
        showScanLine(context);
    }

    /**
     * 重绘框的大小位置
     */
    private void redraw() {
        // First clamps to the view bounds, then enforces a minimum of two handle widths by moving
        // left/top against right/bottom. Example: bitmapSize 40, right 300, left 250 gives left
        // 220.
        if (dragStartRect.left < 0) {
            dragStartRect.left = 0;
        }
        if (dragStartRect.top < 0) {
            dragStartRect.top = 0;
        }
        if (dragStartRect.right > rightBorder) {
            dragStartRect.right = rightBorder;
        }
        if (dragStartRect.bottom > bottomBorder) {
            dragStartRect.bottom = bottomBorder;
        }
        if (dragStartRect.left > dragStartRect.right - bitmapSize * 2) {
            dragStartRect.left = dragStartRect.right - bitmapSize * 2;
        }
        if (dragStartRect.right < dragStartRect.left + bitmapSize * 2) {
            dragStartRect.right = dragStartRect.left + bitmapSize * 2;
        }
        if (dragStartRect.top > dragStartRect.bottom - bitmapSize * 2) {
            dragStartRect.top = dragStartRect.bottom - bitmapSize * 2;
        }
        if (dragStartRect.bottom < dragStartRect.top + bitmapSize * 2) {
            dragStartRect.bottom = dragStartRect.top + bitmapSize * 2;
        }
        // Copies the clamped box into selectPoint for drawing and rebuilds the snapshot, so the
        // next scale step starts from the new box.
        selectPoint.left = dragStartRect.left;
        selectPoint.top = dragStartRect.top;
        selectPoint.right = dragStartRect.right;
        selectPoint.bottom = dragStartRect.bottom;
        measureDragRect();
        invalidateDrag();
    }

    public void setCanDrag(boolean canDrag) {
        isCanDrag = canDrag;
    }

    /**
     * 扫描线
     */
    private void showScanLine(final Context context) {
        // A full-width strip 48dp tall, hidden until the posted task can read the measured height.
        ivScanLine = new ImageView(context);
        int height = dip2px(context, 48);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        ivScanLine.setLayoutParams(lp);
        ivScanLine.setBackgroundResource(R.drawable.photo_buy_scan_line);
        ivScanLine.setVisibility(GONE);
        addView(ivScanLine);

        // Posted so getMeasuredHeight is known; moves translationY from just above the top
        // (-height) to the bottom every 5 seconds, restarting forever.
        post(() -> {
            ivScanLine.setVisibility(VISIBLE);
            scanAnimator = ObjectAnimator.ofFloat(ivScanLine, "translationY", -height, getMeasuredHeight());
            scanAnimator.setDuration(5000);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.start();
        });
        // Set at once, before the posted animation starts, so touch editing is blocked from the
        // start.
        isScanning = true;
    }

    /**
     * Fades the line out over 200 ms, then cancels the loop and removes the view; later calls do
     * nothing because isScanning is already false.
     */
    public void hideScanLine() {
        if (isScanning) {
            isScanning = false;
            ObjectAnimator animation = ObjectAnimator.ofFloat(ivScanLine, "alpha", 1, 0);
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scanAnimator.cancel();
                    removeView(ivScanLine);
                }
            });
            animation.setDuration(200).start();
        }
    }

    /**
     * Order matters: markers and selectPoint come first, then paints, then bitmaps (bitmapSize and
     * borders), and only then can measureDragRect size the hit areas. setWillNotDraw(false) lets
     * onDraw run in this FrameLayout.
     */
    public void showPoint(Context context, List<CandidateInfo> points) {
        this.points = points;
        initPointView(context);
        initPaint(context);
        initBitmap();
        setWillNotDraw(false);
        measureDragRect();
    }

    /**
     * 初始化买点
     */
    private void initPointView(final Context context) {
        // Each marker's margins are the candidate's centerX/centerY truncated to int, and its tag
        // is itemId. A selected candidate gets no icon and becomes selectPoint; if several are
        // selected, the last one wins.
        for (int i = 0; i < points.size(); i++) {
            final CandidateInfo point = points.get(i);
            ImageView imageView = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setTag(point.itemId);
            lp.leftMargin = (int) point.centerX;
            lp.topMargin = (int) point.centerY;
            if (point.selected) {
                // 选中的直接绘制框框
                resetSelectPoint(point);
            } else {
                imageView.setImageResource(R.drawable.photo_buy_ic_point_center);
                startShineAnimator(imageView);
            }
            imageView.setLayoutParams(lp);
            // Inserting at i keeps the scan line after the markers, so getChildAt(i) matches
            // points.get(i) in handlerSelectPoint.
            this.addView(imageView, i, lp);
            // Selects the tapped candidate by its tag and reports the click to the analytics
            // helper.
            imageView.setOnClickListener(tmpV -> {
                handlerSelectPoint((String) tmpV.getTag());
                SensorsDataAutoTrackHelper.trackViewOnClick(tmpV);
            });
        }
    }

    /**
     * 初始化图片
     */
    private void initBitmap() {
        leftTopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo_buy_ic_point_left_top);
        leftBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo_buy_ic_point_left_bottom);
        rightTopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo_buy_ic_point_right_top);
        rightBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo_buy_ic_point_right_bottom);
        // One width is used for all four handles.
        bitmapSize = rightBottomBitmap.getWidth();
        // The view must already be laid out here, or both borders are zero.
        rightBorder = getWidth();
        bottomBorder = getHeight();
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {

        // 背景 mask
        bgMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fills the whole view in onDraw; rectPaint later gets a CLEAR xfermode there to cut the
        // selection out of this mask.
        int color = ContextCompat.getColor(context, R.color.pb_viewfinder_mask);
        bgMaskPaint.setColor(color);

        // 镂空框
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        color = ContextCompat.getColor(context, R.color.pb_white);
        rectPaint.setColor(color);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha is animated from 0 to 255 by handlerSelectPoint as a new selection appears.
        bitmapPaint.setAlpha(255);
    }

    /**
     * 单击选点
     */
    private void handlerSelectPoint(String itemId) {
        // Marks only the matching candidate selected and clears its icon, restoring the center
        // icon on the rest; with no match, selectPoint keeps its old value.
        for (int i = 0; i < points.size(); i++) {
            CandidateInfo point = points.get(i);
            if (itemId.equals(point.itemId)) {
                point.selected = true;
                resetSelectPoint(point);
                ((ImageView) this.getChildAt(i)).setImageResource(0);
            } else {
                point.selected = false;
                ((ImageView) this.getChildAt(i)).setImageResource(R.drawable.photo_buy_ic_point_center);
            }
        }

        // Grows the new box from its center over 250 ms. w and h are half sizes, and each frame
        // sets half width to w*ratio but at least bitmapSize. Example: width 400 at ratio 0.5
        // gives half width 100, so left = center-100 and right = center+100.
        if (selectPoint != null) {
            measureDragRect();
            final float w = selectPoint.width / 2F;
            final float h = selectPoint.height / 2F;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.addUpdateListener(animation -> {
                float ratio = (Float) animation.getAnimatedValue();
                float tmpW = w * ratio;
                if (tmpW < bitmapSize) {
                    tmpW = bitmapSize;
                }
                float tmpH = h * ratio;
                if (tmpH < bitmapSize) {
                    tmpH = bitmapSize;
                }
                float centerX = selectPoint.left + (selectPoint.right - selectPoint.left) / 2F;
                float centerY = selectPoint.top + (selectPoint.bottom - selectPoint.top) / 2F;

                selectPoint.left = (int) (centerX - tmpW);
                selectPoint.right = (int) (centerX + tmpW);
                selectPoint.top = (int) (centerY - tmpH);
                selectPoint.bottom = (int) (centerY + tmpH);
                // The corner handles fade in at the same ratio.
                bitmapPaint.setAlpha((int) (255 * ratio));
                invalidateDrag();
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Rebuilds the hit areas from the final box, reports a non-drag selection and
                    // clears the flag.
                    measureDragRect();
                    handlerSelectPointCallback(false);
                    isInvalidate = false;
                }
            });
            valueAnimator.setDuration(250).start();
        }
    }

    /**
     * 重置选中的点的宽高坐标信息（图片相对坐标）
     */
    private void resetSelectPoint(CandidateInfo point) {
        // A new instance, so edits to the rectangle leave the list entry alone; covertLocal runs
        // before the coordinates are drawn.
        selectPoint = new CandidateInfo(point.itemId, point.itemCategory, point.itemCategoryName, point.topLeftX, point.topLeftY,
                point.centerX, point.centerY, point.width, point.height, true);
        selectPoint.covertLocal();
    }

    /**
     * 测量断点拖拽选区
     */
    private void measureDragRect() {
        // No-op without a selection; otherwise each corner square is bitmapSize wide, inside the
        // box.
        if (selectPoint != null) {
            rectLeftTop = new RectF(selectPoint.left, selectPoint.top, selectPoint.left + bitmapSize, selectPoint.top + bitmapSize);   //Rect.left,top,rght,bottom是与Rect.width(),height()相独立的数值变量
            rectLeftBottom = new RectF(selectPoint.left, selectPoint.bottom - bitmapSize, selectPoint.left + bitmapSize, selectPoint.bottom);
            rectRightTop = new RectF(selectPoint.right - bitmapSize, selectPoint.top, selectPoint.right, selectPoint.top + bitmapSize);
            rectRightBottom = new RectF(selectPoint.right - bitmapSize, selectPoint.bottom - bitmapSize, selectPoint.right, selectPoint.bottom);
            dragStartRect = new RectF(selectPoint.left, selectPoint.top, selectPoint.right, selectPoint.bottom);
        }
    }

    /**
     * 拖拽结束回调外界
     */
    private void handlerSelectPointCallback(boolean isDrag) {
        // covertRemote runs on selectPoint before it goes to the listener; isDrag is true for
        // gestures and false after the tap animation.
        if (pointSelectListener != null && isInvalidate) {
            selectPoint.covertRemote();
            pointSelectListener.onSelected(selectPoint, isDrag);
        }
    }

    /**
     * 买点闪烁动画
     */
    @SuppressLint("Recycle")
    private void startShineAnimator(ImageView ivShine) {
        // Clears any earlier animation, then plays both loaded scale animations in one set,
        // starting after 500 ms and 700 ms.
        ivShine.clearAnimation();
        AnimationSet scanAnimSet = new AnimationSet(false);
        ScaleAnimation anim1 = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.photo_buy_point_shine_zoom);
        ScaleAnimation anim2 = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.photo_buy_point_shine_out);
        anim1.setStartOffset(500);
        anim2.setStartOffset(700);
        scanAnimSet.addAnimation(anim1);
        scanAnimSet.addAnimation(anim2);
        ivShine.startAnimation(scanAnimSet);
    }

    /**
     * 绘制选区矩形框，在onDraw中绘制
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws on an offscreen layer so CLEAR makes a hole only in the mask; restoreToCount
        // merges it back, and the child markers are drawn afterwards on top.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 绘制背景
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgMaskPaint);

        if (selectPoint != null) {
            // Clamps selectPoint to the borders before each draw; the right and bottom handles are
            // offset by bitmapSize to stay inside the box.
            rectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // 重置一下位置，防止超出边界
            resetSelectPointBoard();
            canvas.drawRect(selectPoint.left, selectPoint.top, selectPoint.right, selectPoint.bottom, rectPaint);
            canvas.drawBitmap(leftTopBitmap, selectPoint.left, selectPoint.top, bitmapPaint);
            canvas.drawBitmap(leftBottomBitmap, selectPoint.left, selectPoint.bottom - bitmapSize, bitmapPaint);
            canvas.drawBitmap(rightTopBitmap, selectPoint.right - bitmapSize, selectPoint.top, bitmapPaint);
            canvas.drawBitmap(rightBottomBitmap, selectPoint.right - bitmapSize, selectPoint.bottom - bitmapSize, bitmapPaint);
        }
        canvas.restoreToCount(layerId);
    }

    /**
     * 重置区域，防止区域超出边界
     */
    private void resetSelectPointBoard() {
        // Clamps only to the view edges; the minimum size is kept elsewhere.
        if (selectPoint.left < 0) {
            selectPoint.left = 0;
        }
        if (selectPoint.top < 0) {
            selectPoint.top = 0;
        }
        if (selectPoint.right > rightBorder) {
            selectPoint.right = rightBorder;
        }
        if (selectPoint.bottom > bottomBorder) {
            selectPoint.bottom = bottomBorder;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Default handling applies with no selection, while scanning or when dragging is off. The
        // detector sees every event, and two-finger moves are consumed after it.
        if (selectPoint == null || isScanning || !isCanDrag) {
            return super.onTouchEvent(event);
        }
        int pointCount = event.getPointerCount();
        multiTouchGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointCount == 2) {
            return true;
        }
        float x, y, dx, dy;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // When a second finger goes down, its position becomes the focus, and
                // lastActionIndex 1 marks multi-touch.
                if (event.getActionIndex() > 0) {
                    mFocusX = event.getX(1);
                    mFocusY = event.getY(1);
                }
                lastActionIndex = event.getActionIndex();
                break;
            case MotionEvent.ACTION_DOWN:
                mFocusX = event.getX();
                mFocusY = event.getY();
                lastActionIndex = event.getActionIndex();
                break;
            case MotionEvent.ACTION_MOVE:
                // New edges are dragStartRect plus this delta, recomputed on every move.
                x = event.getX();
                y = event.getY();
                dx = x - mFocusX;
                dy = y - mFocusY;
                // 如果当前事件点不在正方形选区和其四个角点，切出图片外的就不拖动了
                boolean condition1 = !dragStartRect.contains(mFocusX, mFocusY) && isOverBorder(x, y);
                if (condition1) {
                    return false;
                }
                // Each flag is true when the focus is outside that handle; if the handles overlap,
                // they are checked in the order left-top, left-bottom, right-top, right-bottom.
                boolean isFillLeftTop = (!rectLeftTop.contains(mFocusX, mFocusY));
                boolean isFillLeftBottom = (!rectLeftBottom.contains(mFocusX, mFocusY));
                boolean isFillRightTop = (!rectRightTop.contains(mFocusX, mFocusY));
                boolean isFillRightBottom = (!rectRightBottom.contains(mFocusX, mFocusY));
                // 当前事件在四个角内，拖动角点调整选区框
                if (!isFillLeftTop || !isFillLeftBottom || !isFillRightTop || !isFillRightBottom) {
                    if (!isFillLeftTop) {
                        // Moves only the two edges meeting at this corner, and only while the
                        // finger stays inside the view and bitmapSize away from the opposite
                        // edges. Example: left 100, right 300, bitmapSize 40 accepts x < 260;
                        // otherwise the move is not consumed.
                        if (x < dragStartRect.right - bitmapSize && y < dragStartRect.bottom - bitmapSize && !isOverBorder(x, y)) {
                            selectPoint.left = (int) (dragStartRect.left + dx);
                            selectPoint.top = (int) (dragStartRect.top + dy);
                        } else {
                            return false;
                        }
                    } else if (!isFillLeftBottom) {
                        if (x < dragStartRect.right - bitmapSize && y > dragStartRect.top + bitmapSize && !isOverBorder(x, y)) {
                            selectPoint.left = (int) (dragStartRect.left + dx);
                            selectPoint.bottom = (int) (dragStartRect.bottom + dy);
                        } else {
                            return false;
                        }
                    } else if (!isFillRightTop) {
                        if (x > dragStartRect.left + bitmapSize && y < dragStartRect.bottom - bitmapSize && !isOverBorder(x, y)) {
                            selectPoint.right = (int) (dragStartRect.right + dx);
                            selectPoint.top = (int) (dragStartRect.top + dy);
                        } else {
                            return false;
                        }
                    } else if (!isFillRightBottom) {
                        if (x > dragStartRect.left + bitmapSize && y > dragStartRect.top + bitmapSize && !isOverBorder(x, y)) {
                            selectPoint.right = (int) (dragStartRect.right + dx);
                            selectPoint.bottom = (int) (dragStartRect.bottom + dy);
                        } else {
                            return false;
                        }
                    }
                    invalidateDrag();
                    // 正方形框内单指拖动
                } else if (dragStartRect.contains(mFocusX, mFocusY) || isOverBorder(x, y)) {
                    // Once a second finger has been down, one-finger moves do not move the box.
                    if (lastActionIndex == 1) {
                        // 重复手指起落不走拖拽
                        break;
                    }
                    // Each axis moves only if both its edges stay inside 0..border; otherwise it
                    // keeps its current values, so the box stops rather than shrinking. Example:
                    // rightBorder 500, left 300, right 450, dx 60 gives 510 > 500, so left and
                    // right stay.
                    selectPoint.left = dragStartRect.right + dx > rightBorder
                            || dragStartRect.left + dx < 0 ? selectPoint.left : dragStartRect.left + dx;
                    selectPoint.top = dragStartRect.bottom + dy > bottomBorder
                            || dragStartRect.top + dy < 0 ? selectPoint.top : dragStartRect.top + dy;
                    selectPoint.right = dragStartRect.left + dx < 0
                            || dragStartRect.right + dx > rightBorder ? selectPoint.right : dragStartRect.right + dx;
                    selectPoint.bottom = dragStartRect.top + dy < 0
                            || dragStartRect.bottom + dy > bottomBorder ? selectPoint.bottom : dragStartRect.bottom + dy;
                    invalidateDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Commits a one-finger gesture: rebuilds the snapshot, reports a drag and clears
                // the flag; multi-finger gestures report through the detector's onEnd.
                if (lastActionIndex != 1) { // 正常的一个手指抬起事件,双指操作另调函数
                    measureDragRect();
                    handlerSelectPointCallback(true);
                    isInvalidate = false;
                }
                break;
            default:
                break;
        }
        // Events reaching here are consumed, including ones that changed nothing.
        return true;
    }

    /**
     * Flags a pending change for the callback and schedules onDraw.
     */
    private void invalidateDrag() {
        isInvalidate = true;
        invalidate();
    }

    /**
     * Exactly 0 and exactly width/height count as outside.
     */
    private boolean isOverBorder(float x, float y) {
        return x <= 0 || y <= 0
                || x >= getWidth()
                || y >= getHeight();
    }

    /**
     * Decides parent interception before the view's own handling. With dragging off, the parent
     * may intercept and the listener still gets onTouch on down. With it on, the parent is blocked
     * while scanning, or on a down inside the selection or a handle.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (!isCanDrag) {
            if (action == MotionEvent.ACTION_DOWN && pointSelectListener != null) {
                pointSelectListener.onTouch();
            }
            // 不可拖动时让父view处理事件
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (pointSelectListener != null) pointSelectListener.onTouch();
        }
        // 扫描阶段禁用外部父view滑动事件
        if (isScanning) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // 正方形拖动禁用外部view滑动事件
        } else if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                && selectPoint != null
                && rectLeftTop != null && rectLeftBottom != null
                && rectRightTop != null && rectRightBottom != null && dragStartRect != null) {
            if (rectLeftTop.contains(ev.getX(), ev.getY())
                    || rectLeftBottom.contains(ev.getX(), ev.getY())
                    || rectRightTop.contains(ev.getX(), ev.getY())
                    || rectRightBottom.contains(ev.getX(), ev.getY())
                    || dragStartRect.contains(ev.getX(), ev.getY())) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rounds half up: 15dp at density 1.5 is 22.5 + 0.5, giving 23.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 选点接口
     */
    public interface IPointSelectListener {
        /**
         * Receives selectPoint after covertRemote; the flag is true for gestures and false after
         * tap selection.
         */
        void onSelected(CandidateInfo pa, boolean isInvalidate);

        /**
         * Called on every ACTION_DOWN, whether or not dragging is enabled.
         */
        void onTouch();
    }

    /**
     * Optional; with null, no callbacks are made.
     */
    public void setPointSelectListener(IPointSelectListener pointSelectListener) {
        this.pointSelectListener = pointSelectListener;
    }

}
