/*
 * Builds its audio services and SoundPool on the first play, using the context from setContext or
 * the application. After that it re-reads the ringer mode on every call. Silent and vibrate modes
 * give a 2000 ms vibration. Normal mode reloads the ringtone and vibrates; the load-complete
 * listener plays the sound at the ring stream's relative volume.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.mim.R;

/**
 * Plays the new-message alert according to the current ringer mode.
 */
public class NotificationSoundManager {

    private int ringerMode;
    private SoundPool soundPool;
    /**
     * 0 means no sample is loaded yet; updated both by load and by the load-complete listener.
     */
    private int soundId;
    private Vibrator vibrator;
    private AudioManager audioManager;

    /**
     * Guards the one-time setup, so services come from whichever context is present at the first
     * play.
     */
    private boolean initialized;
    private Context context;

    private NotificationSoundManager() {

    }

    /**
     * Double-checked creation; the volatile field below makes the published instance visible to
     * all threads.
     */
    public static NotificationSoundManager getInstance() {
        if (instance == null) {
            synchronized (NotificationSoundManager.class) {
                if (instance == null) {
                    instance = new NotificationSoundManager();
                }
            }
        }

        return instance;
    }

    private static volatile NotificationSoundManager instance = null;

    /**
     * Services are chosen only on the first play; after that, this context is used only for
     * loading the ringtone.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void play() {
        initSound();

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                // Silent mode vibrates too, just as vibrate mode does.
                vibrator.vibrate(2000);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // The previous sample is unloaded so the pool holds one. Playback happens later in
                // the load-complete listener, not in this method.
                if (soundId != 0) {
                    soundPool.unload(soundId);
                }
                if (context != null) {
                    soundId = soundPool.load(context, R.raw.defaultringtone, 1);
                } else {
                    soundId = soundPool.load(AppBuss.mApplication, R.raw.defaultringtone, 1);
                }
                vibrator.vibrate(2000);
                break;
            default:
                break;
        }
    }

    private void initSound() {
        // Ringer mode is read again on every call, so later changes to it are picked up by
        // play.
        if (!initialized) {
            if (context != null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                audioManager = (AudioManager) AppBuss.mApplication.getSystemService(Context.AUDIO_SERVICE);
                vibrator = (Vibrator) AppBuss.mApplication.getSystemService(Context.VIBRATOR_SERVICE);
            }

            if (audioManager != null) {
                ringerMode = audioManager.getRingerMode();
            }
            // API 21 and later use the Builder and the older constructor is used below; both give
            // one stream on the system stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundId = sampleId;
                    // Plays at the ring stream's relative volume: 5 of 7 gives about 0.714 on both
                    // channels, with priority 1, no loop and rate 1.
                    float volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING)
                            / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                    soundPool.play(sampleId, volumeCurrent, volumeCurrent, 1, 0, 1f);
                }
            });

            // Setup is not repeated, so every later load reuses this pool and listener.
            initialized = true;
        }
        if (audioManager != null) {
            ringerMode = audioManager.getRingerMode();
        }
    }
}
