/*
 * Shows a live room's audience count and up to three viewer avatars, switching between an empty
 * layout and a data layout. setData formats and stores the count and copies the given list into
 * mAudienceList. setAvatarData then picks the layout by whether that list is empty; when it isn't,
 * setAudienceStatus fills one, two or three avatar slots and hides the unused ones. The layout is
 * inflated and every view is looked up in the constructor, so setData can be called again at any
 * time to refresh.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudience;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.gutils.ListUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 观众view
 */
public class LiveAudienceView extends RelativeLayout {

    private TextView mTvNumber;
    private Context mContext;
    //空的view
    private View mViZero;
    //不是空的view
    private View mViNotZero;
    //头像1
    private ImageView mAvatarOne;
    //头像2
    private ImageView mAvatarTwo;
    //头像3
    private ImageView mAvatarThree;

    /**
     * Holds this view's own copy of the last non-null list given to setData; it starts empty, so
     * the empty layout is what setAvatarData picks until data arrives.
     */
    private List<LiveAudience> mAudienceList = new ArrayList<>();

    public LiveAudienceView(Context context) {
        this(context, null);
    }

    public LiveAudienceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAudienceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the returned root is this view itself and the
        // lookups in initView search the freshly added children.
        View root = inflater.inflate(R.layout.zb_live_audience_view, this, true);

        initView(root);
    }

    private void initView(View view) {
        mViZero = view.findViewById(R.id.zb_live_audience_zero_layout);
        mViNotZero = view.findViewById(R.id.zb_live_audience_data_layout);

        mTvNumber = view.findViewById(R.id.zb_live_audience_count_tv);

        mAvatarOne = view.findViewById(R.id.zb_live_audience_img01);
        mAvatarTwo = view.findViewById(R.id.zb_live_audience_img02);
        mAvatarThree = view.findViewById(R.id.zb_live_audience_img03);
    }

    /**
     * 设置观众数量以及观众信息
     *
     * @param num           观众数量
     * @param liveAudiences 观众列表
     */
    public void setData(int num, List<LiveAudience> liveAudiences) {
        // When liveAudiences is null, the count text and the stored list keep their previous
        // values, yet setAvatarData below still runs and redraws from the old list.
        if (mAudienceList != null && liveAudiences != null) {
            mTvNumber.setText(TimeFormatUtils.formatCount(num));
            mAudienceList.clear();
            mAudienceList.addAll(liveAudiences);
        }
        setAvatarData();
    }

    /**
     * 设置头像等数据
     */
    private void setAvatarData() {
        // An empty list shows only the zero layout; otherwise the avatars are loaded first and
        // then the data layout is made visible in place of the empty one.
        if (ListUtils.isEmpty(mAudienceList)) {
            setLayoutStatus(View.VISIBLE, View.GONE);
        } else {
            setAudienceStatus();
            setLayoutStatus(View.GONE, View.VISIBLE);
        }
    }

    /**
     * 设置背景状态，不同UI背景不同
     *
     * @param zeroStatus    空布局的可见性
     * @param notZeroStatus 数据布局的可见性
     */
    private void setLayoutStatus(int zeroStatus, int notZeroStatus) {

        mViZero.setVisibility(zeroStatus);
        mViNotZero.setVisibility(notZeroStatus);

    }

    /**
     * 设置观众头像状态，不同状态显示头像数量不同
     * 1 表示第一个位置，2 表示两个位置，3 表示三个位置
     */
    private void setAudienceStatus() {

        if (ListUtils.isEmpty(mAudienceList)) return;

        //显示一个头像
        if (mAudienceList.size() == 1 && mAudienceList.get(0) != null) {
            LiveAudience liveAudience = mAudienceList.get(0);
            setAvatar(liveAudience.userIcon, mAvatarOne);
            setAudienceAvatarStatus(View.GONE, View.GONE);
            //显示两个头像
        } else if (mAudienceList.size() == 2 && mAudienceList.get(0) != null && mAudienceList.get(1) != null) {
            LiveAudience liveAudience = mAudienceList.get(0);
            LiveAudience liveAudience1 = mAudienceList.get(1);
            setAvatar(liveAudience.userIcon, mAvatarOne);
            setAvatar(liveAudience1.userIcon, mAvatarTwo);
            setAudienceAvatarStatus(View.VISIBLE, View.GONE);
            //显示三个头像
        } else if (mAudienceList.get(0) != null && mAudienceList.get(1) != null && mAudienceList.get(2) != null) {
            LiveAudience liveAudience = mAudienceList.get(0);
            LiveAudience liveAudience1 = mAudienceList.get(1);
            LiveAudience liveAudience2 = mAudienceList.get(2);
            setAvatar(liveAudience.userIcon, mAvatarOne);
            setAvatar(liveAudience1.userIcon, mAvatarTwo);
            setAvatar(liveAudience2.userIcon, mAvatarThree);
            setAudienceAvatarStatus(View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * 设置显示头像数量
     *
     * @param twoStatus   第二个头像的可见性
     * @param threeStatus 第三个头像的可见性
     */
    private void setAudienceAvatarStatus(int twoStatus, int threeStatus) {
        mAvatarTwo.setVisibility(twoStatus);
        mAvatarThree.setVisibility(threeStatus);
    }

    /**
     * 设置头像等数据
     *
     * @param avatarUrl 头像url
     * @param view      显示头像的view
     */
    private void setAvatar(String avatarUrl, View view) {
        // Loads the URL into the given slot and falls back to the theme's default user image when
        // loading fails.
        ImageManager.getInstance().with(mContext)
                .load(avatarUrl)
                .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                .into(view);
    }
}
