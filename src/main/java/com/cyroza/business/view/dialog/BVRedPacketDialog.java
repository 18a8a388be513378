/*
 * Red packet countdown dialog: it shows a timer until the packet can be grabbed, then a grab icon
 * that asks the presenter to claim it. A CountDownTimer ticks once per second, updating both timer
 * texts and, close to the end, an animation. When the timer finishes, or when countdown is 0 from
 * the start, the grab icon replaces the timer. Grabbing requires followed to be true; the
 * presenter then reports back through RedPacketListener, which dismisses this dialog and opens
 * either the open dialog or the fail dialog. Mode 1 hides the top timer and the follow row; any
 * other mode shows them and routes follow taps to OnBVRedPacketFollowListener.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.bean.BVRedPacketListResponse;
import com.cyroza.business.view.bean.BVRedPacketResponse;
import com.cyroza.business.view.presenter.RedPacketPresenter;
import com.cyroza.business.view.util.DurationFormatUtil;
import com.cyroza.business.view.view.RedPacketListener;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BVRedPacketDialog extends Dialog implements View.OnClickListener, RedPacketListener {
    /**
     * A value of 1 selects the bottom-toast layout in initViews; any other value selects the
     * top-timer and follow layout.
     */
    private int mode;
    private Context context;
    /**
     * Remaining milliseconds at construction; 0 means the packet can be grabbed at once.
     */
    private long countdown;
    private TextView timerText;
    private TextView topTimerText;
    private ImageView timerBackground;
    private ImageView grabIcon;
    private RedPacketPresenter grabPresenter;
    private CountDownTimer countDownTimer;
    private BVRedPacketOpenDialog openDialog;
    private BVRedPacketInfoResponse.BVRedPacketInfoBean packetInfo;
    private TextView toastText;
    private View followLayout;
    private ImageView userAvatar;
    private TextView followText;
    /**
     * Gate for grabbing: set from the constructor and switched to true by setFollowed.
     */
    private boolean followed;
    private OnBVRedPacketFollowListener followListener;
    private String userId;
    private BVRedPacketFailDialog failDialog;

    public BVRedPacketDialog(@NonNull Context context, int mode, BVRedPacketInfoResponse.BVRedPacketInfoBean packetInfo,
                             long countdown, boolean followed, String userId) {
        super(context, R.style.bv_red_packet_dialog_style);
        this.context = context;
        this.mode = mode;
        this.countdown = countdown;
        this.packetInfo = packetInfo;
        this.followed = followed;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv_red_packet_dialog);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(0);
            window.getDecorView().setPadding(0,0,0,0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Order matters here: the views must be bound before startCountDown, because its ticks
        // write to them.
        initViews();
        createPresenter();
        startCountDown(countdown);
    }

    private void initViews() {
        findViewById(R.id.bv_red_packet_dialog_close_iv).setOnClickListener(this);
        topTimerText = findViewById(R.id.bv_red_packet_top_timer);
        timerText = findViewById(R.id.bv_red_packet_dialog_timer);
        timerBackground = findViewById(R.id.bv_red_packet_dialog_timer_bg);
        grabIcon = findViewById(R.id.bv_red_packet_dialog_grab_iv);
        toastText = findViewById(R.id.bv_red_packet_bottom_toast);
        followLayout = findViewById(R.id.bv_red_packet_follow_layout);
        userAvatar = findViewById(R.id.bv_red_packet_user_iv);
        followText = findViewById(R.id.bv_red_packet_follow_tv);

        grabIcon.setOnClickListener(this);

        // Already grabbable, so switch straight to the grab icon; startCountDown also returns
        // early for 0.
        if (countdown == 0) {
            showGrabState();
        }

        if (mode == 1) {
            topTimerText.setVisibility(View.GONE);
            toastText.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
        } else {
            topTimerText.setVisibility(View.VISIBLE);
            toastText.setVisibility(View.GONE);
            // The follow row appears only for users who are not yet following. The avatar is
            // loaded by userId, with a fallback drawable on error.
            if (!followed) {
                followLayout.setVisibility(View.VISIBLE);
                ImageManager.getInstance().with(context).load(userId)
                        .error(R.drawable.bv_item_view_shop_default).into(userAvatar);
            }
            // The follow text gets a click handler only outside mode 1, so follow taps can occur
            // only there.
            followText.setOnClickListener(this);
        }
    }

    private void createPresenter() {
        grabPresenter = new RedPacketPresenter(this);
    }

    private void startCountDown(long ms) {
        // Checks the countdown field; 0 means no timer is created.
        if (countdown == 0) {
            return;
        }
        // Cancelling first keeps at most one timer running.
        cancelCountDown();
        // Ticks every 1000 ms. For example, ms = 10000 gives ticks at roughly 10000, 9000 and so
        // on down, then onFinish.
        countDownTimer = new CountDownTimer(ms, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(DurationFormatUtil.formatShortClockDuration(millisUntilFinished));
                // The top text uses the Chinese-format duration followed by a fixed suffix.
                topTimerText.setText(DurationFormatUtil.formatChineseDuration(millisUntilFinished) + "后可抢");
                playTimerAnimation(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                cancelCountDown();
                showGrabState();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the timer on close keeps later ticks from updating the views of a dismissed
        // dialog.
        cancelCountDown();
    }

    private void showGrabState() {
        timerText.setVisibility(View.GONE);
        timerBackground.setVisibility(View.GONE);
        grabIcon.setVisibility(View.VISIBLE);
        topTimerText.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bv_red_packet_dialog_close_iv) {
            dismiss();
        } else if (v.getId() == R.id.bv_red_packet_dialog_grab_iv) {
            // Users who don't follow get a centered toast and no request. Tracking is called
            // before the early return, so the click is still recorded.
            if (!followed) {
                ToastUtils.showWithGravity("请关注主播", Gravity.CENTER, 0,0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if(grabPresenter != null && packetInfo != null) {
                // Claims the packet with the three identifiers from packetInfo; the outcome
                // arrives in onRedPacketLoaded or onRedPacketFailed.
                grabPresenter.loadRedPacket(packetInfo.forUser, packetInfo.provideUserId, packetInfo.packetId);
            }
        } else if (v.getId() == R.id.bv_red_packet_follow_tv) {
            if (followListener != null) {
                followListener.onFollowClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setFollowed() {
        // Unlocks grabbing and disables the follow text so it cannot be tapped again.
        followed = true;
        followText.setText("已关注");
        followText.setEnabled(false);
    }

    private void openRedPacket(BVRedPacketResponse.BVRedPacketBean packet) {
        // Guard so that one instance opens at most one result dialog, even if several load
        // callbacks arrive.
        if(openDialog != null) {
            return;
        }
        openDialog = new BVRedPacketOpenDialog(context, packet, packetInfo.packetId);
        openDialog.show();
    }

    private void showFailDialog() {
        // Same once-per-instance guard for the fail dialog.
        if (failDialog != null) {
            return;
        }
        failDialog = new BVRedPacketFailDialog(context, packetInfo.packetId);
        failDialog.show();
    }

    private void playTimerAnimation(long millisUntilFinished) {
        // Under five seconds, each tick starts a one-second animation that fades the timer text
        // out while growing it from half to double size around its center.
        if (DurationFormatUtil.isUnderFiveSeconds(millisUntilFinished)) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f,0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(1000L);
            timerText.startAnimation(animationSet);
        }
    }

    @Override
    public void onRedPacketLoaded(BVRedPacketResponse.BVRedPacketBean packet) {
        // Closes the countdown dialog before opening the result; a null packet only closes it.
        dismiss();
        if (packet != null) {
            openRedPacket(packet);
        }
    }

    @Override
    public void onRedPacketListLoaded(BVRedPacketListResponse.BVRedPacketListBean packetList) {
    }

    @Override
    public void onRedPacketFailed(String code, String message) {
        // Any grab failure, whatever its code, closes this dialog and shows the fail dialog for
        // the same packetId.
        dismiss();
        showFailDialog();
    }

    @Override
    public void onRedPacketOpenFailed(String code, String message) {
    }

    public void setFollowListener(OnBVRedPacketFollowListener listener) {
        followListener = listener;
    }

    public interface OnBVRedPacketFollowListener {
        void onFollowClick();
    }
}
