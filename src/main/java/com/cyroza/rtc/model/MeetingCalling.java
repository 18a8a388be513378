/*
 * Abstract call controller that hands out one process-wide MeetingCallingImpl, created lazily and
 * torn down on request. Its abstract methods cover placing single or group calls, accepting,
 * rejecting and hanging up, local camera and microphone control, remote video views and rotation,
 * audio muting, and registering MeetingCallingDelegate listeners for call events.
 */
package com.cyroza.rtc.model;

import android.content.Context;

import com.cyroza.rtc.model.impl.MeetingCallingImpl;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public abstract class MeetingCalling {
    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * half-constructed instance.
     */
    private volatile static MeetingCalling sTRTCCalling;

    public interface ActionCallBack {
        void onSuccess();

        void onError(int errCode, String errMsg);
    }

    /**
     * Values for the callType argument of call and groupCall.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_VIDEO_CALL = 1;
    public static final int TYPE_AUDIO_CALL = 2;

    /**
     * Only the first call's context is used to build the instance; later calls return the existing
     * one and ignore their argument.
     */
    public static MeetingCalling sharedInstance(Context context) {
        if (sTRTCCalling == null) {
            // Locks on the same class object as destroySharedInstance, so creating and tearing
            // down the instance cannot interleave.
            synchronized (MeetingCallingImpl.class) {
                if (sTRTCCalling == null) {
                    sTRTCCalling = new MeetingCallingImpl(context);
                }
            }
        }
        return sTRTCCalling;
    }

    public static void destroySharedInstance() {
        synchronized (MeetingCallingImpl.class) {
            if (sTRTCCalling != null) {
                // destroy runs before the reference is cleared, and the next sharedInstance call
                // builds a fresh instance.
                sTRTCCalling.destroy();
                sTRTCCalling = null;
            }
        }
    }

    public abstract void call(String userId, int callType);

    public abstract void groupCall(List<String> userList, int callType, String groupId, int action);

    public abstract void accept(CallModel model, String desc);

    public abstract void reject();

    public abstract void hangup();

    public abstract void closeCamera();

    public abstract void openCamera(boolean isFront, TXCloudVideoView videoView);

    public abstract void openLocalAudio();

    public abstract void stopLocalAudio();

    public abstract void switchCamera(boolean isFront);

    public abstract void switchToAudioCall();

    public abstract void setMicMute(boolean mute);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    public abstract void startRemoteView(String userId, TXCloudVideoView videoView);
    
    public abstract TXBeautyManager getTXBeautyManager();

    public abstract void stopRemoteView(String userId);

    public abstract void stopAllRemote();

    public abstract void setRemoteViewRotation(String userId, int rotation);

    public abstract void setLocalViewRotation(int rotation);

    public abstract void addDelegate(MeetingCallingDelegate listener);

    public abstract void removeDelegate(MeetingCallingDelegate listener);

    public abstract void onInviteeWaiting(List<GMVideoUserInfo> pendingList);

    public abstract void onInviteeHangup(GMVideoUserInfo user);

    public abstract void destroy();

    public abstract void stopCall();

    public abstract void setHandsFree(boolean isHandsFree);
}
