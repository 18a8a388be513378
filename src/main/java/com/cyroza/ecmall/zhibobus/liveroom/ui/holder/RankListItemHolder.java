/*
 * Binds one row of a live-room ranking list from a LiveRankInfo: the rank number, name, avatar,
 * crown styling for the top three, a living badge and a follow button. bind recomputes every
 * style, so recycled views carry no state over. Unless GZhiboBusConfig reports audience id 2, bind
 * then attaches row and avatar click listeners that post RankItemClickEvent on the default
 * EventBus. Following is applied at once on tap: the item is marked followed, the button is
 * restyled and a RankFollowEvent is posted for subscribers to act on.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.RankFollowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.RankItemClickEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankInfo;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 排行榜ItemHolder
 */

public class RankListItemHolder extends ZbBaseHolder<LiveRankInfo> {
    //等级数
    private TextView level;
    //主播名
    private TextView name;
    //等级皇冠
    private ImageView crown;
    //头像
    private ImageView rankImage;
    //关注按钮
    private TextView follow;
    //item布局

    private View layout;
    /**
     * Shadows the base class's context field and is assigned only after super returns, so it is
     * still null while initViews runs; initViews does not read it.
     */
    private Context context;
    private View livingLayout;
    private ImageView livingIcon;


    public RankListItemHolder(Context ctx, ViewGroup parent) {
        super(ctx, parent, R.layout.zb_live_room_rank_item);
        context = ctx;
    }

    @Override
    protected void initViews(View root) {
        layout = root.findViewById(R.id.zb_live_room_rank_item_layout);
        rankImage = root.findViewById(R.id.zb_live_room_rank_img);
        crown = root.findViewById(R.id.zb_live_room_rank_crown);
        livingLayout = root.findViewById(R.id.zb_live_room_rank_living_layout);
        livingIcon = root.findViewById(R.id.zb_live_room_rank_living_iv);
        level = root.findViewById(R.id.zb_live_room_rank_level);
        name = root.findViewById(R.id.zb_live_room_rank_name);
        follow = root.findViewById(R.id.zb_live_room_rank_follow);
    }

    @Override
    public void bind(final LiveRankInfo item, int position) {
        // Rank numbers are 1-based, so position 0 is shown as rank 1.
        level.setText(String.valueOf(position + 1));
        name.setText(item.name);
        ImageManager.getInstance().with(context).load(item.faceUrl).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(rankImage);
        applyLevelStyle(position);
        updateLiving(item);
        // The follow button is wired before the audience check below, so it responds in every
        // audience mode.
        updateFollow(item);

        // For audience id 2 the method returns before the row and avatar listeners are set, so
        // bind attaches no click handling to those views in that mode.
        if(GZhiboBusConfig.getInstance().getAudienceId() == 2){
            return;
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A row tap forwards the item's own isLiving flag along with its links, name and
                // account id.
                EventBus.getDefault().post(new RankItemClickEvent(item.liveAccountUrl, item.appFinalUrl,item.name,item.liveAccountId,item.isLiving));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rankImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An avatar tap sends the same data as a row tap, except that the living flag is
                // always false.
                EventBus.getDefault().post(new RankItemClickEvent(item.liveAccountUrl, item.appFinalUrl,item.name,item.liveAccountId,false));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * The badge is loaded through Glide with the GIF decode format set to ARGB_8888. The layout is
     * shown only for living items and hidden otherwise, so a recycled row drops a stale badge.
     */
    private void updateLiving(LiveRankInfo item) {
        if(item.isLiving){
            Glide.with(context)
                    .setDefaultRequestOptions(
                            new RequestOptions().set(GifOptions.DECODE_FORMAT,DecodeFormat.PREFER_ARGB_8888))
                    .load(R.drawable.zb_label_explain_white)
                    .into(livingIcon);
            livingLayout.setVisibility(View.VISIBLE);
        }else{
            livingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Positions 0, 1 and 2 each get their own background shape, rank colour and crown through
     * applyStyle. Position 3 and later get a white background, a hidden crown and normal black
     * rank text. Every branch sets all three, which resets recycled rows.
     */
    private void applyLevelStyle(int position) {
        if (position == 0) {
            applyStyle(R.drawable.zb_live_room_rank_item_first_level_shape, R.color.zb_live_room_rank_list_first_level, R.drawable.zb_live_room_rank_list_first_level);
        } else if (position == 1) {
            applyStyle(R.drawable.zb_live_room_rank_item_second_level_shape, R.color.zb_live_room_rank_list_second_level, R.drawable.zb_live_room_rank_list_second_level);
        } else if (position == 2) {
            applyStyle(R.drawable.zb_live_room_rank_item_third_level_shape, R.color.zb_live_room_rank_list_third_level, R.drawable.zb_live_room_rank_list_third_level);
        } else {
            layout.setBackgroundColor(Color.WHITE);
            crown.setVisibility(View.GONE);
            level.setTextColor(context.getResources().getColor(R.color.zb_live_room_rank_list_normal_black));
        }
    }


    private void updateFollow(final LiveRankInfo item) {
        // The button is re-enabled on every bind because tapping an already followed button
        // disables it, and the view may be reused for another item.
        follow.setEnabled(true);
        if (item.isFollowed) {
            applyFollowStyle("已关注", R.color.zb_live_room_rank_item_followed, R.drawable.zb_live_room_rank_followed_shape);
        } else {
            applyFollowStyle("关注", R.color.zb_live_room_rank_item_unfollow, R.drawable.zb_live_room_rank_unfollow_shape);
        }
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping an already followed item only disables the button; this listener has no
                // unfollow path.
                if (item.isFollowed) {
                    follow.setEnabled(false);
                } else {
                    // Sets the flag on the bean itself, so binding the same item again shows it as
                    // followed without waiting for a data refresh.
                    item.isFollowed = true;
                    follow.setEnabled(true);
                    applyFollowStyle("已关注", R.color.zb_live_room_rank_item_followed, R.drawable.zb_live_room_rank_followed_shape);
                    EventBus.getDefault().post(new RankFollowEvent(item.liveAccountId));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets the text, text colour and background of the follow button together, so the followed and
     * unfollowed looks are always applied as a set.
     */
    private void applyFollowStyle(String followText, int colorId, int bgId) {
        follow.setText(followText);
        follow.setTextColor(context.getResources().getColor(colorId));
        follow.setBackground(context.getResources().getDrawable(bgId));
    }

    /**
     * Used for the top three rows only; it also makes the crown visible, which the else branch of
     * applyLevelStyle hides again.
     */
    private void applyStyle(int bgId, int colorId, int crownId) {
        layout.setBackground(context.getResources().getDrawable(bgId));
        level.setTextColor(context.getResources().getColor(colorId));
        crown.setImageDrawable(context.getResources().getDrawable(crownId));
        crown.setVisibility(View.VISIBLE);
    }
}
