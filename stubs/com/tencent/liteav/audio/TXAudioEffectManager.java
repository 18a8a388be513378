// Stand-in for the live SDK's audio effects (background music, voice changer, reverb), which no
// registry serves: it keeps the chosen effects and the music that is set to play; no sound is made.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private TXVoiceReverbType reverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;
    private TXVoiceChangerType changerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
    private TXMusicPlayObserver observer;
    private String musicPath;
    private boolean musicPaused;
    private float pitch;
    private int voiceVolume = 100;
    private int musicVolume = 100;
    private int musicPosition;

    public void setVoiceReverbType(TXVoiceReverbType type) {
        reverbType = type;
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        changerType = type;
    }

    public void setMusicObserver(TXMusicPlayObserver observer) {
        this.observer = observer;
    }

    /** Starts the music and tells the observer; a missing file fails with -1. */
    public boolean startPlayMusic(String path) {
        boolean found = path != null && new java.io.File(path).isFile();
        musicPath = found ? path : null;
        musicPaused = false;
        musicPosition = 0;
        if (observer != null) {
            observer.onStart(0, found ? 0 : -1);
        }
        return found;
    }

    public void pausePlayMusic() {
        musicPaused = true;
    }

    public void resumePlayMusic() {
        musicPaused = false;
    }

    public void stopPlayMusic() {
        if (musicPath != null && observer != null) {
            observer.onComplete(0, 0);
        }
        musicPath = null;
    }

    public void setMusicPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setVoiceVolume(int volume) {
        voiceVolume = volume;
    }

    public void setMusicVolume(int volume) {
        musicVolume = volume;
    }

    /** Returns false when no music is set. */
    public boolean seekMusicToPosInMS(int position) {
        if (musicPath == null) {
            return false;
        }
        musicPosition = position;
        return true;
    }

    /** The music set to play, or null. */
    public String getMusicPath() {
        return musicPath;
    }

    /** Where the music was last sought to, in ms. */
    public int getMusicPosition() {
        return musicPosition;
    }

    /** The length of the music file in ms, 0 when it can't be read. */
    public long getMusicDurationInMS(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
