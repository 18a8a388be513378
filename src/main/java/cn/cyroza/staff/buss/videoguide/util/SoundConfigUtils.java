package cn.cyroza.staff.buss.videoguide.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.cyroza.staff.R;

/**
 * The ringtone of the video guide's notices, one for the app: a notice banner that is swiped away
 * stops it. The screens that take calls apply the phone's sound settings; the call list releases
 * the ringtone. The push notices play it while they show.
 */
public class SoundConfigUtils {

    private static volatile SoundConfigUtils instance;

    /** The ringtone playing now, if any. */
    private MediaPlayer player;
    private Context context;
    /** The phone's ringer is on (not silent or vibrate): a notice rings. */
    private boolean ringerOn = true;

    public static SoundConfigUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundConfigUtils.class) {
                if (instance == null) {
                    instance = new SoundConfigUtils();
                    instance.context = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    /** The sounds of the notices. */
    public enum MusicType {
        /** A customer calls (a call to grab, or one put through to this staff member). */
        NEW_VISTOR(R.raw.called_ring);

        final int rawId;

        MusicType(int rawId) {
            this.rawId = rawId;
        }
    }

    /** Rings the type's sound over and over (one at a time) while the phone's ringer is on. */
    public void play(MusicType type) {
        stop();
        if (!ringerOn) {
            return;
        }
        player = MediaPlayer.create(context, type.rawId);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    /** Stops the ringtone that is playing, if one is. */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** Takes the phone's ringer mode as the notices' sound setting. */
    public void applyConfig() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ringerOn = audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** Frees the ringtone: a playing one stops. */
    public void release() {
        stop();
    }
}
