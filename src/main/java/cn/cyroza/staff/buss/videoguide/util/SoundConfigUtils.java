package cn.cyroza.staff.buss.videoguide.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The ringtone of the video guide's notices, one for the app: a notice banner that is swiped away
 * stops it. (Its play and the sound settings come in with their callers, the push notices.)
 */
public class SoundConfigUtils {

    private static volatile SoundConfigUtils instance;

    /** The ringtone playing now, if any. */
    private MediaPlayer player;

    public static SoundConfigUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundConfigUtils.class) {
                if (instance == null) {
                    instance = new SoundConfigUtils();
                }
            }
        }
        return instance;
    }

    /** Stops the ringtone that is playing, if one is. */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
