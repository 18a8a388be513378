/*
 * Plays a looping ringtone through a SoundPool and, depending on the global sound-and-shake
 * status, a repeating vibration. initSoundPool must run before playback: it releases any earlier
 * pool, stores the context and resource id, and creates the pool and the vibrator. The first
 * playSound loads the sound and starts it from the load-complete callback, and later calls play
 * the loaded sound or resume it. A start time and the accumulated play time let pause and resume
 * track the position. A delayed Handler task marks playback as ended and calls the completion
 * listener once the remaining duration has passed.
 */
package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.cyroza.rtc.GMeetingManager;

public class SoundPoolManager {

    private static SoundPoolManager instance;
    private SoundPool soundPool;
    int soundId;

    boolean isPlaying = false;
    boolean loaded = false;
    static Context context;
    Vibrator vibrator;
    static int resId;

    /**
     * Adds the time since the last start to timeSinceStart. For example, a start at 10000 ms and a
     * pause at 11200 ms add 1200. The pending end task is also removed so that the next playIt
     * reposts it with the shorter remaining time.
     */
    public void pause() {
        if (streamId > 0 && isPlaying) {
            endTime = System.currentTimeMillis();
            timeSinceStart += (endTime -startTime);
            soundPool.pause(streamId);
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            isPlaying = false;
        }
    }

    public void stop() {
        // Resetting timeSinceStart makes the next playIt start a new stream instead of resuming.
        // The vibration below is cancelled even when no stream was ever started.
        if (streamId > 0) {
            timeSinceStart = 0L;//重置timeSinceStart
            if (soundPool != null) {
                soundPool.stop(streamId);
            }
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            isPlaying = false;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void destroy() {
        stop();
        // Clearing loaded makes the next playSound load the resource again into the pool that the
        // next initSoundPool creates.
        loaded = false;
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public void playSound() {
        // Status 0 or 1 plays the sound, and play vibrates on 0 or 2, so status 0 gives both.
        if (GMeetingManager.getInstance().getSoundAndShakeStatus() == 0
                || GMeetingManager.getInstance().getSoundAndShakeStatus() == 1) {
            //播放铃声
            if (!loaded) {
                loadAndPlay();
            } else {
                playIt();
            }
        }
    }

    public void play() {

        playSound();

        if (GMeetingManager.getInstance().getSoundAndShakeStatus() == 0
                || GMeetingManager.getInstance().getSoundAndShakeStatus() == 2) {
            //开始震动
            long[] pattern = {0, 1000, 1000};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes lAudioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                vibrator.vibrate(pattern, 0, lAudioAttributes);
            } else {
                vibrator.vibrate(pattern, 0);
            }
        }
    }

    public static SoundPoolManager getInstance() {
        if (instance == null) {
            synchronized (SoundPoolManager.class) {
                if (instance == null) {
                    instance = new SoundPoolManager();
                }
            }
        }

        return instance;
    }

    public void initSoundPool(Context context, int resId) {
        // Stops and releases the pool from an earlier call before a new one replaces it.
        getInstance().destroy();
        this.context = context;
        this.resId = resId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(16)
                    .setAudioAttributes(attrs).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        vibrator = (Vibrator) this.context.getSystemService(this.context.VIBRATOR_SERVICE);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.listener = listener;
    }

    MediaPlayer.OnCompletionListener listener;

    private void loadAndPlay() {
        // The length is read once per load and used by playIt to schedule the end task. Loading
        // runs asynchronously, so playback starts in the completion callback once loaded is set.
        duration = getSoundDuration(resId);
        soundId = soundPool.load(context, resId, 1);
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            loaded = true;
            playIt();
        });
    }

    int streamId;
    private void playIt() {
        if (!loaded) {
            return;
        }
        if (isPlaying) {
            return;
        }
        Log.d("debug", "start playing..");
        // A loop count of -1 in play repeats the sound continuously.
        if (timeSinceStart == 0) {
            //如果是刚开始播放
            streamId = soundPool.play(soundId, 1, 1, 1, -1, 1);
        } else {
            //如果已经播放过，从暂停的位置继续播放
            soundPool.resume(streamId);
        }
        startTime = System.currentTimeMillis();
        handler = new Handler();
        // The delay is whatever remains of the sound. For example, a duration of 3000 ms with 1200
        // ms already played gives 1800 ms.
        handler.postDelayed(runnable, duration - timeSinceStart);
        isPlaying = true;
    }

    long startTime;
    long endTime;
    Handler handler;
    long duration;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing when playback is no longer marked as playing. Otherwise it clears the
            // flag and calls the listener with a null player.
            if(!isPlaying) {
                return;
            }
            isPlaying = false;
            Log.d("debug", "ending..");
            if (listener != null) {
                listener.onCompletion(null);
            }
        }
    };
    long timeSinceStart = 0;

    //获得时长
    private long getSoundDuration(int id) {
        MediaPlayer player = MediaPlayer.create(context, id);
        // When MediaPlayer.create returns null, the duration is 0, and a fresh start then posts
        // the end task with no delay.
        if (player == null) {
            return 0;
        }
        int duration = player.getDuration();
        player.release();
        return duration;
    }
}
