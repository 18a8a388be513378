package com.cyroza.rtc.model;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listener added with MeetingCalling.addDelegate and removed with removeDelegate. Every method is
 * abstract, so an implementer must provide all of them, even ones it ignores.
 */
public interface MeetingCallingDelegate {
    /**
     * 有用户邀请你进行通话.
     * <p>
     * 发出邀请的发起方， {@link MeetingCalling#call(String, int)} 或者 {@link MeetingCalling#groupCall(List, int, String, int)}
     *
     * @param sponsor     发起方， 单聊时候这里是邀请人，多聊时候这里是拉群发起者（这里的邀请人只是拉群）
     * @param userIdList  被邀请人列表
     * @param isFromGroup 是否来自群通话
     * @param callType    通话媒体类型,  {@link MeetingCalling#TYPE_AUDIO_CALL}, {@link MeetingCalling#TYPE_VIDEO_CALL}
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    /**
     * @param userIdList 邀请列表
     */
    void onInviteWaiting(List<GMVideoUserInfo> userIdList);

    /**
     * 呼叫侧的回调你在 {@link MeetingCalling#call(String, int)} 呼叫，或者 {@link MeetingCalling#groupCall(List, int, String, int)} 呼叫
     * 后，如果对方接听，将会收到这个回调
     * 被呼叫侧的回调 {@link MeetingCalling#accept(com.cyroza.rtc.model.impl.base.CallModel, String)}
     *
     * @param userId 用户ID
     */
    void onUserEnter(String userId);

    /**
     * userList arrives as a single String, not a List like the other callbacks.
     */
    void onSwitchToAudio(boolean aceept, String userList);

    /**
     * 群聊时候有人离开的回调
     * 该回调在群聊模式下生效，离开的人（包括通过reject明确拒绝的用户）
     *
     * @param userId 用户ID
     */
    void onUserLeave(String userId);

    /**
     * 收到用户音频状态回调
     * <p>
     * 可以通过 {@link MeetingCalling#muteRemoteAudio(String, boolean)} 或者 {@link MeetingCalling#muteAllRemoteAudio(boolean)}
     * 来主动关闭用户音频, 关闭后本地就会收到该回调
     *
     * @param userId user id
     * @param mute   是否关闭用户音频
     */
    void onUserAudioAvailable(String userId, boolean mute);

    /**
     * 收到用户视频状态回调 当你调用 {@link MeetingCalling#startRemoteView(String, com.tencent.rtmp.ui.TXCloudVideoView)} 正常显示用户视频后，当对方关闭或者恢复摄像头后，会触发此回调
     * 当你调用 {@link MeetingCalling#stopRemoteView(String)} 会触发此回调
     *
     * @param userId 用户ID
     * @param mute   是否开启视频
     */
    void onUserVideoAvailable(String userId, boolean mute);

    /**
     * Volumes come as Integer values keyed by String.
     */
    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    /**
     * Takes the TRTC SDK's TRTCQuality types directly, so implementers compile against
     * TRTCCloudDef.
     */
    void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList);

    /**
     * 呼叫发起方在{@link MeetingCalling#call(String, int)} 或者{@link MeetingCalling#groupCall(List, int, String, int)}
     * 之后，通话过程中随时可能有失败的回调，回调提供了当前的错误码和错误信息
     * 被呼叫方的回调这里被呼叫人出现的失败只有被拒绝(reject所致)
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode, String errMsg);

    /**
     * {@link MeetingCalling#accept(com.cyroza.rtc.model.impl.base.CallModel, String)} 后通话正常结束的时候，会收到这个回调
     * <p>
     * {@link MeetingCalling#hangup()} 挂断通话之后，自己会收到这个回调
     * 通话过程中对端挂断，自己会收到这个回调
     */
    void onCallEnd();

    /**
     * 呼叫接听方在 accept 后过程中{@link MeetingCalling#hangup()}，对方会收到这个回调
     * 呼叫发起方在 {@link MeetingCalling#call(String, int)} 后过程中{@link MeetingCalling#reject()}，对方会收到这个回调
     * 单聊的时候被叫在 {@link MeetingCalling#call(String, int)} 后过程中{@link MeetingCalling#reject()}，对方会收到这个回调
     * 群聊的时候仅仅是接听方在 {@link MeetingCalling#call(String, int)} 后过程中{@link MeetingCalling#reject()} 这里会收到 onReject 回调
     */
    void onReject(String userId);

    /**
     * 群聊时候接听方调用 {@link MeetingCalling#reject()} 的回调 将会收到这个回调
     *
     * @param sponsor 接听方
     */
    void onGroupCallInviteeListUpdate(List<String> sponsor);

    /**
     * 主叫被其他人对引擎进行了占线状态的侵占，会终止通话，收到这个通知
     */
    void onLineBusy(String userId);

    /**
     * 主叫收到这个消息，如果被叫没有在指定时间内接听或者 {@link MeetingCalling#reject()} 将会收到onNoResp回调
     */
    void onNoResp(String userId);

    /**
     * 呼叫侧和被呼侧收到这个消息，指定时间内，没有user加入房间的，会收到这个回调，这种情况是，双方通道都建立了。但是user源端出了问题
     */
    void onCallingTimeout();

    /**
     * 呼叫发起方收到这个回调，当自己取消的时候，被呼唤起的一端此时也会收到canceled消息。
     * 被呼叫的一方，也就是弹窗的一方，收到这个回调后，需要把自己的弹窗取消掉。
     */
    void onCallingCancel();

    /**
     * reason is an int code. No constants for it are defined in this interface.
     */
    void onExitRoom(int reason);
}
