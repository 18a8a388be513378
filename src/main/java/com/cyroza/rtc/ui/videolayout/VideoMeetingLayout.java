/*
 * A RelativeLayout tile for one meeting participant that inflates a layout holding a
 * TXCloudVideoView, an avatar, a name bar, a waiting panel with dot animation, hint text and a
 * voice icon, with setters that toggle each part. A click passes the tile's userId to
 * LayoutFullCallBack.onItemClick, but only when it gets past the shared one-second throttle in
 * Utils and isCamera is set. isCamera is written by setOpenCarame, setVideoAvailable and
 * loadingAndFinish, so whichever of these ran last decides whether clicks reach the callback.
 */
package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.view.DotPollingView;
import com.cyroza.smart.utils.GMLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoMeetingLayout extends RelativeLayout implements View.OnClickListener{
    private TXCloudVideoView mTCCloudViewTRTC;
    private SquareImageView mImageHead;
    private TextView mTextUserName;
    private LinearLayout mLlUser;
    private View mViewWatintPanel;
    private FrameLayout mFlMain;
    private boolean mMoveAble;
    private DotPollingView dotPollingView;
    private TextView tv_hint;
    private ImageView iv_voice;

    /**
     * Of this interface, only onItemClick is called within this class.
     */
    public interface LayoutFullCallBack {
        void onItemClick(String userId);
        void callback(String userId);
    }


    private boolean isFullShow = false;
    private boolean isCamera = false;

    public void setFullShow(boolean fullShow) {
        isFullShow = fullShow;
    }
    public void setOpenCarame(boolean openCarame) {
        isCamera = openCarame;
    }

    public boolean isFullShow() {
        return isFullShow;
    }

    private LayoutFullCallBack mLayoutFullCallBack;
    private String userId;



    /**
     * attrs is not passed on; construction goes through the one-argument constructor, so the
     * callback and userId are assigned only after initView and the click listener are in place.
     */
    public VideoMeetingLayout(Context context,AttributeSet attrs, LayoutFullCallBack mLayoutFullCallBack, String userId) {
        this(context);
        this.mLayoutFullCallBack = mLayoutFullCallBack;
        this.userId = userId;
    }

    public VideoMeetingLayout(Context context) {
        this(context, null);
    }

    public VideoMeetingLayout(Context context, AttributeSet attrs) {
        // Every constructor ends here, and the getters return the views found in initView, so
        // initView must run before any of them is used.
        super(context, attrs);
        initView();
        setClickable(true);
        setOnClickListener(this);
    }



    public TXCloudVideoView getVideoView() {
        return mTCCloudViewTRTC;
    }

    public SquareImageView getHeadImg() {
        return mImageHead;
    }

    public TextView getUserNameTv() {
        return mTextUserName;
    }

    public void setBackGround(int resId) {
        mLlUser.setBackgroundResource(resId);
    }


    public void showHideHint(boolean visible, String userId) {
        mViewWatintPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        // equals is called on MeetingHelper.maxUserId, so that field must be non-null here. The
        // hint shows only for the user whose id matches it, and a null userId hides it.
        if (MeetingHelper.maxUserId.equals(userId)) {
            if (tv_hint.getVisibility() == View.GONE) {
                tv_hint.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_hint.getVisibility() == View.VISIBLE) {
                tv_hint.setVisibility(View.GONE);
            }
        }

    }


    public void setUserNameMargin(int top, int left, int bottom, int right) {
        // The cast relies on the name text's parent in the inflated layout being a LinearLayout.
        // The margins are changed in place, without requestLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextUserName.getLayoutParams();
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        layoutParams.bottomMargin = bottom;
        layoutParams.rightMargin = right;

    }

    public void setUserLayoutMargin(int top) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlUser.getLayoutParams();
        layoutParams.topMargin = top;
        // A positive top margin makes the name bar wrap its content at 30dp tall; zero or less
        // makes it full width at 21dp.
        if (top > 0) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = Utils.dip2px(getContext(), 30);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = Utils.dip2px(getContext(), 21);
        }

    }

    public void setVideoHide(boolean hide) {
        // Passing false changes nothing, so once hidden the main frame stays hidden.
        if (hide) {
            mFlMain.setVisibility(GONE);
        }
    }

    public void setVideoAvailable(boolean available) {
        isCamera = available;
        if (available) {
            mTCCloudViewTRTC.setVisibility(VISIBLE);
        } else {
            mTCCloudViewTRTC.setVisibility(GONE);
            if (isFullShow) {
                // performClick runs this class's onClick, which is subject to the click throttle
                // and to isCamera, now false.
                performClick();
            }
        }
    }

    public void loadingAndFinish(boolean finish) {
        // finish true hides the waiting panel and dots and lets clicks reach the callback; false
        // shows them and blocks the callback.
        isCamera = finish;
        mViewWatintPanel.setVisibility(finish ? GONE : VISIBLE);
        dotPollingView.setVisibility(finish ? GONE : VISIBLE);
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.meeting_calling_videocall_item_user_layout, this, true);

        mTCCloudViewTRTC = findViewById(R.id.trtc_tc_cloud_view);
        mImageHead = findViewById(R.id.iv_avatar);
        mTextUserName = findViewById(R.id.tv_user_name);
        mLlUser = findViewById(R.id.ll_user);
        mViewWatintPanel = findViewById(R.id.view_waiting_panel);
        mFlMain = findViewById(R.id.fl_main);
        dotPollingView = findViewById(R.id.waiting_loading);
        iv_voice = findViewById(R.id.iv_voice);
        tv_hint = findViewById(R.id.tv_hint);

        mImageHead.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The name bar uses the skin config's background when the config exists and its resource
        // id is non-zero; otherwise it uses R.drawable.midd_s.
        mLlUser.setBackgroundResource(GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() != 0 ?
                GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() : R.drawable.midd_s);
    }

    public boolean isMoveAble() {
        return mMoveAble;
    }

    public void setMoveAble(boolean moveAble) {
        mMoveAble = moveAble;
    }

    public void setVoiceState(boolean open) {
        iv_voice.setVisibility(open ? VISIBLE : GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Throttled clicks are still reported to SensorsDataAutoTrackHelper before returning. The
        // throttle is shared across all tiles, so a click on one tile within a second of an
        // accepted click on another is dropped.
        if (Utils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        GMLog.e("onclick:" + isCamera+"    userid:"+userId);

        if (isCamera) {
            if (mLayoutFullCallBack != null) {
                mLayoutFullCallBack.onItemClick(userId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void removeDot() {
        dotPollingView.cancel();
    }
}
