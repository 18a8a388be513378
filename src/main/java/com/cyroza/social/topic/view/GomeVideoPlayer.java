/*
 * A FrameLayout that shows a cover image, a duration label and a start button, and hosts a
 * SuperPlayerView supplied from outside. The caller first calls setGomePlayContainer to give the
 * container and player, which also creates a VideoLoaderImpl reporting back to this view. Then
 * initVideoPlay sets the id, cover and duration. A tap on start calls play, which moves the
 * container in and asks the loader for the video. The loader answers through onSuccess, which
 * hands the address to the player, or onError, which shows a toast and restores the cover.
 * isBtnPause, set by the player's pause and resume callbacks, decides whether a tap resumes or
 * reloads.
 */
package com.cyroza.social.topic.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.LocaleUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.liteav.api.VideoLoader;
import com.cyroza.liteav.api.VideoLoaderImpl;
import com.cyroza.liteav.api.bean.VideoResponse;
import com.cyroza.liteav.api.model.NetCallBack;
import com.cyroza.liteav.api.model.Playback;
import com.cyroza.liteav.play.SuperPlayerModel;
import com.cyroza.liteav.play.SuperPlayerView;
import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Formatter;

/**
 * 基于gome SuperPlayerView实现的 视频播放器
 */
public class GomeVideoPlayer extends FrameLayout implements NetCallBack {

    private final Context mContext;
    /**
     * Holder inside this layout that the external player container is added to when playback
     * starts.
     */
    private FrameLayout priroraPlayerCintainer;
    /**
     * Set only by setGomePlayContainer; play does nothing while this or gomeSuperPlayer is null.
     */
    private View container;
    private SimpleDraweeView background;
    private SuperPlayerView gomeSuperPlayer;
    private VideoLoader superPlayerService;
    private String videoId;
    private FrameLayout mVideoStart;
    /**
     * Shared buffer that the Formatter writes into; stringForTime empties it before each use so
     * earlier text does not pile up.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private TextView tvDurationTime;
    private final LayoutInflater layoutInflater;
    /**
     * True after the player reports a pause; the next tap then resumes the current playback
     * instead of loading the video again.
     */
    private boolean isBtnPause;


    public GomeVideoPlayer(Context context) {
        this(context, null);
    }

    public GomeVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GomeVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View parentView = layoutInflater.inflate(R.layout.gome_video_player_view, this);
        priroraPlayerCintainer = (FrameLayout) parentView.findViewById(R.id.gome_play_container);
        mVideoStart = (FrameLayout) parentView.findViewById(R.id.fl_start);
        background = (SimpleDraweeView) parentView.findViewById(R.id.iv_background);
        tvDurationTime = (TextView) parentView.findViewById(R.id.tv_duration_time);
        mVideoStart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts. Returning true consumes the whole gesture. uiResume hides
                // the overlays even when play returns early because no player is set.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                    if (isBtnPause) {
                        continuePlay();
                    } else {
                        play();
                    }
                    uiResume();
                }
                return true;
            }
        });
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, LocaleUtils.getDefaultLocale());
    }


    /**
     * @param videoId 视频ID
     * @param title     视频title
     * @param url       视频封面url
     * @param time      视频时长（毫秒）
     */
    public void initVideoPlay(String videoId, String title, String url, int time) {
        // Only null is rejected; an empty id is accepted and passed to the loader.
        if (videoId == null) {
            throw new IllegalArgumentException("videoId must not null");
        }
        this.videoId = videoId;
        // Cleared so that the first tap on a new video calls play rather than continuePlay.
        isBtnPause = false;
        tvDurationTime.setText(stringForTime(time));
        ImageLoader2.loadImage(mContext, background, url);
        tvDurationTime.setText(stringForTime(time));
        background.setVisibility(View.VISIBLE);
        mVideoStart.setVisibility(View.VISIBLE);

    }

    /**
     * 开始视频播放
     */
    public void play() {
        if (null != container && null != gomeSuperPlayer) {
            // The old parent loses all of its children, not only the container. Detaching is
            // needed because addView throws IllegalStateException for a view that already has a
            // parent.
            if (null != container.getParent()) {
                ((ViewGroup) container.getParent()).removeAllViews();
            }
            background.setVisibility(GONE);
            mVideoStart.setVisibility(GONE);
            priroraPlayerCintainer.addView(container);
            if (null != superPlayerService) {
                superPlayerService.loadVideo(videoId, "1");
            }

        }
    }


    /**
     * Sub-second milliseconds are dropped by integer division. For example, 3725000 ms is 3725 s,
     * which is 1 h, 2 min and 5 s and gives "01:02:05". 65000 ms gives "01:05" because the hours
     * part is left out when it is zero. Hours are not wrapped, so 100 hours prints as "100:…".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 根据屏幕方向切换全屏或窗口播放
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The player is null until setGomePlayContainer has been called, so rotation before
            // then changes nothing.
            if (gomeSuperPlayer != null) {
                gomeSuperPlayer.showFullScreen();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (gomeSuperPlayer != null) {
                gomeSuperPlayer.showPlayWindow();
            }
        }
    }

    public SuperPlayerView getGomeSuperPlayer() {
        return gomeSuperPlayer;
    }


    /**
     * 设置播放容器
     */
    public void setGomePlayContainer(View view, SuperPlayerView superPlayerView) {
        this.container = view;
        this.gomeSuperPlayer = superPlayerView;
        // The loader gets this view as its NetCallBack, so its results arrive in onSuccess and
        // onError. Calling this method again replaces the loader and the player callback.
        superPlayerService = new VideoLoaderImpl(superPlayerView, this);
        this.gomeSuperPlayer.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onPlayEnd() {
                // When playback ends the cover and start button return, and the pause flag is
                // cleared so the next tap reloads through play.
                onStopAndRestPlayer();
            }

            @Override
            public void onBtnPlayResume() {
                uiResume();
            }

            @Override
            public void onBtnPlayPause() {
                uiPause();
            }

            @Override
            public void onRequestError(String errorMsg) {
                // Reached from onError here. It shows the message, then pauses and brings back the
                // cover and start button.
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                onPauseAndRestPlayer();

            }

            @Override
            public void onFloatWindowClick() {

            }
        });

    }

    private void uiResume() {
        isBtnPause = false;
        mVideoStart.setVisibility(GONE);
        tvDurationTime.setVisibility(GONE);
        background.setVisibility(GONE);
    }

    /**
     * Shows the current progress text in the duration label. The cover stays hidden so the paused
     * frame remains visible.
     */
    public void uiPause() {
        isBtnPause = true;
        mVideoStart.setVisibility(VISIBLE);
        tvDurationTime.setVisibility(VISIBLE);
        tvDurationTime.setText(gomeSuperPlayer.getCurrentProgress());
    }

    /**
     * 播放结束，复原布局
     */
    public void onStopAndRestPlayer() {
        isBtnPause = false;
        background.setVisibility(VISIBLE);
        mVideoStart.setVisibility(VISIBLE);

    }

    /**
     * 继续播放
     */
    public void continuePlay() {
        // Resumes the existing playback without asking the loader again.
        if (null != gomeSuperPlayer) {
            gomeSuperPlayer.onResume();
        }
    }

    private void showDelDialog() {
        // A blocking dialog: the positive button resumes the player, and the negative one pauses
        // it and restores the cover.
        new GCommonDialog.Builder(getContext())
                .setTitle("正在使用非wifi数据，继续观看可能会产生流量费")
                .setCancelable(false)
                .setNegativeName("取消播放")
                .setPositiveName("继续播放")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (null != gomeSuperPlayer) {
                            gomeSuperPlayer.onResume();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onPauseAndRestPlayer();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                })
                .build()
                .show();
    }

    private void onPauseAndRestPlayer() {
        gomeSuperPlayer.onPause();
        background.setVisibility(VISIBLE);
        mVideoStart.setVisibility(VISIBLE);
    }


    @Override
    public void onError(String error) {
        // The error is sent through whichever callback the player holds, which is the one set in
        // setGomePlayContainer.
        gomeSuperPlayer.stopLoadingAnimation();
        gomeSuperPlayer.getmPlayerViewCallback().onRequestError(error);
    }

    @Override
    public void onSuccess(VideoResponse.VideoData data) {
        if (data != null) {
            String mVideoUrl = data.getPlayAdress();
            String mTtle = data.getTitle();
            // A null data object or an empty address is dropped without telling the user or the
            // player.
            if (!TextUtils.isEmpty(mVideoUrl)) {
                SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                superPlayerModel.url = mVideoUrl;
                superPlayerModel.title = mTtle;
                gomeSuperPlayer.playWithModel(superPlayerModel);
            }
        }
    }

    @Override
    public void onPlayback(Playback playback) {
    }
}
