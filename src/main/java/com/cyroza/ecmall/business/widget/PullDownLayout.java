/*
 * A LinearLayout for the pull-refresh framework's Pullable contract: it never allows pull-down,
 * and it asks the registered listener whether pull-up is allowed. Without a listener, neither
 * direction is allowed.
 */
package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.pullrefresh.pullableview.Pullable;

public class PullDownLayout extends LinearLayout implements Pullable {

    public OnPullUpListener mListener;

    public PullDownLayout(Context context) {
        super(context);
    }

    public PullDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        return false;
    }

    @Override
    public boolean canPullUp() {
        // The listener is read on each call, so replacing it through setPullUpListener takes
        // effect at the next check.
        if (null != mListener) {
            boolean result = mListener.isCanPullUp();
            LogUtils.logDebug("canPullDown", "canPullUp result : " + result);
            return result;
        }
        return false;
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void selfPullUp(float moveLength) {

    }

    public void setPullUpListener(OnPullUpListener mListener) {
        this.mListener = mListener;
    }

    public interface OnPullUpListener {
        boolean isCanPullUp();
    }

}
