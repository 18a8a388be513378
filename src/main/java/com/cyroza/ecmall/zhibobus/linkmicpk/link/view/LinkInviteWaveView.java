/*
 * Shows a user avatar inside a circle and pulses a ring behind it. initData loads the avatar,
 * builds three identical scale-and-fade animation sets and starts the first at once. A Handler on
 * this view then starts the second and third sets on the same ring after 500 and 1000 ms.
 * stopWaveAnimation drops the queued starts and clears the ring, and both public start and stop
 * calls depend on initData having filled the sets first.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;

public class LinkInviteWaveView extends FrameLayout {
    /**
     * Filled only by initAnimation; startWaveAnimation reads indices 0 to 2, so SIZE must stay
     * equal to this length.
     */
    private final AnimationSet[] mAnimationSet = new AnimationSet[3];
    private static final int SIZE = 3;
    private NiceImageView mIvUserAvatar;
    private RelativeLayout mRlUserAvatarCircleBg;
    private RelativeLayout mRlCircleBg;

    /**
     * Used both as each animation's duration and as the delay between staggered starts, so the
     * second set begins at 500 ms and the third at 1000 ms.
     */
    private static final int SHOW_SPACING_TIME = 500;
    private static final int MSG_WAVE2_ANIMATION = 1;
    private static final int MSG_WAVE3_ANIMATION = 2;
    private String testAvatar = "http://img.example/T1lmYjByxv1RCvBVdK.jpg";
    private Context mContext;

    public LinkInviteWaveView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LinkInviteWaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    mRlCircleBg.startAnimation(mAnimationSet[1]);
                    break;
                case MSG_WAVE3_ANIMATION:
                    mRlCircleBg.startAnimation(mAnimationSet[2]);
                    break;
                default:
                    break;
            }
        }
    };

    private void initView(Context context) {
        this.mContext = context;
        // Inflated without a parent and then added, so the layout root's own layout params are
        // dropped and it takes FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.zb_link_invite_wave_view, null);
        addView(view);
        mRlUserAvatarCircleBg = view.findViewById(R.id.zb_link_invite_user_icon_circle_layout);//圆圈
        mRlCircleBg = view.findViewById(R.id.zb_link_invite_anim_circle_bg_layout);//动画
        mIvUserAvatar = view.findViewById(R.id.zb_link_invite_user_avatar);//头像
    }

    public void initData(String avatarUrl) {
        ImageManager.getInstance().with(mContext).load(avatarUrl).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(mIvUserAvatar);
        initAnimation();
    }

    private void initAnimation() {
        for (int i = 0; i < SIZE; i++) {
            mAnimationSet[i] = initAnimationSet();
        }
        mRlUserAvatarCircleBg.setBackgroundResource(R.drawable.zb_link_invite_purple_circle_bg);
        startWaveAnimation();
    }

    private AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // Grows the ring from 1.0 to 1.3 times its size about its own center while fading it from
        // opaque to clear, both over 500 ms, repeating without end until cleared.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(SHOW_SPACING_TIME);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(SHOW_SPACING_TIME);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Precondition: initData has run, since every slot of mAnimationSet is null before that.
     */
    public void startWaveAnimation() {
        mRlCircleBg.startAnimation(mAnimationSet[0]);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, SHOW_SPACING_TIME);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, SHOW_SPACING_TIME * 2);
    }

    /**
     * The running animation is cleared and any wave message still queued is dropped.
     */
    public void stopWaveAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        mRlCircleBg.clearAnimation();
    }

}
