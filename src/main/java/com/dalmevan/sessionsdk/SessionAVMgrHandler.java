package com.dalmevan.sessionsdk;

/**
 * Callback interface implemented by the application.
 */
public interface SessionAVMgrHandler {

    void onWarning(int warn);

    void onError(int err);

    /**
     * Counters are int, so byte totals above 2147483647 (about 2 GB) wrap negative. The fields are
     * package-private, so only classes in com.dalmevan.sessionsdk can set or read them.
     */
    class SessionStat
    {
        int    duration; /**< Call duration in second. */
        int    txAudioBytes; /**< Number of sent audio bytes. */
        int    txVideoBytes; /**< Number of sent video bytes. */
        int    rxAudioBytes; /**< Number of received audio bytes. */
        int    rxVideoBytes; /**< Number of received video bytes. */

    }

    /**
     * 加入频道结果回调
     */
    void onJoinChannelResult(int uid, int elapsed,String streamid);

    /**
     * 离开频道回调
     */


    void onLeaveChannel(SessionStat stats);

    /**
     * Takes no arguments, so the cause of the loss is not passed.
     */
    void onConnectLost();

    void onTelphoneCallStatus(int status);

    /**
     * 视频状态更改回调
     */
    void onVideoStatusChange(long uid, int status);

    /**
     * 音频状态更改回调
     */
    void onAudioStatusChange(long uid, int status);

    /**
     * 用户进入回调
     */
    void onUserJoined(long uid, int status);

    /**
     * 用户离开回调
     */
    void onUserOffline(long uid, int status);

    /**
     * 加入频道完成回调
     */
    void onJoinChannelComplete();

    /**
     * 接受通道消息回调
     */
    void onReceiveMsg(int type, byte[] msg);


    void onBandwidthStat(long uid, int bandwidth);

    void onVideoSizeChange(long uid,int width, int height);
}
