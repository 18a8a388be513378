/*
 * Plays the voice prompt for each liveness action from raw resources through one MediaPlayer.
 * doPlay resets the player and starts the new clip once it has prepared. After close, every method
 * does nothing because the player is null.
 */
package com.megvii.gomelivenesslib.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.megvii.gomelivenesslib.R;
import com.megvii.livenessdetection.Detector;

/**
 * 动作提示音
 */
public class IMediaPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    public IMediaPlayer(Context context) {
        this.context = context;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void doPlay(int rawId) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.reset();
        // The descriptor closes when the try ends. prepareAsync returns at once, and playback
        // starts in the prepared listener.
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawId)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failed load is only logged, so that prompt is skipped without any other signal.
            e.printStackTrace();
        }
    }

    /** “非常好”之后播放下一个动作的提示音 */
    public void setOnCompletionListener(final Detector.DetectionType type) {
        if (mediaPlayer != null) {
            // One-shot: when the current clip ends, this plays the action's prompt and clears
            // itself so later clips do not trigger it again.
            mediaPlayer.setOnCompletionListener(mp -> {
                doPlay(getSoundRes(type));
                mp.setOnCompletionListener(null);
            });
        }
    }

    public int getSoundRes(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return R.raw.meglive_eye_blink;
            case MOUTH:
                return R.raw.meglive_mouth_open;
            case POS_PITCH:
                return R.raw.meglive_pitch_down;
            case POS_YAW:
                return R.raw.meglive_yaw;
            default:
                // Any other type falls back to the well-done clip.
                return R.raw.meglive_well_done;
        }
    }

    public void close() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
