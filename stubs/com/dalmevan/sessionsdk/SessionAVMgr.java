// Stand-in for the video session SDK's SessionAVMgr (the first commit's copy loads the SDK's native
// video engine, libsessionsdk_native and its libraries, which no registry serves; a video call
// device and its service are not rebuilt). It keeps the session's state: the meeting joined, the
// camera in use, whether local video is paused and the streams played; no audio or video flows.
package com.dalmevan.sessionsdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class SessionAVMgr {
    private static final SessionAVMgr INSTANCE = new SessionAVMgr();

    private String meetingId;
    private boolean frontCamera = true;
    private boolean localVideoPaused;
    private final Map<Long, SurfaceView> playing = new HashMap<>();

    public static SessionAVMgr getInstance() {
        return INSTANCE;
    }

    /** Joins the meeting; false (no session) without a meeting id. */
    public boolean joinChannel(String host, boolean encrypt, String meeting_id, long senderId) {
        if (TextUtils.isEmpty(meeting_id)) {
            return false;
        }
        meetingId = meeting_id;
        return true;
    }

    public void leaveChannel() {
        meetingId = null;
        playing.clear();
        localVideoPaused = false;
    }

    public void switchCamera(boolean front) {
        frontCamera = front;
    }

    public void pauseLocalVideo() {
        localVideoPaused = true;
    }

    public void resumeLocalVideo() {
        localVideoPaused = false;
    }

    public void playVideo(long streamId, SurfaceView view, float x1, float y1, float x2, float y2,
                          int zOrder, boolean mirror, int scaleMode) {
        playing.put(streamId, view);
    }

    public void unplayVideo(long streamId) {
        playing.remove(streamId);
    }

    public void playAudio(long streamId) {
    }

    public void unplayAudio(long streamId) {
    }

    /** A stream's byte statistics, as its video task reports them: logged. */
    public void Stat_bytes(long streamId, int bandwidth) {
        Log.i("SessionAVMgr", "Stat_bytes uid:" + streamId + " kbps:" + bandwidth);
    }

    /** A stream's bandwidth warning, as its video task reports it: logged. */
    public void BandWidth_Warn(long streamId, int warnCode) {
        Log.i("SessionAVMgr", "BandWidth_Warn uid:" + streamId + " warnCode:" + warnCode);
    }

    /** Whether the engine codes video in hardware: the stand-in has no engine, so it never does. */
    public boolean getSupportHardCodec(boolean encode) {
        return false;
    }

    /** A remote stream's video changed size, as its receiver reports it: logged. */
    public void onVideoSizeChanged(long streamId, int width, int height) {
        Log.i("SessionAVMgr", "onVideoSizeChanged streamId:" + streamId + " " + width + "x" + height);
    }

    /** The video's rotation that the app set: none (0), so the camera follows the display. */
    public int getOrientation() {
        return 0;
    }
}
