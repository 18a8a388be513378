/*
 * prepare creates one TXVodPlayer lazily, and later plays reuse it until release drops it. The
 * player's events come back through onPlayerEvent, which drives the view and the optional
 * PlayStatusListener. Besides playing, the flags record the play's state. ended makes a resume
 * start over, seeking mutes progress events during a drag, and pausedInBackground remembers
 * whether onPause stopped a running play. While enabled is false, startPlay and event handling do
 * nothing, but pause, stop, seek and rate still reach the player.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GoodsExplainBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfo;
import com.cyroza.ecmall.zhibobus.liveroom.listener.PlayStatusListener;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomMoreDialog;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.PlaybackView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Playback presenter: plays a finished room's replay (its first replay url) or a goods
 * explanation video on the on-demand player, and reports play state, progress and errors to the
 * {@link PlaybackView}. Progress and seek positions are in seconds.
 */
public class LiveRoomPlaybackPresenterImpl {

    /** Player events by their SDK codes. */
    static final int EVT_PLAY_BEGIN = 2004;
    static final int EVT_PLAY_PROGRESS = 2005;
    static final int EVT_PLAY_END = 2006;
    /**
     * Every negative event is an error. This one is shown as a network failure and any other as a
     * play failure.
     */
    static final int ERR_PLAY_LOST = -2301;

    private final PlaybackView view;
    private TXVodPlayer player;
    private TXCloudVideoView playerView;
    private LiveRoomInfo roomInfo;
    private String playUrl;
    private String scheme;
    private Context context;
    private PlayStatusListener playStatusListener;
    /** Whether the player should run: set by start and resume, cleared by pause and stop. */
    private boolean playing;
    /**
     * Set at the end of play or by a stop; it makes resumePlayer call startPlay instead of
     * resuming.
     */
    private boolean ended;
    /**
     * While a drag is on, progress events are skipped so they do not overwrite the position being
     * dragged.
     */
    private boolean seeking;
    /**
     * The drag position in seconds; onSeekHandle(false) seeks to it.
     */
    private int seekProgress;
    /** Playback is used only while enabled (a goods explanation in a live room). */
    private boolean enabled = true;
    /**
     * While set, resumeOnForeground leaves a play that was paused in the background still paused.
     */
    private boolean windowOpen;
    /**
     * True only when onPause stopped a play that was running, so onResume never starts a play the
     * user had paused.
     */
    private boolean pausedInBackground;

    public LiveRoomPlaybackPresenterImpl(PlaybackView view) {
        this.view = view;
    }

    /** A finished room's replay: the first of its replay urls. */
    public void initPlayer(Context context, TXCloudVideoView playerView, LiveRoomInfo roomInfo, String scheme) {
        // A null room, a null list or an empty list leaves the url null, so startPlay reports a
        // "url" error.
        List<String> urls = roomInfo == null ? null : roomInfo.replayStreamUrlList;
        prepare(context, playerView, roomInfo, scheme, urls == null || urls.isEmpty() ? null : urls.get(0));
        startPlay();
    }

    /** A goods explanation: its video from its start time. */
    public void playGoodsExplain(Context context, TXCloudVideoView playerView, LiveRoomInfo roomInfo,
                                 String scheme, GoodsExplainBean explain) {
        prepare(context, playerView, roomInfo, scheme, explain == null ? null : explain.mediaUrl);
        startPlay();
        // The seek comes after startPlay; with no explain or a start time of 0, play begins at the
        // start.
        if (explain != null && explain.startTime > 0 && player != null) {
            player.seek(explain.startTime);
        }
    }

    private void prepare(Context context, TXCloudVideoView playerView, LiveRoomInfo roomInfo, String scheme, String url) {
        this.context = context;
        this.playerView = playerView;
        this.roomInfo = roomInfo;
        this.scheme = scheme;
        this.playUrl = url;
        // The listener is attached once, with the player, and later prepares only rebind the video
        // view.
        if (player == null) {
            player = new TXVodPlayer(context);
            player.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer p, int event, Bundle param) {
                    onPlayerEvent(event, param);
                }

                @Override
                public void onNetStatus(TXVodPlayer p, Bundle status) {
                }
            });
        }
        player.setPlayerView(playerView);
    }

    void onPlayerEvent(int event, Bundle param) {
        // Every event is dropped while disabled, including the end and errors, so the flags keep
        // their values.
        if (!enabled) {
            return;
        }
        if (event == EVT_PLAY_BEGIN) {
            view.showForegroundImg(false);
            notifyState(true);
        } else if (event == EVT_PLAY_PROGRESS && !seeking) {
            // The bundle gives seconds and the clock text takes milliseconds; e.g. 75 s is
            // formatted from 75000 ms.
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            view.updatePlayProgress(progress, duration, TimeFormatUtils.formatClock(progress * 1000L));
            view.setTotalPlayTime(TimeFormatUtils.formatClock(duration * 1000L));
        } else if (event == EVT_PLAY_END) {
            // The end clears playing and sets ended, so the next resumePlayer restarts from the
            // beginning.
            playing = false;
            ended = true;
            view.updatePlayStatusUI(false, true);
            if (playStatusListener != null) {
                playStatusListener.updatePlayStatus(false, true);
            }
        } else if (event < 0) {
            // On an error only playing is cleared; ended stays as it was, so a resume tries
            // player.resume.
            playing = false;
            view.showPlaybackError(event == ERR_PLAY_LOST ? "network" : "play");
        }
    }

    private void notifyState(boolean isPlaying) {
        // Playing shows (true, false) and paused shows (false, true); the listener's second
        // argument is always true here.
        view.updatePlayStatusUI(isPlaying, !isPlaying);
        if (playStatusListener != null) {
            playStatusListener.updatePlayStatus(isPlaying, true);
        }
    }

    /** Starts the url from the beginning; an error when there is none. */
    public void startPlay() {
        if (player == null || !enabled) {
            return;
        }
        // An empty url or a non-zero return from the player counts as failure; playing and ended
        // are then left unchanged.
        if (TextUtils.isEmpty(playUrl) || player.startPlay(playUrl) != 0) {
            view.showPlaybackError("url");
            return;
        }
        playing = true;
        ended = false;
    }

    public void pausePlayer() {
        // Only a running play pauses; a repeat call, or a call after the end, notifies no one.
        if (player != null && playing) {
            player.pause();
            playing = false;
            notifyState(false);
        }
    }

    /** Resumes a paused play; a play that ended starts again. */
    public void resumePlayer() {
        if (player == null || playing) {
            return;
        }
        if (ended) {
            startPlay();
            return;
        }
        player.resume();
        playing = true;
        notifyState(true);
    }

    public void stopPlay(boolean clearLastFrame) {
        if (player != null) {
            // ended is set even without a player, so a play stopped here restarts from the
            // beginning when resumed.
            player.stopPlay(clearLastFrame);
        }
        playing = false;
        ended = true;
    }

    public void stopPlayback(boolean clearLastFrame) {
        stopPlay(clearLastFrame);
    }

    /** Going to the background pauses a running play; {@link #resumeOnForeground} resumes it. */
    public void pausePlayback() {
        // The flag must be read before pausePlayer, which clears playing.
        pausedInBackground = playing;
        pausePlayer();
    }

    public void resumeOnForeground() {
        // When the window is open the flag stays set, so a later onResume after the window closes
        // still resumes the play.
        if (enabled && pausedInBackground && !windowOpen) {
            pausedInBackground = false;
            resumePlayer();
        }
    }

    public void onPause() {
        pausePlayback();
    }

    public void onResume() {
        resumeOnForeground();
    }

    public void release() {
        // Dropping the player makes the next prepare build a new one with a new listener.
        stopPlay(true);
        player = null;
    }

    public void destroy() {
        release();
        playStatusListener = null;
    }

    public void setPlayRate(float rate) {
        if (player != null) {
            player.setRate(rate);
        }
    }

    /** true when the user starts dragging; false when the drag ends, which seeks. */
    public void onSeekHandle(boolean seekStart) {
        seeking = seekStart;
        // seeking is cleared first so that progress events count again once the seek lands;
        // setSeekProgress must come before this.
        if (!seekStart && player != null) {
            player.seek(seekProgress);
        }
    }

    public void setSeekProgress(int progress) {
        seekProgress = progress;
    }

    /** Shows the seek position as the time played. */
    public void setCurrentTime() {
        // Used during a drag, while progress events are skipped; e.g. 90 is shown as the clock of
        // 90000 ms.
        view.updatePlayProgress(seekProgress, TimeFormatUtils.formatClock(seekProgress * 1000L));
    }

    public boolean getPlayStatus() {
        return playing;
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        playStatusListener = listener;
    }

    public boolean isWindowOpen() {
        return windowOpen;
    }

    public void setWindowOpen(boolean open) {
        windowOpen = open;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showMoreDialog() {
        // Before initPlayer or playGoodsExplain there is no context, so no dialog opens.
        if (context == null) {
            return;
        }
        LiveRoomMoreDialog dialog = new LiveRoomMoreDialog(context, false, true);
        if (roomInfo != null) {
            dialog.setReportedId(String.valueOf(roomInfo.id));
        }
        dialog.show();
    }
}
