/*
 * A text button that toggles between a followed and an unfollowed look and notifies any set
 * listener on each accepted click. A click within 300ms of the last accepted one is dropped. A
 * click only flips the internal flag; the look changes only when a caller calls setFollowed.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.widget.view.util.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description 关注Button
 */
public class FollowButton extends AppCompatTextView implements View.OnClickListener {
    /**
     * Time of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastTimeStamp;
    private static final int CLICK_INTERVAL = 300;
    private boolean isFollowed;
    private OnFollowListener onFollowListener;
    /**
     * Horizontal padding in dp used by setFollowed; the followed style adds 2dp.
     */
    private int padding = 10;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Applies the default unfollowed style, with 10dp padding, at construction.
        setFollowed(isFollowed);
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long currentStamp = System.currentTimeMillis();
        // 300ms内拒绝二次点击
        if (currentStamp - lastTimeStamp <= CLICK_INTERVAL) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        lastTimeStamp = currentStamp;
        doFollowAction();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @description 触发关注行为
     */
    private void doFollowAction() {
        // Flips the flag before notifying so the listener sees the new state; text and background
        // stay unchanged here.
        isFollowed = !isFollowed;

        if (onFollowListener != null) {
            if (isFollowed) {
                onFollowListener.followed(this);
            } else {
                onFollowListener.unFollowed(this);
            }
        }
    }

    public void setPad(int spaceInPx) {
        // Negative values are ignored; a new value only shows on the next setFollowed call.
        if (spaceInPx >= 0) {
            this.padding = spaceInPx;
        }
    }

    /**
     * @description 根据关注状态显示不同样式
     */
    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;

        if (isFollowed) {
            setCompoundDrawables(null, null, null, null);
            setBackgroundResource(R.drawable.zb_followed_bg);
            // With the default padding of 10 this is 12dp on each side.
            int pad = DisplayUtil.dp2px(getContext(), padding + 2);
            setPadding(pad, 0, pad, 0);
            setTextColor(ContextCompat.getColor(getContext(), R.color.zb_followed_color));
            setText("已关注");
        } else {
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.zb_icon_follow), null, null, null);
            setBackgroundResource(R.drawable.gt_solid_fa1e8c_24_bg_selector);
            int pad = DisplayUtil.dp2px(getContext(), padding);
            setPadding(pad, 0, pad, 0);
            setTextColor(Color.WHITE);
            setText("关注");
        }
    }

    public void setOnFollowListener(OnFollowListener listener) {
        onFollowListener = listener;
    }

    /**
     * @description 关注、取消关注接口
     */
    public interface OnFollowListener {
        void followed(FollowButton button);

        void unFollowed(FollowButton button);
    }
}
