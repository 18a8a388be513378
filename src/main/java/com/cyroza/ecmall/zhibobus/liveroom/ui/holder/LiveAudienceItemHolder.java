/*
 * Row in the live-audience ranking list. It shows rank, avatar, nickname, and either a VIP
 * contribution value or a follow toggle. Clicking the row or the follow button posts EventBus
 * events instead of acting directly, and the 200th row also shows a "view more" footer. Each bind
 * resets visibility, colours and listeners, because holders are reused for different positions.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveAudienceClickEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveAudienceFollowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceInfo;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class LiveAudienceItemHolder extends ZbBaseHolder<LiveAudienceInfo> {

    /**
     * Kept separately from the base holder's context for use in image loading and resource
     * lookups.
     */
    private Context mContext;
    private ImageView avatarView;
    private TextView levelView;
    private TextView nameView;
    private TextView followView;
    private TextView giftCountView;// 礼物数
    private View followLayout;  // follow info
    private View itemLayout;   // 整个按钮，所有布局
    private ImageView followIcon;
    private TextView noMoreView;   // 最后一条，显示查看更多

    public LiveAudienceItemHolder(Context context, @NonNull ViewGroup root) {
        super(context, root, R.layout.zb_live_audience_item);
        this.mContext = context;
    }

    @Override
    protected void initViews(View view) {
        itemLayout = view.findViewById(R.id.zb_live_audience_item_layout);
        avatarView = (ImageView) view.findViewById(R.id.zb_live_audience_img);
        levelView = (TextView) view.findViewById(R.id.zb_live_audience_level);
        nameView = (TextView) view.findViewById(R.id.zb_live_audience_name);
        followView = (TextView) view.findViewById(R.id.zb_live_audience_follow);
        followLayout = view.findViewById(R.id.zb_live_audience_follow_layout);
        followIcon = (ImageView) view.findViewById(R.id.zb_live_audience_follow_icon);
        giftCountView = (TextView) view.findViewById(R.id.zb_live_audience_gift_count);
        noMoreView = (TextView) view.findViewById(R.id.zb_live_audience_no_more);
    }

    @Override
    public void bind(final LiveAudienceInfo item, int position) {
        // Rank is shown one-based: position 0 shows "1".
        levelView.setText(String.valueOf(position + 1));
        nameView.setText(item.nickName);
        ImageManager.getInstance().with(mContext).load(item.userIcon).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(avatarView);

        setRankColor(position);
        // updateContribution decides whether the follow area is visible, and setupFollowButton
        // only styles and wires the button inside it.
        updateContribution(item);
        setupFollowButton(item);
        updateNoMore(position);

        // 条目点击
        if (GZhiboBusConfig.getInstance().getAudienceId() == 2) {
            // Returning here leaves any row click listener set by an earlier bind in place,
            // because the listener is neither set nor cleared.
            return;
        }
        // VIP rows have their listener cleared so a reused holder drops a listener from a previous
        // non-VIP row. Other rows post the clicked user's id.
        if (!isVipAudience(item)) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EventBus.getDefault().post(new LiveAudienceClickEvent(item.userId));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            itemLayout.setOnClickListener(null);
        }
    }

    /**
     * Positions 0, 1 and 2 get their own rank colours, and every later position uses the normal
     * black colour.
     */
    private void setRankColor(int position) {
        if (position == 0) {
            setLevelColor(R.color.zb_live_audience_first_level);
        } else if (position == 1) {
            setLevelColor(R.color.zb_live_audience_second_level);
        } else if (position == 2) {
            setLevelColor(R.color.zb_live_audience_third_level);
        } else {
            setLevelColor(R.color.zb_live_audience_normal_black);
        }
    }

    private void setupFollowButton(final LiveAudienceInfo item) {
        if (item.isFollow) {
            showFollowedState();
        } else {
            showUnfollowState();
        }

        // The click flips item.isFollow in place and updates the button at once, so a rebind of
        // the same item shows the new state. No request is made here. The event carries
        // liveAccountId and the new follow state for a listener to act on.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 最终显示状态
                if (item.isFollow) {//取消关注
                    item.isFollow = false;
                    showUnfollowState();
                } else {//关注
                    item.isFollow = true;
                    showFollowedState();
                }
                EventBus.getDefault().post(new LiveAudienceFollowEvent(item.liveAccountId, item.isFollow));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showFollowedState() {
        updateFollowButton(
                "取消关注",
                R.color.zb_live_audience_item_followed,
                R.drawable.zb_live_audience_followed_bg,
                View.GONE);
    }

    private void showUnfollowState() {
        updateFollowButton(
                "关注",
                R.color.zb_live_audience_item_unfollow,
                ZhuboConfigThemeUtils.getTextViewBackgroudThemeRes(mContext) != 0 ? ZhuboConfigThemeUtils.getTextViewBackgroudThemeRes(mContext) : R.drawable.zb_live_audience_unfollow_bg,
                View.VISIBLE);
    }

    private void updateFollowButton(String text, @ColorRes int textColor, @DrawableRes int background, int iconVisible) {
        followView.setText(text);
        followView.setTextColor(mContext.getResources().getColor(textColor));
        followLayout.setBackground(mContext.getResources().getDrawable(background));
        followIcon.setVisibility(iconVisible);
    }

    private void setLevelColor(int color) {
        levelView.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 更新VIP用户 贡献值信息
     */
    private void updateContribution(LiveAudienceInfo item) {
        // VIP rows show their formatted contribution and never the follow area. For other rows the
        // follow area is hidden when there is no live account id or when the row's userId equals
        // the current user's id.
        if (isVipAudience(item)) {
            giftCountView.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
            giftCountView.setText(item.contributeFormat);
        } else {
            giftCountView.setVisibility(View.GONE);
            String gomeId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
            followLayout.setVisibility(TextUtils.isEmpty(item.liveAccountId) || gomeId.equals(item.userId)
                    ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 不是第200个元素  不显示“点击查看更多”
     */
    private void updateNoMore(int pos) {
        // Index 199 is the 200th row, so only that row shows the footer.
        if (pos == 199) {
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            noMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * VIP用户
     */
    private boolean isVipAudience(LiveAudienceInfo item) {
        return item.userType == 1;
    }
}
