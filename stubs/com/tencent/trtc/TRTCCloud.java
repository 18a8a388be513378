// Stand-in for the RTC SDK's engine, which no registry serves: it keeps the room it entered and
// what is shown and heard, and reports entering and leaving to its listener on the main thread.
// There is no RTC server, so no remote user ever joins; no camera, microphone or speaker is used.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    /** The room parameters were not valid. */
    public static final int ERR_ENTER_ROOM_PARAM_INVALID = -3316;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Set<String> mutedRemoteAudio = new HashSet<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCVideoEncParam encoderParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private int audioRoute;
    private int volumeInterval;
    private int localRotation;
    private final Map<String, Integer> remoteRotations = new HashMap<>();
    private String experimentalApi;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Enters the room; the listener hears onEnterRoom, or onError for a bad room or user. */
    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final TRTCCloudListener target = listener;
        if (params == null || params.roomId <= 0 || params.userId == null || params.userId.isEmpty()) {
            mainHandler.post(() -> {
                if (target != null) {
                    target.onError(ERR_ENTER_ROOM_PARAM_INVALID, "invalid room parameters", null);
                    target.onEnterRoom(ERR_ENTER_ROOM_PARAM_INVALID);
                }
            });
            return;
        }
        roomParams = params;
        mainHandler.post(() -> {
            if (target != null) {
                // The entry time is always reported as 1 ms and the scene argument is ignored; the
                // SDK reports the measured time in ms and uses the scene to set up the call.
                target.onEnterRoom(1);
                // Volume is reported once here, with an empty list, and only when evaluation was
                // turned on before entering; the SDK keeps reporting at the set interval while in
                // the room.
                if (volumeInterval > 0) {
                    target.onUserVoiceVolume(new ArrayList<>(), 0);
                }
            }
        });
    }

    /** Leaves the room; the listener hears onExitRoom(0) when a room was entered. */
    public void exitRoom() {
        final boolean wasIn = roomParams != null;
        final TRTCCloudListener target = listener;
        roomParams = null;
        remoteViews.clear();
        if (wasIn) {
            mainHandler.post(() -> {
                if (target != null) {
                    target.onExitRoom(0);
                }
            });
        }
    }

    public void startLocalPreview(boolean front, TXCloudVideoView view) {
        frontCamera = front;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    /** Volume reports every intervalMs while in a room; 0 turns them off. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeInterval = intervalMs;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encoderParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        qosParam = param;
    }

    public void setLocalViewRotation(int rotation) {
        localRotation = rotation;
    }

    public void setRemoteViewRotation(String userId, int rotation) {
        remoteRotations.put(userId, rotation);
    }

    public void callExperimentalAPI(String json) {
        experimentalApi = json;
    }
}
