/*
 * Shows incoming gift messages in two stacked slots, top and bottom, each with a sender avatar and
 * name, a gift image and a gift name. updateFlyGiftView fills the bottom slot when it is free,
 * otherwise the top slot, and when both are busy it replaces the older one. The init*Data methods
 * fill the chosen slot, and start*GiftViewAnim fades and slides it in, records the time and
 * registers that slot's IntervalTask with the shared TimerManager. When the task ticks or
 * finishes, it fades the slot out and clears its flag, freeing the slot for the next gift.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.listener.IntervalTask;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerManager;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;

public class LiveRoomFlyGiftView extends LinearLayout {

    private Context mContext;

    private View mViTopGift;
    private View mViBottomGift;

    private ImageView mIvTopSender;
    private ImageView mIvTopGift;

    private ImageView mIvBottomSender;
    private ImageView mIvBottomGift;

    private TextView mTvTopSenderName;
    private TextView mTvTopGiftName;

    private TextView mTvBottomSenderName;
    private TextView mTvBottomGiftName;

    private IntervalTask mTopGiftViewTimer;
    private IntervalTask mBottomGiftViewTimer;

    /**
     * True from the moment a slot's entry animation starts until its task fades it out; these
     * flags decide which slot updateFlyGiftView fills.
     */
    private boolean mIsTopGiftShow;
    private boolean mIsBottomGiftShow;

    /**
     * Wall-clock milliseconds when each slot last started showing. When both slots are busy, the
     * slot with the smaller time is replaced: bottom at 5000 and top at 7000 gives the new gift to
     * the bottom, and equal times replace the top.
     */
    private long mTopShowTime;
    private long mBottomShowTime;

    public LiveRoomFlyGiftView(Context context) {
        this(context, null);
    }

    public LiveRoomFlyGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomFlyGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.zb_live_room_fly_gift, this, true);
        initTopView(root);
        initBottomView(root);
    }

    private void initTopView(View root) {
        mViTopGift = root.findViewById(R.id.zb_live_room_fly_gift_top_layout);
        mIvTopGift = root.findViewById(R.id.zb_live_room_fly_gift_top_image);
        mIvTopSender = root.findViewById(R.id.zb_live_room_fly_gift_top_sender_avatar);
        mTvTopGiftName = root.findViewById(R.id.zb_live_room_fly_gift_top_name);
        mTvTopSenderName = root.findViewById(R.id.zb_live_room_fly_gift_top_sender_name);

    }

    private void initBottomView(View root) {
        mViBottomGift = root.findViewById(R.id.zb_live_room_fly_gift_bottom_layout);
        mIvBottomGift = root.findViewById(R.id.zb_live_room_fly_gift_bottom_image);
        mIvBottomSender = root.findViewById(R.id.zb_live_room_fly_gift_bottom_sender_avatar);
        mTvBottomGiftName = root.findViewById(R.id.zb_live_room_fly_gift_bottom_name);
        mTvBottomSenderName = root.findViewById(R.id.zb_live_room_fly_gift_bottom_sender_name);
    }


    /**
     * 更新飞奔礼物view
     *
     * @param customMessageData 礼物消息
     */
    public void updateFlyGiftView(CustomMessageData customMessageData) {

        //底部没有显示
        if (!mIsBottomGiftShow) {
            //显示在底部
            initBottomData(customMessageData);
            //底部显示一个，上面没有显示
        } else if (mIsBottomGiftShow && (!mIsTopGiftShow)) {
            //显示在顶部
            initTopData(customMessageData);
            //两个都显示了
        } else if (mIsTopGiftShow && mIsBottomGiftShow) {
            //替换掉最前面显示的
            if (mBottomShowTime < mTopShowTime) {
                //替换底部view
                initBottomData(customMessageData);
            } else {
                //替换顶部view
                initTopData(customMessageData);
            }
        }

    }

    /**
     * 设置顶部view数据
     */
    private void initTopData(CustomMessageData data) {
        // Overwrites whatever gift the top slot was showing, and the entry animation then
        // restarts.
        setImageData(mIvTopSender, data.userAvatar);
        setImageData(mIvTopGift, data.giftUrl);
        mTvTopSenderName.setText(data.userName);
        // The gift name gets the 送 prefix; the sender name is shown as given.
        mTvTopGiftName.setText("送" + data.giftName);
        startTopGiftViewAnim();
    }

    /**
     * 设置下面view数据
     */
    private void initBottomData(CustomMessageData data) {
        setImageData(mIvBottomSender, data.userAvatar);
        setImageData(mIvBottomGift, data.giftUrl);
        mTvBottomSenderName.setText(data.userName);
        mTvBottomGiftName.setText("送" + data.giftName);
        startBottomGiftViewAnim();
    }

    /**
     * 设置图片数据
     */
    private void setImageData(ImageView imageView, String imageUrl) {
        // The avatar and the gift image share the same fallback, the theme's default user image,
        // when loading fails.
        ImageManager.getInstance()
                .with(mContext)
                .load(imageUrl)
                .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                .into(imageView);
    }


    /**
     * 顶部飞奔礼物展示动画
     */
    private void startTopGiftViewAnim() {
        // Set VISIBLE here because fading out only lowers alpha and never hides the slot.
        mViTopGift.setVisibility(View.VISIBLE);
        mViTopGift.clearAnimation();
        // The fade-in uses the animator's default duration, while the slide lasts 1000 ms.
        ObjectAnimator.ofFloat(mViTopGift, "alpha", 0f, 1f).start();
        // Slides in from one view width to the left; before the view is laid out getWidth is 0, so
        // the slot only fades in.
        ObjectAnimator.ofFloat(mViTopGift, "translationX", -mViTopGift.getWidth(), 0.0f).
                setDuration(1000).start();
        mTopShowTime = System.currentTimeMillis();

        // The task is built once per slot and reused; later gifts only reset its count and
        // register it again.
        if (mTopGiftViewTimer == null) {
            mTopGiftViewTimer = new IntervalTask(1, new TimerCallback() {
                @Override
                public void onTick(long tick) {
                    // The first tick fades the slot out over 1000 ms and clears the flag; later
                    // ticks do nothing until a new gift sets the flag again.
                    if (mIsTopGiftShow) {
                        ObjectAnimator.ofFloat(mViTopGift, "alpha", 1f, 0f).setDuration(1000).start();
                        mIsTopGiftShow = false;
                    }
                }

                @Override
                public void onFinish() {
                    if (mIsTopGiftShow) {
                        ObjectAnimator.ofFloat(mViTopGift, "alpha", 1f, 0f).setDuration(1000).start();
                        mIsTopGiftShow = false;
                    }
                    // Unregisters itself, so TimerManager stops calling this task until the next
                    // gift adds it again.
                    TimerManager.getInstance().removeListener(mTopGiftViewTimer);
                }
            });
        }
        // Restarts the reused task's tick count from zero instead of continuing from the previous
        // gift.
        mTopGiftViewTimer.tickCount = 0;
        TimerManager.getInstance().addListener(mTopGiftViewTimer);
        // Marks the slot busy after registration, so the next gift goes to the other slot or is
        // placed by comparing show times.
        mIsTopGiftShow = true;
    }

    /**
     * 底部礼物展示动画
     */
    private void startBottomGiftViewAnim() {
        // Mirrors the top slot's entry animation, timing and flag handling, using the bottom
        // fields.
        mViBottomGift.setVisibility(View.VISIBLE);
        mViBottomGift.clearAnimation();
        ObjectAnimator.ofFloat(mViBottomGift, "alpha", 0f, 1f).start();
        ObjectAnimator.ofFloat(mViBottomGift, "translationX", -mViBottomGift.getWidth(), 0.0f).
                setDuration(1000).start();
        mBottomShowTime = System.currentTimeMillis();

        if (mBottomGiftViewTimer == null) {
            mBottomGiftViewTimer = new IntervalTask(1, new TimerCallback() {
                @Override
                public void onTick(long tick) {
                    if (mIsBottomGiftShow) {
                        ObjectAnimator.ofFloat(mViBottomGift, "alpha", 1f, 0f).setDuration(1000).start();
                        mIsBottomGiftShow = false;
                    }
                }

                @Override
                public void onFinish() {
                    if (mIsBottomGiftShow) {
                        ObjectAnimator.ofFloat(mViBottomGift, "alpha", 1f, 0f).setDuration(1000).start();
                        mIsBottomGiftShow = false;
                    }
                    // Removes the bottom task from TimerManager, so it stays idle until the next
                    // bottom gift registers it again.
                    TimerManager.getInstance().removeListener(mBottomGiftViewTimer);
                }
            });
        }
        mBottomGiftViewTimer.tickCount = 0;
        TimerManager.getInstance().addListener(mBottomGiftViewTimer);
        mIsBottomGiftShow = true;
    }

}
