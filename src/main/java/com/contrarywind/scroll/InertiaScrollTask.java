/*
 * Runs as a repeated timer task that animates a fling on a WheelView. Each run moves the wheel's
 * total scroll offset by one hundredth of the current velocity, shrinks the velocity toward zero
 * by 20, and posts message 1000 to the view's handler. Once the velocity's magnitude is 20 or
 * less, it cancels the scheduled task through the view and posts message 2000 instead. When the
 * wheel does not loop, reaching either end clamps the offset and sets a small velocity of 40 that
 * runs out soon after.
 */
package com.contrarywind.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动
 */
public final class InertiaScrollTask extends TimerTask {

    /**
     * 0x7FFFFFFF marks a velocity not yet taken from initialVelocity; the int is promoted to float
     * when compared, so the check in run matches this stored value.
     */
    private float velocity = 0x7FFFFFFF;
    private final float initialVelocity;
    private final WheelView wheelView;

    public InertiaScrollTask(WheelView context, float initialVelocity) {
        wheelView = context;

        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        //初始值表示速度尚未设置
        if (0x7FFFFFFF == velocity) {
            // Caps the starting speed at 2000 in either direction, e.g. -3500 becomes -2000 while
            // 1500 stays 1500.
            if (Math.abs(initialVelocity) > 2000) {
                velocity = initialVelocity > 0 ? 2000 : -2000;    //用户手指松开时的速度
            } else {
                velocity = initialVelocity;
            }
        }
        //当滑动速度绝对值不超过20则停止滑动
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        //本次滚动的距离
        int dy = (int) (velocity / 100F);

        // dy is velocity/100 truncated toward zero, so 2000 moves 20 pixels and any speed under
        // 100 moves nothing; subtracting means a positive velocity lowers the offset.
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);

        //不能循环时
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            // Bounds are offsets relative to the initial item, e.g. initPosition 2, 10 items and
            // height 50 give top -100 and bottom 350.
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;

            // Within a quarter item of an end, that bound becomes the offset this run started
            // from, before dy was subtracted.
            if ((double) wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + dy;
            } else if ((double) wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + dy;
            }

            if (wheelView.getTotalScrollY() <= top) {
                velocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40F;
            }
        }

        // Moves the velocity 20 closer to zero each run, e.g. 2000 takes 99 runs to reach 20 and
        // stop.
        if (velocity < 0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }

        wheelView.getHandler().sendEmptyMessage(1000);

    }
}
