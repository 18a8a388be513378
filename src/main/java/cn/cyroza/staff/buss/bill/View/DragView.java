/*
 * An ImageView the user can drag around with a finger while staying inside the screen. onMeasure
 * caches the view's own size and the screen bounds, using the screen height minus the status bar.
 * onTouchEvent then moves the view with layout() once the finger has moved more than 10px on
 * either axis. It also sets isDrag, so a caller can tell a drag from a tap after the gesture.
 * While enabled it consumes every event, so it receives the whole gesture.
 */
package cn.cyroza.staff.buss.bill.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragView extends ImageView {

    private int width;
    private int screenWidth;
    private int screenHeight;
    private int height;
    private float downY;
    private float downX;
    private Context context;
    /**
     * Cleared on each ACTION_DOWN and set on the first move past the threshold; it stays true
     * until the next down.
     */
    private boolean isDrag = false;

    public boolean isDrag() {
        return isDrag;
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * These values are refreshed on every measure pass and feed the clamping in onTouchEvent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context) - getStatusBarHeight();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling super first keeps ImageView's own press and click handling before the drag logic
        // runs.
        super.onTouchEvent(event);
        if (isEnabled()) {      //判断控件是否可用
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取初始X，Y坐标
                    isDrag = false;
                    // getX and getY are relative to the view. Because the view moves with the
                    // finger, the grab point stays under the finger, so the offset from this fixed
                    // down point gives the step for each move.
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("kid", "ACTION_MOVE");
                    //根据前后的坐标，确定移动的偏移量
                    float dX = event.getX() - downX;
                    float dY = event.getY() - downY;
                    //设置偏移量和10f的误差
                    if (Math.abs(dX) > 10f || Math.abs(dY) > 10f) {
                        Log.e("kid", "Drag");
                        isDrag = true;
                        int left = (int) (getLeft() + dX);
                        int right = width + left;

                        int top = (int) (getTop() + dY);
                        int bottom = height + top;

                        // If an edge runs off the screen, the view is clamped and its size kept.
                        // For example, with width 200 on a 1080px screen, a left of 950 gives a
                        // right of 1150. That is clamped to right 1080 and left 880.
                        if (left < 0) { //避免出屏
                            left = 0;
                            right = left + width;
                        } else if (right > screenWidth) {//避免出屏
                            right = screenWidth;
                            left = right - width;
                        }

                        if (top < 0) { //避免出屏
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > screenHeight) {//避免出屏
                            bottom = screenHeight;
                            top = bottom - height;
                        }

                        layout(left, top, right, bottom);

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    //去除点击效果
                    setPressed(false);
                    break;
            }
            // Returning true claims the gesture so later MOVE and UP events reach this view.
            return true;

        } else {
            return false;
        }
    }
}
