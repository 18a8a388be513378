/*
 * Lets a horizontally paging ViewPager sit inside a vertically scrolling RecyclerView linked
 * through setParentRecyclerView. On each down event it checks whether that RecyclerView can still
 * scroll down, and if it cannot, it asks its parent not to intercept. On move events, a mostly
 * horizontal drag of more than 2 pixels blocks parent interception, while other moves allow it
 * again.
 */
package com.cyroza.ecmall.shelveswidget.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class VerticalScrollViewPager extends ViewPager {

    /**
     * Optional; while null, the bottom check gives false, so each down event re-enables parent
     * interception.
     */
    private RecyclerView mParentRecyView;//ParentRecyclerView
    PointF downP = new PointF();
    PointF curP = new PointF();
    /**
     * Set on ACTION_DOWN and compared against later move positions to decide the drag direction.
     */
    private float xDown;
    private float xMove;
    private float yDown;

    public VerticalScrollViewPager(Context context) {
        this(context, null);
    }

    public VerticalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置关联ParentRecyclerView
    public void setParentRecyclerView(RecyclerView parentRecyclerView) {
        mParentRecyView = parentRecyclerView;
    }

    /**
     * 水平方向的移动由ViewPager处理，垂直方向的移动交给父RecyclerView处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 屏蔽父RecyclerView拦截事件的标志（true：屏蔽；false：不屏蔽）
        boolean scrollOrientationFlag = false;
        if (mParentRecyView != null) {
            //父RecyclerView是否已滑到底部
            scrollOrientationFlag = getScrollVertically(1);//1表示底部，0表示顶部
        }
        curP.x = event.getX();
        curP.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downP.x = event.getX();
            downP.y = event.getY();
            xDown = event.getX();
            yDown = event.getY();
            // True here means the linked RecyclerView cannot scroll further down.
            if (scrollOrientationFlag) {
                //父RecyclerView已滑到底部时，禁止父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at (100,100) and a move to (110,104) give dx 10 > dy 4 and dx > 2, so
            // the parent is kept from intercepting; a move to (103,120) re-enables it.
            xMove = event.getX();
            // 如果垂直方向的距离要大于水平方向，则认为是上下方向移动（上下方向移动我们让父RecyclerView处理，只拦截左右方向移动）
            if (Math.abs(event.getY() - yDown) < Math.abs(xMove - xDown)
                    && Math.abs(xMove - xDown) > 2) {
                // 如果水平方向距离大于预设值，则认为是往左右方向移动，允许ViewPager处理事件
                if (!(Math.abs(xMove - xDown) > 2)) {
                    if (scrollOrientationFlag) {
                        return super.onInterceptTouchEvent(event);
                    } else {
                        return false;
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // These calls only steer the parent; whether this pager intercepts is still ViewPager's
        // own decision.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * d of 0 tests the top and 1 the bottom; any other value, or no linked RecyclerView, gives
     * false.
     */
    private boolean getScrollVertically(int d) {
        //d为0时：父RecyclerView是否已到顶部
        if (d == 0 && mParentRecyView != null) {
            return !mParentRecyView.canScrollVertically(-1);
        }
        //d为1时：父RecyclerView是否已到底部
        else if (d == 1 && mParentRecyView != null) {
            return !mParentRecyView.canScrollVertically(1);
        }
        return false;
    }
}
