/*
 * A player view that lays a cover image, a start area and a duration label over a SuperPlayerView.
 * It asks VideoLoaderImpl for the playback address and plays the URL that comes back.
 * initVideoPlay must run first to set the video id and cover. A touch on the start area then
 * plays, resumes a paused video, or first shows a data-cost dialog on a non-Wi-Fi network. The
 * isBtnPause flag and the visibility of the start area together form the overlay state that
 * onResume, showFloatWindow and the player callbacks read and change.
 */
package com.cyroza.liteav.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.ecmall.player.BaseSuperVideoMediaPlayer;
import com.cyroza.ecmall.player.PlayClickListener;
import com.cyroza.ecmall.player.PlayStartListener;
import com.cyroza.ecmall.player.PlayStopListener;
import com.cyroza.liteav.api.VideoLoader;
import com.cyroza.liteav.api.VideoLoaderImpl;
import com.cyroza.liteav.api.bean.VideoResponse;
import com.cyroza.liteav.api.model.NetCallBack;
import com.cyroza.liteav.api.model.Playback;
import com.cyroza.liteav.play.utils.NetworkUtils;
import com.cyroza.liteav.play.view.TCDialog;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.Formatter;
import java.util.List;

public class SuperVideoMediaPlayer extends BaseSuperVideoMediaPlayer implements NetCallBack {

    /**
     * Set only when play() runs while a start listener is present; the data-cost dialog uses it to
     * choose between resuming and a fresh play().
     */
    private boolean isPlayStart = false;
    private final Context mContext;
    private final LayoutInflater layoutInflater;


    private FrameLayout mVideoStart;
    private ImageView background;
    private TextView tvDurationTime;
    private ImageView mIvStart;
    private ImageView mIvMute;

    /**
     * 默认显示网络费用提示 true:需要绘制 false:不需要
     */
    private static boolean isNeetPrompt = true;

    /**
     * True after the user pauses through the player button or the float close button. It becomes
     * false again after uiResume, release or the end of playback. It decides whether a tap on the
     * start area resumes the video or loads it again.
     */
    private boolean isBtnPause;
    private PlayStartListener mPlayStartListener;
    private PlayStopListener playStopListener;
    private PlayClickListener onClickPlayListener;
    private String videoId;
    private boolean mute;
    private FrameLayout priroraPlayerCintainer;
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;

    // 请求视频服务
    private VideoLoader superPlayerService;
    /**
     * Created once in initView and never replaced; play() re-adds it if it has been removed from
     * its container.
     */
    private SuperPlayerView priroraPlayer;

    public SuperVideoMediaPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperVideoMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context and inflater must be set before initView, because initView inflates the
        // layout and builds the player with them.
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);

        initView();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        initSuperVodGlobalSetting();
        // Passing this view as root attaches the layout to it and returns this view, so the
        // lookups below search within this player.
        View view = layoutInflater.inflate(R.layout.superplayer_video_player_view, this);


        //play主界面
        priroraPlayerCintainer = (FrameLayout) view.findViewById(R.id.gome_play_container);

        priroraPlayer = new SuperPlayerView(mContext);
        priroraPlayerCintainer.addView(priroraPlayer);
        priroraPlayer.setActivityFull(true, priroraPlayerCintainer);


        /**
         * 请求视频服务
         *
         */
        superPlayerService = new VideoLoaderImpl(priroraPlayer, this);


        // Player events are mapped back onto the overlay. Closing the float window or pressing
        // pause shows the start area, and resume hides it. The end of playback and request errors
        // bring back the cover.
        priroraPlayer.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onClickFloatCloseBtn() {
                onPause();
                uiPause();
            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onRequestError(String statusMsg) {
                // Shows the message, pauses the player and restores the cover and start area
                // without resetting the player.
                Toast.makeText(getContext(), statusMsg, Toast.LENGTH_LONG).show();
                onPauseAndRestPlayer();
            }

            @Override
            public void onPlayEnd() {
                // Shows the cover and start area and notifies the stop listener, but leaves the
                // player itself untouched.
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
            public void onFloatWindowClick() {

            }
        });


        mVideoStart = (FrameLayout) view.findViewById(R.id.video_fl_start);

        background = (ImageView) view.findViewById(R.id.iv_background);
        // Consuming every touch keeps touches on the cover from passing to views behind it.
        background.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        tvDurationTime = (TextView) view.findViewById(R.id.tv_duration_time);
        mIvStart = (ImageView) view.findViewById(R.id.iv_start);
        mIvMute = (ImageView) view.findViewById(R.id.iv_mute);


        mIvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The toggle happens only once the VOD player exists, so taps before the first
                // playback leave both mute and the icon unchanged.
                if (priroraPlayer.getmVodPlayer() != null) {
                    mute = !mute;
                    mIvMute.setImageResource(mute ? R.drawable.superplayer_mute : R.drawable.superplayer_no_mute);
                    priroraPlayer.getmVodPlayer().setMute(mute);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mVideoStart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN acts. Returning true for every event claims the whole gesture,
                // so the later MOVE and UP events arrive here and are ignored.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Because && binds tighter than ||, this reads as (listener set and not
                    // intercepting) or no listener. A listener whose interceptClick returns true
                    // blocks playback.
                    if (onClickPlayListener != null && !onClickPlayListener.interceptClick() || onClickPlayListener == null) {

                        //wifi数据直接播放
                        if (NetworkUtils.isNotWifi(getContext())) {
                            //非 wifi 情况下
                            if (isNeetPrompt) {

                                // The dialog appears while isNeetPrompt is true. Once the user
                                // confirms it the flag turns false, and later taps only show a
                                // warning toast.
                                showStartDialog();
                            } else {
                                Toast.makeText(getContext(), "当前是非WiFi环境，请注意流量消耗", Toast.LENGTH_LONG).show();
                                // A user-paused video resumes the existing stream through
                                // continuePlay; otherwise play asks the loader for the address
                                // again.
                                if (isBtnPause) {
                                    continuePlay();
                                } else {
                                    play();
                                }
                            }
                        } else {
                            if (isBtnPause) {
                                continuePlay();
                            } else {
                                play();
                            }

                        }

                    }
                }
                return true;
            }
        });
    }

    /**
     * 超级播放器的全局设置
     */
    private void initSuperVodGlobalSetting() {
        int smallBigWindowCloseImgWidth = (int) getResources().getDimension(R.dimen.dim_123dp);
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        if (screenWidth > 0) {
            // Example: on a screen 1080 pixels wide, 1080 / 100 * 36 = 388.8, which casts to 388,
            // so the window is 388 by 388. A width of 0 or less keeps the dim_123dp size.
            smallBigWindowCloseImgWidth = (int) (screenWidth / 100f * 36f);
        }
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        prefs.enabled = true;
        prefs.playerRect = new SuperPlayerGlobalConfig.TXRect();
        prefs.playerRect.x = screenWidth - (int) getResources().getDimension(R.dimen.dim_10dp);
        prefs.playerRect.y = (int) getResources().getDimension(R.dimen.dim_60dp);
        prefs.playerRect.width = smallBigWindowCloseImgWidth;
        prefs.playerRect.height = smallBigWindowCloseImgWidth;
        // These writes overwrite whatever other code set in the shared singleton, each time a
        // player view is constructed.
        prefs.retryCount = 5;
        prefs.fullScreenEnabled = true;
        prefs.displayMode = 1;
    }


    /**
     * 初始化视频播放必要参数
     *
     * @param videoId  视频 id
     * @param coverUrl 封面
     */
    @Override
    public void initVideoPlay(String videoId, String title, String coverUrl, int vodTime) {
        if (videoId == null) {
            // Null is rejected because play() later hands videoId to the loader.
            throw new IllegalArgumentException("videoId must not null");
        }
        this.videoId = videoId;

        // A vodTime of zero or less hides the label, and the two-argument overload always passes
        // 0. The label text is filled in only by uiPause, with the current progress.
        if (vodTime <= 0) {
            tvDurationTime.setVisibility(GONE);
        } else {
            tvDurationTime.setVisibility(VISIBLE);
        }

        // If the cover fails to load, the grey default drawable is used instead.
        ImageManager.getInstance().with(getContext().getApplicationContext()).load(coverUrl)
                .error(R.drawable.superplayer_default_grey).resize(R.drawable.superplayer_default_grey)
                .into(background);
        background.setVisibility(VISIBLE);
        mVideoStart.setVisibility(VISIBLE);

    }

    @Override
    public void initVideoPlay(String videoId, String coverUrl) {
        initVideoPlay(videoId, "", coverUrl, 0);
    }

    @Override
    public void onPause() {
        if (priroraPlayer != null) {
            priroraPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        //不是暂停状态，并且开始按钮未显示 就播放播放器
        if (!isBtnPause && !mVideoStart.isShown()) {
            if (priroraPlayer != null) {
                priroraPlayer.onResume();
            }
        }
    }

    /**
     * 点击继续播放调用
     */
    public void continuePlay() {
        if (priroraPlayer != null) {
            // The overlay is cleared before the player resumes; with no player, nothing changes at
            // all.
            uiResume();
            priroraPlayer.onResume();
        }
    }

    private void uiResume() {
        isBtnPause = false;
        mVideoStart.setVisibility(GONE);
        tvDurationTime.setVisibility(GONE);
        background.setVisibility(GONE);
    }


    /**
     * 点击按钮暂停调用
     */
    public void uiPause() {
        // Unlike onPauseAndRestPlayer, this leaves the cover hidden, so the paused frame stays
        // visible behind the start button.
        isBtnPause = true;
        mVideoStart.setVisibility(VISIBLE);
        tvDurationTime.setVisibility(VISIBLE);
        // The duration label is reused to show the current playback progress.
        tvDurationTime.setText(priroraPlayer.getCurrentProgress());
    }

    @Override
    public boolean isPlaying() {
        return priroraPlayer.isPlaying();
    }

    @Override
    public boolean isPlayStop() {
        return priroraPlayer.isPlayStop();
    }

    public void play() {
        uiResume();
        // Posts the plain string "startPlayer" on the default EventBus, so String subscribers
        // learn that this player started.
        EventBus.getDefault().post("startPlayer");

        // indexOfChild returns -1 when the player is not a child, so it is re-attached only in
        // that case.
        if (priroraPlayerCintainer.indexOfChild(priroraPlayer) < 0) {
            priroraPlayerCintainer.addView(priroraPlayer);
        }
        // Playback begins only when the loader calls onSuccess or onPlayback with an address;
        // failures come back through onError.
        superPlayerService.loadVideo(videoId, "1");
        // When no start listener is set, isPlayStart stays false, so the dialog then always calls
        // play().
        if (mPlayStartListener != null) {
            isPlayStart = true;
            mPlayStartListener.onPlayStart(true);
        }
    }

    @Override
    public void onDestory() {
        if (priroraPlayer != null) {
            priroraPlayer.onDestroy();
        }
    }

    @Override
    public void setNeetPrompt(boolean neetPrompt) {
        // isNeetPrompt is static, so this setting applies to every instance in the process and
        // outlives this one.
        isNeetPrompt = neetPrompt;
    }

    private void showStartDialog() {

        //setPositiveName 开始播放的值
        //setNegativeName 不播放的值
        new TCDialog.Builder(getContext()).setTitle("您正在使用非WiFi数据，继续播放会产生流量费用")
                .setCancelable(false)
                .setNegativeName("取消").setPositiveName("继续播放").setPositiveCallBack(new TCDialog.PositiveCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Confirming clears the static prompt flag, so later taps in any instance skip the
                // dialog. A video that has already started resumes instead of loading again.
                if (priroraPlayer != null) {

                    isNeetPrompt = false;
                    //重播
                    if (isPlayStart) {
                        onResumeAndPlayer();
                    } else {
                        play();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setNegativeCallBack(new TCDialog.NegativeCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cancel pauses the player and brings back the cover and start area.
                onPauseAndRestPlayer();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).build().show();
    }

    @Override
    public void onPauseAndRestPlayer() {
        if (priroraPlayer != null) {
            priroraPlayer.onPause();
        }
        background.setVisibility(VISIBLE);
        mVideoStart.setVisibility(VISIBLE);
    }

    @Override
    public void release() {
        // Like onStopAndRestPlayer, this clears the pause flag, shows the cover and start area and
        // notifies the stop listener; it also resets the player.
        isBtnPause = false;
        background.setVisibility(VISIBLE);
        mVideoStart.setVisibility(VISIBLE);

        if (priroraPlayer != null) {
            priroraPlayer.resetPlayer();
        }
        if (playStopListener != null) {
            playStopListener.onPlayStop();
        }
    }


    public void onStopAndRestPlayer() {
        isBtnPause = false;
        background.setVisibility(VISIBLE);
        mVideoStart.setVisibility(VISIBLE);

        if (playStopListener != null) {
            playStopListener.onPlayStop();
        }
    }

    @Override
    public void onResumeAndPlayer() {
        if (priroraPlayer != null) {
            // Resumes the player and hides the cover and start area, so a following onResume
            // passes its start-area check.
            priroraPlayer.onResume();
        }
        background.setVisibility(GONE);
        mVideoStart.setVisibility(GONE);
    }


    @Override
    public String getVideoId() {
        return videoId;
    }

    public boolean isPlayerFull() {
        // Without a player, the view never counts as full screen.
        if (priroraPlayer != null) {
            return priroraPlayer.isFullScreen();
        }
        return false;
    }

    @Override
    public void showFloatWindow() {
        //用户手动暂停不允许开启  并且是非全屏状态才允许
        if (!isBtnPause && !priroraPlayer.isFullScreenFromFloat() && !mVideoStart.isShown()) {
            priroraPlayer.showFloatWindow();
        }
    }

    @Override
    public void scrollshowPlayWindow() {
        //不在全屏才 放屏
        if (!isPlayerFull()) {
            priroraPlayer.showPlayWindow();
        }
    }

    /**
     * 点击事件控制监听 返回 true：拦截处理
     */
    public interface onClickPlayListener extends PlayClickListener {
    }


    @Override
    public void setOnClickPlayListener(PlayClickListener l) {

        this.onClickPlayListener = l;
    }

    /**
     * 开始事件通知监听
     */
    public interface OnPlayStartListener extends PlayStartListener {

    }

    @Override
    public void setOnPlayStartListener(PlayStartListener l) {
        this.mPlayStartListener = l;
    }

    @Override
    public void setOnPlayStopListener(PlayStopListener l) {
        this.playStopListener = l;
    }


    @Override
    public boolean onVDKeyDown(int keyCode, KeyEvent event) {

        // Back first leaves full screen, returning to the float window if full screen was entered
        // from it. Otherwise it shrinks an enlarged float window back to float. It returns true
        // when it consumes Back, and false so the host handles it in every other case.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isPlayerFull()) {
                priroraPlayer.showPlayWindow();
                if (priroraPlayer.isFullScreenFromFloat()) {

                    priroraPlayer.showFloatWindow();
                }
                return true;
            }

            if (priroraPlayer.isShowWindowFull()) {
                priroraPlayer.closeBigWindowFull();
                priroraPlayer.showFloatWindow();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public void onPlayback(Playback body) {
        if (body != null) {
            List<String> playBackContentSet = body.getAddress();
            // Only the first address is played. A null body, a null list or an empty list leaves
            // the player unchanged.
            if (playBackContentSet != null && playBackContentSet.size() > 0) {
                String playURL = playBackContentSet.get(0);
                SuperPlayerModel p = new SuperPlayerModel();
                p.url = playURL;
                p.title = body.getTitle();
                priroraPlayer.playWithModel(p);

            }
        }

    }

    @Override
    public void onError(String errorMsg) {
        // Stops the loading animation, then goes through the player's view callback like a request
        // error: a toast plus the cover and start area again.
        priroraPlayer.stopLoadingAnimation();
        priroraPlayer.getmPlayerViewCallback().onRequestError(errorMsg);
    }

    @Override
    public void onSuccess(VideoResponse.VideoData videoData) {
        if (videoData != null) {
            String playURL = videoData.getPlayAdress();
            String videoTitle = videoData.getTitle();
            // A null or empty address plays nothing and reports no error.
            if (!TextUtils.isEmpty(playURL)) {
                SuperPlayerModel superPlayerModel =
                        new SuperPlayerModel();

                superPlayerModel.url = playURL;
                superPlayerModel.title = videoTitle;
                priroraPlayer.playWithModel(superPlayerModel);
            }

        }

    }

    /**
     * 静音设置开关
     */
    public void setMute(boolean isMute) {
        this.mute = isMute;
        if (mIvMute != null) {
            // The icon is visible only while muted, and the player receives the same value.
            mIvMute.setVisibility(isMute ? VISIBLE : GONE);
        }
        if (priroraPlayer != null) {

            priroraPlayer.setMute(isMute);
        }
    }

    public void setPauseResource(int resId) {
        // Non-positive ids are ignored. An exception from a bad id is printed rather than thrown.
        if (mIvStart != null && resId > 0) {
            try {
                mIvStart.setImageResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideBottomController() {
        if (priroraPlayer == null) {
            return;
        }
        priroraPlayer.hideLayoutBottom();

        if (priroraPlayerCintainer == null) {
            return;
        }
    }
}
