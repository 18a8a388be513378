/*
 * Builds one small video tile with a video render view, an avatar, a name bar and a waiting panel
 * that holds a dot loading animation and hint text. initView inflates the layout into this view
 * and keeps references to its children. Callers fill in the video, avatar and name through the
 * getters. The other methods only switch the visibility of the video view, the waiting panel, the
 * loading dots and the hint.
 */
package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.view.DotPollingView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SmallVideoLayout extends RelativeLayout {
    private TXCloudVideoView mTCCloudViewTRTC;
    private FrameLayout mFlMain;
    private SquareImageView mImageHead;
    private LinearLayout mLlUser;
    private TextView mTextUserName;
    /**
     * Written by loadingAndFinish and setVideoAvailable, whichever ran last.
     */
    private boolean isCamera = false;
    //默认摄像头处于关闭状态
    private View mViewWatintPanel;//等待面板
    private DotPollingView dotPollingView;//loadingView
    private TextView tv_hint;//加载提示
    private String userId;//用于记录用户id

    public SmallVideoLayout(Context context) {
        this(context, null);
    }

    public SmallVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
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

    public void setBackGround(int img) {
        mLlUser.setBackgroundResource(img);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.meeting_calling_videocall_item_samll, this, true);
        mTCCloudViewTRTC = findViewById(R.id.trtc_tc_cloud_view);
        mImageHead = findViewById(R.id.iv_avatar);
        mTextUserName = findViewById(R.id.tv_user_name);
        mLlUser = findViewById(R.id.ll_user);
        mViewWatintPanel = findViewById(R.id.view_waiting_panel);
        mFlMain = findViewById(R.id.fl_main);
        dotPollingView = findViewById(R.id.waiting_loading);

        tv_hint = findViewById(R.id.tv_hint);

        // The name bar background comes from the meeting skin config when a config exists and its
        // image id is nonzero. Otherwise the default drawable is used, so an id of 0 means no
        // custom image.
        mLlUser.setBackgroundResource((GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() != 0) ?
                GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() : R.drawable.midd_s);
    }

    /**
     * Passing true hides the waiting panel and the loading dots, and false shows them. The flag is
     * also stored in isCamera.
     */
    public void loadingAndFinish(boolean isFinish){
        isCamera = isFinish;
        mViewWatintPanel.setVisibility(isFinish?GONE:VISIBLE);
        dotPollingView.setVisibility(isFinish?GONE:VISIBLE);
    }

    /**
     * Only the render view is toggled. The avatar and name bar keep their current visibility.
     */
    public void setVideoAvailable(boolean available) {
        isCamera = available;
        if (available) {
            mTCCloudViewTRTC.setVisibility(View.VISIBLE);
        } else {
            mTCCloudViewTRTC.setVisibility(View.GONE);
        }
    }

    /**
     * The panel follows show, but the hint text depends only on userId. It is shown only when the
     * id equals MeetingHelper.maxUserId, whatever show is.
     */
    public void showHideHint(boolean show,String userId){
        mViewWatintPanel.setVisibility(show?VISIBLE:GONE);
        if (MeetingHelper.maxUserId.equals(userId)){
            tv_hint.setVisibility(VISIBLE);
        }else {
            tv_hint.setVisibility(GONE);
        }

    }
}
