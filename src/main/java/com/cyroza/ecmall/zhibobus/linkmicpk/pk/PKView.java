/*
 * Renders one anchor's tile on a link-mic or PK screen: a Tencent video view, the anchor's name or
 * avatar, a gift value, a win/fail/draw badge and a microphone toggle. setViewData fills the tile
 * from an AnchorInfo, and changeGiftsData updates the value and badge from stream data. The
 * setLinkMicStatus and setPKStatus methods switch which sections show for a screen type. Taps go
 * to a LayoutCallBack with the tile's user and room ids, while the touch listener swallows
 * horizontal swipes so they don't count as taps. The mic flag isOpen is shared by setViewData and
 * the mic button and is pushed to MLVBLiveRoom.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout.PkLayoutHelper;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PKView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "PKView";
    private TXCloudVideoView mVideoView;
    private TextView mTvUserName, mTvGiftNum, mTvTwoPKOtherUser;
    private View mViLinkPKLeftBottom, mViTwoPKResult, mViTwoPKOtherUserInfo;
    private NiceImageView mIvTwoPKOtherUser;
    private ImageView mIvPKResult, mIvAudioStatus;
    private ImageView mIvGift, mIvPKTwoSelfResult, mIvPKTwoOtherResult;

    private String userId;
    private String liveRoomId;
    private RelativeLayout rl_root;
    /**
     * Mirrors the shown anchor's audio state; true picks the zb_link_pk_close_audio icon in both
     * setViewData and the mic click handler.
     */
    private boolean isOpen = true;

    /**
     * Codes compared with the pkResult strings in stream data and in startTwoPKBottomResultAnim.
     */
    public static final String PK_WIN = "1";
    public static final String PK_FAIL = "-1";
    public static final String PK_TIE = "2";

    private LayoutCallBack mLayoutCallBack;
    /**
     * Flag kept for callers through isMoveAble and setMoveAble.
     */
    private boolean mMoveAble;


    public interface LayoutCallBack {
        void onItemClick(View view, String userId, String liveRoomId);
    }

    public PKView(Context context) {
        this(context, null);
    }

    public PKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        setClickable(true);
        setOnClickListener(this);
        setTouchLogic();
    }

    /**
     * Down X of the last touch, read back on ACTION_UP to measure horizontal travel.
     */
    private static float DownX = 0f;

    @SuppressLint({"ClickableViewAccessibility"})
    private void setTouchLogic() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float UpX = event.getX();
                        int moveX = (int) (UpX - DownX);
                        VLog2.info(TAG, "onTouch moveX = " + moveX);
                        // Travel over 20 px either way returns true, which consumes the up event
                        // before the view's own touch handling, so the click listener does not
                        // fire; shorter moves fall through as a normal tap. Example: down at 100
                        // and up at 130 gives moveX 30, so no click.
                        if (Math.abs(moveX) > 20) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs the full setup through this(context) first, then stores the callback and the ids that
     * onClick passes on.
     */
    public PKView(Context context, AttributeSet attrs, LayoutCallBack layoutCallBack, String userId, String liveRoomId) {
        this(context);
        mLayoutCallBack = layoutCallBack;
        this.userId = userId;
        this.liveRoomId = liveRoomId;
    }

    private void initView() {
        // Inflates straight into this view, so the layout's children become children of PKView.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_view, this, true);
        rl_root = findViewById(R.id.rl_root);
        mVideoView = findViewById(R.id.zb_link_pk_video_player);
        mTvUserName = findViewById(R.id.zb_link_pk_user_name_tv);
        mTvGiftNum = findViewById(R.id.zb_link_pk_gift_sum_tv);
        mViLinkPKLeftBottom = findViewById(R.id.zb_link_pk_gift_layout);
        mIvGift = findViewById(R.id.zb_link_pk_gift_iv);
        mIvPKResult = findViewById(R.id.zb_link_pk_result_iv);
        mViTwoPKResult = findViewById(R.id.zb_link_two_pk_result_layout);
        mIvPKTwoOtherResult = findViewById(R.id.zb_link_two_pk_others_result);
        mIvPKTwoSelfResult = findViewById(R.id.zb_link_two_pk_self_result);
        mViTwoPKOtherUserInfo = findViewById(R.id.zb_link_two_pk_other_user_info);
        mIvTwoPKOtherUser = findViewById(R.id.zb_link_two_pk_other_user_avatar);
        mTvTwoPKOtherUser = findViewById(R.id.zb_link_two_pk_other_user_name);

        mIvAudioStatus = findViewById(R.id.zb_link_pk_close_audio_ic);
        // Starts enabled; setViewData later enables it only when isMotion is true.
        mIvAudioStatus.setEnabled(true);
        //麦控
        mIvAudioStatus.setOnClickListener(new View.OnClickListener() {
            // The flag starts true and follows the state setViewData shows. Each click flips it and
            // pushes the new state for the current userId.

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                isOpen = isOpen ? false : true;
                int resId = isOpen ? R.drawable.zb_link_pk_close_audio : R.drawable.zb_link_pk_open_audio;
                mIvAudioStatus.setImageResource(resId);
                MLVBLiveRoom.sharedInstance(getContext()).changeUserMicrophone(userId, isOpen);
                // The toast text is chosen from the new state, so it confirms unmuting when isOpen
                // turns true.
                ToastUtils.showLong(isOpen ? "解除对该主播的静音" : "已关闭连麦主播的声音");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * Video view, background color and the zb_link_pk_empty_iv image switch together: shown with
     * the PK background when available, gone and transparent otherwise.
     */
    public void setVideoAvailable(boolean available) {
        if (available) {
            mVideoView.setVisibility(VISIBLE);
            rl_root.setBackgroundResource(R.color.zb_link_mic_pk_bg_color);
            findViewById(R.id.zb_link_pk_empty_iv).setVisibility(VISIBLE);
        } else {
            mVideoView.setVisibility(GONE);
            rl_root.setBackgroundResource(R.color.transparent);
            findViewById(R.id.zb_link_pk_empty_iv).setVisibility(GONE);
        }
    }

    /**
     * 设置麦克风图标是否显示
     */
    public void setAudioStatus(boolean isMotion) {
        if (isMotion) {
            // isShown also checks ancestors, so the icon is set VISIBLE whenever it or any
            // ancestor is hidden; the hide branch uses GONE.
            if (!mIvAudioStatus.isShown()) {
                mIvAudioStatus.setVisibility(VISIBLE);
            }
        } else {
            mIvAudioStatus.setVisibility(GONE);
        }
    }

    /**
     * A null anchorInfo leaves every field untouched, including userId and isOpen.
     */
    public void setViewData(AnchorInfo anchorInfo, boolean isMotion) {
        if (anchorInfo != null) {
            userId = anchorInfo.userID;
            mTvUserName.setText(anchorInfo.userName);

            mTvTwoPKOtherUser.setText(anchorInfo.userName);
            ImageManager.getInstance().with(getContext()).load(anchorInfo.userAvatar).into(mIvTwoPKOtherUser);
            // An empty or null pkValue shows "0"; otherwise PkLayoutHelper trims the trailing
            // zeros.
            if (!TextUtils.isEmpty(anchorInfo.pkValue)) {
                mTvGiftNum.setText(PkLayoutHelper.trimTrailingZeros(anchorInfo.pkValue));
            } else {
                mTvGiftNum.setText("0");
            }
            isOpen = anchorInfo.isAudio;
            int resId = anchorInfo.isAudio ? R.drawable.zb_link_pk_close_audio : R.drawable.zb_link_pk_open_audio;
            mIvAudioStatus.setImageResource(resId);
            //如果有麦，我的麦是开启的，则可点（连麦双方），如果我静音了，则界面不可点
            mIvAudioStatus.setEnabled(isMotion);
            // The audio state is pushed to MLVBLiveRoom only when isMotion is true; otherwise only
            // the icon changes.
            if (isMotion) {
                MLVBLiveRoom.sharedInstance(getContext()).changeUserMicrophone(userId, anchorInfo.isAudio);
            }
        }
    }

    /**
     * Reads the value back from the text view, so it returns whatever was last shown, and text
     * that fails to parse gives 0. Example: "12.5" gives 12.5f.
     */
    public float getGiftNum() {
        String giftNum = mTvGiftNum.getText().toString();
        try {
            return Float.parseFloat(giftNum);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public void changeGiftsData(MLVBLiveRoomImpl.PKStreamData data) {
        if (data != null) {
            String userId = data.userId;
            mTvGiftNum.setText(PkLayoutHelper.trimTrailingZeros(data.pkValue));
            // "1", "-1" and "2" swap the gift icon for the matching badge; any other result, null
            // included, clears and hides the badge and shows the gift icon again.
            String pkResult = data.pkResult;
            if (PK_WIN.equals(pkResult)) {
                setMultiPKResult(R.drawable.zb_link_pk_win_big_icon);
            } else if (PK_FAIL.equals(pkResult)) {
                setMultiPKResult(R.drawable.zb_link_pk_fail_big_icon);
            } else if (PK_TIE.equals(pkResult)) {
                setMultiPKResult(R.drawable.zb_link_pk_draw_big_icon);
            } else {
                mIvPKResult.setImageResource(R.color.transparent);
                mIvPKResult.setVisibility(GONE);
                mIvGift.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isMoveAble() {
        return mMoveAble;
    }

    public void setMoveAble(boolean moveAble) {
        this.mMoveAble = moveAble;
    }

    public void startTwoPKBottomResultAnim(String pkResult, boolean isSelf) {
        ImageView imageView = isSelf ? mIvPKTwoSelfResult : mIvPKTwoOtherResult;
        if (imageView == null) {
            return;
        }
        // A badge already on screen is left alone, so repeated calls for one result don't restart
        // the pop-in.
        if (imageView.isShown()) {
            return;
        }
        if (PK_WIN.equals(pkResult)) {
            imageView.setImageResource(R.drawable.zb_link_pk_win_big_icon);
        } else if (PK_FAIL.equals(pkResult)) {
            imageView.setImageResource(R.drawable.zb_link_pk_fail_big_icon);
        } else {
            imageView.setImageResource(R.drawable.zb_link_pk_draw_big_icon);
        }
        imageView.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorScalX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0F, 1.0F);
        ObjectAnimator animatorScalY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0F, 1.0F);
        // The badge scales from 0 to full size on both axes together over 1000 ms, slowing toward
        // the end.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animatorScalX).with(animatorScalY);
        animatorSet.start();
    }

    /**
     * Both gift sections are hidden in link-mic mode. Screen type 2 shows mViTwoPKOtherUserInfo
     * instead of the name, and showBack hides the name, the other-user info and the mic icon.
     */
    public void setLinkMicStatus(int screenType, boolean showBack) {
        mViLinkPKLeftBottom.setVisibility(GONE);
        mViTwoPKResult.setVisibility(GONE);
        mTvUserName.setVisibility(showBack || screenType == 2 ? GONE : VISIBLE);
        mIvAudioStatus.setVisibility(showBack ? GONE : VISIBLE);
        mViTwoPKOtherUserInfo.setVisibility(showBack || screenType != 2 ? GONE : VISIBLE);
    }

    /**
     * Same visibility as setLinkMicStatus, except that the mic icon is left as it was.
     */
    public void setLinkMicStatusSei(int screenType, boolean showBack) {
        mViLinkPKLeftBottom.setVisibility(GONE);
        mViTwoPKResult.setVisibility(GONE);
        mTvUserName.setVisibility(showBack || screenType == 2 ? GONE : VISIBLE);
        mViTwoPKOtherUserInfo.setVisibility(showBack || screenType != 2 ? GONE : VISIBLE);
    }

    public void setPKStatus(int screenType, boolean showBack) {
        // Screen type 2 shows the mViTwoPKResult area; any other type shows the gift row at the
        // bottom left.
        mViLinkPKLeftBottom.setVisibility(screenType == 2 ? GONE : VISIBLE);
        mViTwoPKResult.setVisibility(screenType == 2 ? VISIBLE : GONE);
        mTvUserName.setVisibility(showBack || screenType == 2 ? GONE : VISIBLE);
        mIvAudioStatus.setVisibility(showBack ? GONE : VISIBLE);
        mViTwoPKOtherUserInfo.setVisibility(showBack || screenType != 2 ? GONE : VISIBLE);
        //重置状态
        mIvPKTwoSelfResult.setVisibility(GONE);
        mIvPKTwoOtherResult.setVisibility(GONE);
        mIvPKResult.setVisibility(GONE);
        mIvGift.setVisibility(VISIBLE);
    }

    /**
     * Like setPKStatus but without touching the mic icon; when isShowPKResult is true the badges
     * and gift icon keep their current state.
     */
    public void setPKStatusSei(int screenType, boolean showBack, boolean isShowPKResult) {
        mViLinkPKLeftBottom.setVisibility(screenType == 2 ? GONE : VISIBLE);
        mViTwoPKResult.setVisibility(screenType == 2 ? VISIBLE : GONE);
        mTvUserName.setVisibility(showBack || screenType == 2 ? GONE : VISIBLE);
        mViTwoPKOtherUserInfo.setVisibility(showBack || screenType != 2 ? GONE : VISIBLE);
        if (!isShowPKResult) {
            //重置状态
            mIvPKTwoSelfResult.setVisibility(GONE);
            mIvPKTwoOtherResult.setVisibility(GONE);
            mIvPKResult.setVisibility(GONE);
            mIvGift.setVisibility(VISIBLE);
        }

    }

    /**
     * Shows the given badge in place of the gift icon.
     */
    private void setMultiPKResult(int ic_id) {
        mIvGift.setVisibility(GONE);
        mIvPKResult.setVisibility(VISIBLE);
        mIvPKResult.setImageResource(ic_id);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // A repeated tap is still reported to the Sensors Data tracker but goes no further.
        if (PkLayoutHelper.isRepeatClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // When the tile belongs to the signed-in user (compared case-insensitively), the stored
        // room id is replaced by the room MLVBLiveRoom currently holds before the callback runs.
        if (userId != null && userId.equalsIgnoreCase(GZhiboBusConfig.getInstance().getUserCallback().getUserId())) {
            liveRoomId = MLVBLiveRoom.sharedInstance(getContext()).getCurrentRoomId();
        }
        // Without a callback the tap reaches only the tracker.
        if (mLayoutCallBack != null) {
            mLayoutCallBack.onItemClick(view, userId, liveRoomId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
