/*
 * Wraps one inflated link-mic slot: its root view, its video view, an audio placeholder with
 * avatar and nickname, and a microphone icon. It starts hidden and free. LinkMicViewManager sets
 * userId, and through setActive sets inUse, to claim or release it. bindAnchorInfo and
 * updateMediaState choose the video or audio layout and the icon from a user's state, and a click
 * on the slot asks the listener to act on the bound user.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LinkMicView {
    private final Context context;
    public View rootView;
    public View audioLayout;
    public RelativeLayout micLayout;
    private final NiceImageView avatarView;
    private final TextView nicknameView;
    private final ImageView audioSwitch;
    public TXCloudVideoView videoView;


    public String userId;

    /**
     * Package-private slot flag read by LinkMicViewManager; after construction, setActive is the
     * only method here that changes it.
     */
    boolean inUse = false;


    public LinkMicView(Context context, final View rootView, TXCloudVideoView videoView, OnRoomViewListener listener) {
        this.context = context;
        this.rootView = rootView;
        this.videoView = videoView;
        this.audioLayout = rootView.findViewById(R.id.zb_link_mic_audio_layout);
        this.videoView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        nicknameView = rootView.findViewById(R.id.zb_link_mic_user_nickname);
        avatarView = rootView.findViewById(R.id.zb_link_mic_audio_user_img);
        micLayout = rootView.findViewById(R.id.zb_link_mic_layout);
        audioSwitch = rootView.findViewById(R.id.zb_link_mic_audio_switch);
        this.inUse = false;
        rootView.setOnClickListener(v -> onRootViewClick(listener, rootView, v));
    }

    @SensorsDataInstrumented
    private void onRootViewClick(OnRoomViewListener listener, View rootView, View clickedView) {
        String userId = this.userId;
        // Clicks on a free slot are ignored. For a bound slot, the listener gets the user id with
        // an empty message and false.
        if (userId != null && listener != null) {
            listener.onKickUser(rootView, userId, "", false);
        }
        // Analytics tracking runs on every click, whether or not a user is bound.
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }

    public interface OnRoomViewListener {
        void onKickUser(View view, String userId, String msg, boolean isEnable);
    }

    /**
     * Active with video shows the video and keeps the audio layout's space as INVISIBLE. Active
     * without video shows the audio layout. Inactive hides the whole root.
     */
    public void setActive(boolean active, boolean isVideo) {
        videoView.setVisibility(active && isVideo ? View.VISIBLE : View.GONE);
        audioLayout.setVisibility(active && isVideo ? View.INVISIBLE : View.VISIBLE);
        rootView.setVisibility(active ? View.VISIBLE : View.GONE);
        // The background is reset on every call, active or not.
        micLayout.setBackgroundResource(R.drawable.zb_link_mic_audio_bg);
        this.inUse = active;
    }


    public void bindAnchorInfo(AnchorInfo info){
        // A null info leaves the name, avatar and media layout unchanged.
        if (info != null) {
            nicknameView.setText(info.userName);
            ImageManager.getInstance().with(context).load(info.userAvatar).into(avatarView);
            updateMediaState(info.isVideo,info.isAudio);
        }
    }

    public void updateMediaState(boolean isVideo,boolean isAudio){
        // Only isVideo chooses the layout; isAudio affects only the microphone icon.
        if (isVideo && isAudio) {
            showVideoLayout();
        } else if (isVideo) {
            showVideoLayout();
        } else if (isAudio) {
            showAudioLayout();
        } else {
            showAudioLayout();
        }
        setAudioIcon(isAudio);
    }

    public void setAudioIcon(boolean isAudioOn){
        audioSwitch.setImageResource(isAudioOn?R.drawable.zb_link_mic_audio_on_icon:R.drawable.zb_link_mic_audio_off_icon);
    }

    public void showAudioLayout() {
        audioLayout.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }

    public void showVideoLayout() {
        videoView.setVisibility(View.VISIBLE);
        audioLayout.setVisibility(View.INVISIBLE);
    }

}
