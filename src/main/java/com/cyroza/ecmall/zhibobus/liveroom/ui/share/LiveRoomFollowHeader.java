/*
 * Header view for the follow list. It inflates a sub-layout with a follow button made of a label
 * and an icon, and shows the followed state through their selected state and the label text.
 * Clicks on the button go to a listener supplied by the fragment. initData sets the state from a
 * bean, and setHeaderSelected lets the caller change it later.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.ui.share.bean.LiveRoomFollowBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description 直播间关注列表的头部
 */
public class LiveRoomFollowHeader extends FrameLayout {

    private Context mContext;

    private LinearLayout mFollowLayout; // 关注按钮布局
    private TextView mFollowTv; // 关注标题
    private ImageView mFollowIv; // 关注图标
    private LiveRoomFollowBean mLiveRoomFollowBean; // 头部状态

    private LiveRoomFollowBottomSheetFragment.OnHeaderItemClickListener mOnHeaderItemListener;

    public LiveRoomFollowHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveRoomFollowHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with no parent, so the sub-layout's root layout params from XML are not applied
        // and addView uses FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.zb_live_room_follow_sub_header, null);
        addView(view);
        initHeaderView(view);
    }

    public void initData(LiveRoomFollowBean liveRoomFollowBean) {
        this.mLiveRoomFollowBean = liveRoomFollowBean;
        updateViewStatus();
    }

    // 更新头部状态
    private void updateViewStatus() {
        // With no bean, the views keep their initial unselected look.
        if (mLiveRoomFollowBean == null) {
            return;
        }
        setHeaderFollowSelected(mLiveRoomFollowBean.isFollowed);
    }

    private void initHeaderView(View view) {
        mFollowLayout = view.findViewById(R.id.follow_layout);
        mFollowTv = view.findViewById(R.id.follow_tv);
        mFollowIv = view.findViewById(R.id.follow_iv);
        mFollowLayout.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The listener is read at click time; when it is null, only the click tracking
                // runs.
                if (mOnHeaderItemListener != null) {
                    mOnHeaderItemListener.onHeaderItemClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 头部点击事件
    public void setOnHeaderItemClickListener(LiveRoomFollowBottomSheetFragment.OnHeaderItemClickListener onHeaderItemListener) {
        this.mOnHeaderItemListener = onHeaderItemListener;
    }


    // 设置关注状态
    public void setHeaderSelected(boolean isSelected) {
        setHeaderFollowSelected(isSelected);
    }

    public void setHeaderFollowSelected(boolean isSelected) {
        mFollowIv.setSelected(isSelected);
        mFollowTv.setSelected(isSelected);
        // Selected shows the unfollow label "取消关注"; otherwise the label is the follow label "关注".
        mFollowTv.setText(isSelected ? "取消关注" : "关注");
    }
}
