/*
 * Plays one local voice file at a time through MediaPlayer and inherits proximity-based route
 * switching from its parent. It chooses the earpiece or the speaker from the per-user headset
 * preference. Starting a new clip stops the current one first. stop notifies the callback,
 * releases the player and returns audio to the speaker.
 */
package com.cyroza.im.business.collection.util.voiceplay;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.collection.callback.VoicePlayCallback;

import java.io.File;

public class VoicePlayer<T extends VoicePlayBean> extends ProximityAudioRouter {
	private static final String TAG = "b";
	private MediaPlayer mediaPlayer = null;
	private VoicePlayCallback<T> listener;
	private boolean playing = false;
	/**
	 * Bean of the clip last started. stop reports it to the callback and does not clear it, so a
	 * later stop reports the same bean again.
	 */
	private T currentBean;

	public VoicePlayer(Context context) {
		super(context);
	}

	public VoicePlayer(Context context, VoicePlayCallback<T> listener) {
		super(context);
		this.listener = listener;
	}

	public void play(T bean) {
		if (bean == null) return;
		if (TextUtils.isEmpty(bean.getVoiceLocalPathUrl())) return;
		File file = new File(bean.getVoiceLocalPathUrl());
		if (!file.exists()) {
			LogUtils.logError(TAG, "file is not exists");
			return;
		}
		// Stopping first releases the previous player and fires onVoiceStop for the previous bean
		// before the new clip begins.
		if (mediaPlayer != null) {
			stop();
		}
		mediaPlayer = new MediaPlayer();
		if(AppConfig3.getPreference("voice_mode_headset_"+CommonConfig.getUserId(),false)){
			switchToEarpiece();
		}else{
			switchToSpeaker();
		}
		try {
            mediaPlayer.setDataSource(bean.getVoiceLocalPathUrl());
            // prepare runs synchronously, so an unreadable or unsupported file surfaces here as an
            // exception and goes to the catch block.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the brightness is restored, because the proximity handler may
                    // have dimmed it, and then stop releases the player.
                    Activity a = (Activity) context;
                    Window w = a.getWindow();
                    WindowManager.LayoutParams lp = w.getAttributes();
                    lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    w.setAttributes(lp);
                    stop();
                }
            });
            playing = true;
            currentBean = bean;
            mediaPlayer.start();
            if(listener!=null){
                listener.onVoicePlay(bean);
            }
        } catch (Exception e) {
			LogUtils.logError(TAG, "voice play error : " + e.getMessage());
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// A failed start releases the player and clears the playing flag without calling
			// onVoiceStop.
			playing = false;
		}
	}

	public void stop() {
		if(listener!=null){
			listener.onVoiceStop(false,currentBean);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playing = false;
		switchToSpeaker();
	}

	public boolean isPlaying() {
		return playing;
	}
}
