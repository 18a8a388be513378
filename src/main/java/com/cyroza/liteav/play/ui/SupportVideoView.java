/*
 * Plays one video URL inside a self-inflated layout with a TXVodPlayer, a tap-to-pause icon and a
 * disabled seek bar. initIVView must run first: it binds the progress bar and creates the player,
 * and until then taps do nothing to playback. The player's event listener feeds
 * updateVideoProgress, which keeps the bar position in the progress field. The same listener shows
 * or hides the pause icon and bar through stopPlay and setPauseView. Taps go through clickResume
 * and tagleViewEVent, which keep isPlaying, the icon, the bar and the player in step.
 */
package com.cyroza.liteav.play.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyroza.liteav.play.R;
import com.cyroza.liteav.play.view.DialogPointSeekBar;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * 服务于im视频播放的逻辑处理类
 */
public class SupportVideoView extends RelativeLayout {
    private String mVideoUrl;
    private String TAG = "IMVideoActivity";
    private TXVodPlayer mTXVodPlayer; //网络视频播放器
    private TXCloudVideoView mVideoView; //网络视频播放控件
    private TXVodPlayConfig mPlayConfig; //网络视频播放配置
    private DialogPointSeekBar mBarProgress; // 视频播放器进度条
    private View pauseView;
    private View mPlayerIvPause;
    /**
     * Bar position in seek bar units, from 0 to the bar's max, not milliseconds; written by
     * updateVideoProgress and shown whenever the pause icon appears.
     */
    private int progress;
    /**
     * Total length in whole seconds, since the listener divides the millisecond duration by 1000
     * before updateVideoProgress stores it; onStopTrackingTouch scales it by the bar fraction.
     */
    private int mDuration;
    /**
     * Set true by clickResume, and set false by tagleViewEVent only when that method is given a
     * pause view.
     */
    private boolean isPlaying;

    public SupportVideoView(Context context) {
        super(context);
        initView();
    }

    public SupportVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SupportVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search them.
        View.inflate(getContext(), R.layout.superplayer_im_video_view, this);
        mVideoView = findViewById(R.id.video_view);
        pauseView = findViewById(R.id.player_iv_pause);
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pause icon always resumes, whatever state the player is in.
                clickResume(pauseView, mBarProgress);
            }
        });
        // Taps made before initIVView has created mTXVodPlayer are ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTXVodPlayer == null) {
                    return;
                }
                //如果视频在播放
                if (mTXVodPlayer.isPlaying()) {
                    //暂停视频播放
                    tagleViewEVent(pauseView, mBarProgress);
                }
                //如果视频暂停
                else {
                    //继续视频播放
                    clickResume(pauseView, mBarProgress);
                }
            }
        });
    }


    /**
     * 初始化im视频播放的相关View集初始参数设置
     *
     * @param videoUrl 要播放的 Im视频地址
     * @return 返回初始化是否成功标志
     */
    public boolean initIVView(String videoUrl) {
        //保存视频地址
        this.mVideoUrl = videoUrl;
        // Binding the bar before the player exists means early progress events are not dropped by
        // the null check in updateVideoProgress.
        initProgressView();
        //创建网络视频播放配置参数
        mPlayConfig = new TXVodPlayConfig();

        // getExternalFilesDir can return null when external storage is unavailable; the cache
        // folder is then left unset and only the item limit applies.
        File externalFilesDir = getContext().getExternalFilesDir(null);
        if (externalFilesDir != null) {
            //设置播放器缓存文件目录路径
            mPlayConfig.setCacheFolderPath(externalFilesDir.getAbsolutePath() + "/spcache");
        }

        //设置最大缓存 5个播放文件
        mPlayConfig.setMaxCacheItems(5);
        //依据Context和mPlayConfig创建网络视频播放器实例 mTXVodPlayer,在此开启播放消息监听
        mTXVodPlayer = new TXVodPlayer(getContext());
        // The listener is attached before startPlay so that no early event is missed.
        mTXVodPlayer.setVodListener(new VodPlayListener());
        mTXVodPlayer.setConfig(mPlayConfig);
        // With auto play off, playback is driven by the resume calls in the tap handlers and in
        // the listener.
        mTXVodPlayer.setAutoPlay(false);
        mTXVodPlayer.enableHardwareDecode(true);

        //以mVideoView为显示设备加载网络视频播放器实例
        mTXVodPlayer.setPlayerView(mVideoView);
        //设置画面渲染模式
        mTXVodPlayer.setRenderMode(1);
        // 启动网络视频播放
        int startedCode = mTXVodPlayer.startPlay(mVideoUrl);
        //返回视频播放开启结果
        return startedCode == 0;
    }

    /**
     * 重新开始播放
     *
     * @param view         暂停图标
     * @param mBarProgress 进度条
     */
    private void clickResume(View view, DialogPointSeekBar mBarProgress) {
        // isPlaying is set before the null checks, so it turns true even when no player exists
        // yet.
        isPlaying = true;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }

        if (mBarProgress != null) {
            mBarProgress.hide();
        }
    }

    /**
     * 暂停播播放
     *
     * @param view         暂停图标
     * @param mBarProgress 进度条
     */
    private void tagleViewEVent(View view, DialogPointSeekBar mBarProgress) {
        // Both callers pass pauseView, which is set in initView.
        if (view != null) {
            isPlaying = false;
            view.setVisibility(View.VISIBLE);
        }

        if (mBarProgress != null) {
            // The bar shows the last position stored by updateVideoProgress, not a fresh query of
            // the player.
            mBarProgress.setProgress(progress);
            mBarProgress.show();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    //获取进度条控件
    private void initProgressView() {
        //获取视频播放器进度条
        mBarProgress = findViewById(R.id.player_seekbar_progress);
        //禁用进度条
        mBarProgress.setEnabled(false);
        //绑定进度条监听器
        mBarProgress.setOnSeekBarChangeListener(mBarChangeListener);
    }

    // 设置进度条滚动变化相关监听器
    private DialogPointSeekBar.OnSeekBarChangeListener mBarChangeListener = new DialogPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(DialogPointSeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(DialogPointSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(DialogPointSeekBar seekBar) {
            // Reads the bar itself rather than the callback argument, and works in bar units.
            int progress = mBarProgress.getProgress();
            int max = mBarProgress.getMax();

            // Out-of-range values return before any seek, so the player keeps its position.
            if (progress < 0 || progress > max) {
                return;
            }
            // 对视频进行跳转
            int position = (int) (mDuration * ((float) progress / (float) max));
            if (mTXVodPlayer == null) {
                return;
            }
            // position is in seconds because mDuration is: with mDuration 120, max 100 and
            // progress 25 it is 120 × 0.25 = 30. If max is 0, only progress 0 passes the range
            // check; 0/0 gives NaN, and the int cast turns that into 0.
            mTXVodPlayer.seek(position);
            // Playback resumes after every seek, even one made while paused, but the pause icon
            // and isPlaying are not updated here.
            mTXVodPlayer.resume();
        }
    };

    /**
     * 停止TXVodPlayer播放视频
     */
    public void onDestroy() {
        if (mTXVodPlayer != null) {
            // The player object stays assigned after stopPlay, so later resume or pause calls
            // still go to it.
            mTXVodPlayer.stopPlay(true);
        }
    }

    /**
     * 恢复TXVodPlayer播放视频
     */
    public void resume() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    /**
     * 暂停TXVodPlayer播放视频
     */
    public void pause() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    /**
     * 暂停视频并显示暂停图标和进度条
     */
    private void stopPlay() {
        // Pausing goes through pause() rather than tagleViewEVent, so isPlaying is left unchanged.
        pause();
        setPauseView(true);
    }

    /**
     * 设置暂停图标显示和隐藏
     *
     * @param flag 是否显示暂停图标
     */
    public void setPauseView(boolean flag) {
        // Needs initIVView to have run first, because mBarProgress is only looked up there.
        pauseView.setVisibility(flag ? VISIBLE : GONE);
        if (flag) {
            mBarProgress.setProgress(progress);
            mBarProgress.show();
        } else {
            mBarProgress.hide();
        }
    }


    // 网络视频播放消息监听类
    private class VodPlayListener implements ITXVodPlayListener {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            // Every event except the progress one is logged under the tag dddd.
            if (i != 2005) {
                Log.d("dddd", "i=" + i);
            }
            switch (i) {
                case 2005:
                    //播放进度事件 更新进度条进度和总时长
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                    updateVideoProgress(progress / 1000, duration / 1000);
                    break;
                case 2006:
                    //暂停播放，进度条显示停止播放图标
                    stopPlay();
                    break;
                case 2003:
                    //隐藏暂停图标
                    setPauseView(false);
                    break;
                // These codes are matched only to do nothing, the same as the default branch.
                case -2301:
                case -2302:
                case -2303:
                case -2304:
                case -2305:
                case -2306:
                case -2307:
                    //播放错误事件不做处理
                    break;
                case 2004:
                    //隐藏暂停图标
                    setPauseView(false);
                    break;
                case 2007:
                    break;
                case 2013:
                    //继续播放
                    mTXVodPlayer.resume();
                    break;
                case 2009:
                    int width = bundle.getInt("EVT_PARAM1");
                    int height = bundle.getInt("EVT_PARAM2");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    }

    /**
     * 更新视频播放进度和时长
     *
     * @param position 播放视频的位置
     * @param duration 播放视频的总时长
     */
    public void updateVideoProgress(int position, int duration) {
        // Returns before initIVView has bound the bar, so such updates change neither mDuration
        // nor progress.
        if (this.mBarProgress == null) {
            return;
        }
        long pos = position < 0 ? 0 : position;
        mDuration = duration < 0 ? 0 : duration;
        // percent defaults to 1 for a zero duration, so with duration 0 and position 5 progress
        // becomes the bar's max.
        float percent = 1;
        if (mDuration > 0) {
            percent = (float) pos / mDuration;
        }

        // A zero position forces 0 percent, which the range check below then rejects.
        if (pos == 0) {
            percent = 0;
        }

        // progress only changes for a fraction in (0, 1]: position 30 of 120 with max 100 gives
        // 0.25 and progress 25, while position 0 or a position past the duration keeps the
        // previous value.
        if (percent > 0 && percent <= 1) {
            progress = Math.round(percent * mBarProgress.getMax());
        }
    }
}
