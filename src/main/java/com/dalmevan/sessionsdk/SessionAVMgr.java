/*
 * Runs one audio/video conference session on Android through a single shared instance from
 * getInstance. init captures the handler, context and device facts. joinChannel fetches a host
 * list over HTTP and hands it to native code, after which the app publishes local media and plays
 * remote streams. Almost every public call and session callback posts its work to rtmpQueue, so
 * fields such as _serverUrl, _senderId and _meeting_id are read when the runnable runs, not at
 * call time. Remote streams live in the static RemoteAVMgrMap keyed by stream id;
 * UserStateCallback adds and removes entries and the play, watch and render calls look them up.
 * Results reach the app through the SessionAVMgrHandler given to init, and the expected order is
 * init, joinChannel, media calls, leaveChannel, deInit.
 */
package com.dalmevan.sessionsdk;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ab;
import okhttp3.e;
import okhttp3.f;
import okhttp3.x;
import okhttp3.z;

/**
 * Per-session state sits in instance fields, while the queue, handler, context, stream table and
 * broadcast receiver are static, so any second instance would share them with the singleton.
 */
public class SessionAVMgr {

    /**
     * Orientation codes 1 to 4; setOrientation stores whatever int it is given and does not check
     * it against these.
     */
    public static final int OrientationLandscapeLeft = 4;
    public static final int OrientationLandscapeRight = 3;
    public static final int OrientationPortraitUpsideDown = 2;
    public static final int OrientationPortrait = 1;

    private static final String sdkVersion = "1.1.22";
    /**
     * Codec selectors; _audioType starts as AUDIO_SPEEX and is the value publishAudio hands to
     * addAudioTrack.
     */
    public static final int AUDIO_SPEEX = 0;
    public static final int AUDIO_OPUS_NB = 1;
    public static final int AUDIO_OPUS_PB = 2;

    // jni functions
    private native boolean nInit(Object context);
    /**
     * nInit and nDeInit bracket a session: joinChannel calls nInit on rtmpQueue just before
     * nJoinMeeting, and leaveChannel calls nLeaveMeeting and then nDeInit.
     */
    private native void nDeInit();
    private native boolean nJoinMeeting(String[] hostname, String appname, String publish_url, String play_url);
    private native void nLeaveMeeting(String publish_url, String play_url);
    private native void nControlSpeaking(boolean isStop);
    /**
     * Every call in this class passes 9, 18 and 1 as the three ints; only the three flags vary
     * between calls.
     */
    private native void nSetVoice(boolean bNS, boolean bAGC, boolean bEC, int option1, int option2, int option3);
    private native void nSendMsg(int type, String msg);

    /**
     * Created once when the class loads, so every joinChannel lookup goes through this same static
     * client object.
     */
    static x mOkHttpClient = new x();

    /**
     * Holds the JSON body of the getConfConfer lookup: conferip is the primary host and backupip
     * the fallbacks. joinChannel puts conferip at index 0 of backupip to build the list handed to
     * nJoinMeeting.
     */
    public static class SessionHost {
        private String conferip = "";
        private List<String> backupip = new ArrayList<>();

        public void setConferip(String conferip) {
            this.conferip = conferip;
        }

        public String getConferip() {
            return conferip;
        }

        /**
         * Stores the given list itself, and joinChannel later inserts into that same list in
         * place.
         */
        public void setBackupip(List<String> backupip) {
            this.backupip = backupip;
        }

        public List<String> getBackupip() {
            return backupip;
        }
    }

    /**
     * Volatile so that the unlocked first read in getInstance sees a fully constructed object or
     * null.
     */
    private static volatile SessionAVMgr Instance = null;
    protected static String TAG = "Acme.SessionSDK";

    /**
     * Static and shared by every instance and by the static broadcast receiver; handler callbacks
     * fired inside these posted runnables run on this queue, not on the caller's thread.
     */
    private static volatile DispatchQueue rtmpQueue = new DispatchQueue("rtmpQueue");

    /**
     * Monitor held while RunOnUIThread reads and posts through applicationHandler.
     */
    private static final Integer lock = 1;
    /**
     * Both are null until init assigns them; RunOnUIThread, registerReceiver and nInit depend on
     * them.
     */
    private static volatile Handler applicationHandler = null;
    private static volatile Context applicationContext = null;

    // 存放流状态信息的表
    protected  static  final ConcurrentHashMap<Long, RemoteAVMgr> RemoteAVMgrMap = new ConcurrentHashMap<Long, RemoteAVMgr>();
    /**
     * Held around every put and remove, and around the leaveChannel iteration. getRemoteAVMgr
     * re-reads under it after a miss, so a lookup that races a put waits for the put to finish.
     */
    protected static final Object remoteAVMgrLock = new Object();
    private NotificationManager notificationManager;
    /**
     * Null before init and after deInit; each call into it in this class is preceded by a null
     * check.
     */
    private SessionAVMgrHandler _cbk = null;
    /**
     * Set while mBroadcastReceiver is registered, so repeated init or deInit calls do not register
     * or unregister it twice.
     */
    private boolean mReceiverTag = false;

    private int NOTIFICATION = R.string.status_bar_notification_info_overflow;

    /**
     * Stream ids equal to this value are dropped by StreamInfoCallback and UserStateCallback. In
     * playVideo, toggleCanvas and unplayVideo, either 0 or this id selects the local camera
     * instead of a remote stream.
     */
    private long _senderId = 0;                           // 本地用户流id
    private String _meeting_id = null;
    private String _appName = null;
    private int _orientation = 0;
    private boolean _useFront = true;
    /**
     * -1 means the camera is chosen by _useFront. Once changeCameraByIndex stores an index of 0 or
     * more, publishVideo and playVideo use that index, and switchCamera does not reset it.
     */
    private int _cameraIndex = -1;
    /**
     * Facing value of each camera in index order, filled by init; with a back camera at 0 and a
     * front one at 1 it holds [0, 1] (CAMERA_FACING_BACK, CAMERA_FACING_FRONT).
     */
    private List<Integer> _cams = null;
    private String _serverUrl  = null;
    /**
     * Copied from _serverUrl when the connection is lost; the next SessionEnterCallback compares
     * it with the new URL to decide whether the local tracks must be torn down.
     */
    private String mOldServerUrl = null;
    private boolean _hasFront = false;
    private int _audioType = AUDIO_SPEEX;
    private AudioManager _audioManager = null;
    private TelephonyManager _telePhonyManager = null;
    private MyPhoneStateListener _phoneStateListener = null;
    private ScreenShotListenManager _ScreenShotManager = null;
    /**
     * Speakerphone preference from setEnableSpeakerphone; refreshAudioRoute uses the speaker only
     * when this is true and no Bluetooth or wired headset is connected.
     */
    private boolean _laud = false;

    /**
     * Noise suppression, gain control and echo cancellation as set by SetVoice. refreshAudioRoute
     * passes false for gain and echo on Bluetooth, wired and earpiece routes without changing
     * these fields.
     */
    private boolean _ns = true;
    private boolean _agc = false;
    private boolean _aec = true;
    private LocalAVMgr _localAVMgr = null;
    /**
     * Filled by init from the video/avc codec probes; both stay false until init runs.
     */
    private boolean _surportHardEncode = false;
    private boolean _surportHardDecoce = false;

    /**
     * Held as "size_fps"; playVideo re-applies it whenever the local preview starts, and
     * setVideoProfile replaces it.
     */
    private String _defaultVideoProfile = "640*480_15";

    /**
     * Delay in milliseconds for the one-shot timer. Only the five-argument joinChannel sets it, so
     * the four-argument overload reuses the last value; with the initial 0 the task fires right
     * after the enter.
     */
    private long timeOut = 0;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Held only between acquireWakeLock and releaseWakeLock.
     */
    PowerManager.WakeLock mWakeLock = null;

    /**
     * Parses a "size_fps" key such as the default "640*480_15" into a size string and a frame rate
     * for LocalAVMgr.setVideoParam.
     */
    private class VideoProfile {
        protected String profile_fps;
        protected String profile = "";
        protected int fps = 0;

        public VideoProfile(String profile_fps) {
            splitProfile(profile_fps);
        }

        /**
         * Example: "640*480_15" splits into ["640*480", "15"], so profile becomes "640*480", fps
         * becomes 15 and it returns 2.
         */
        public int splitProfile(String profile_fps) {
            this.profile_fps = profile_fps;
            String[] ps = profile_fps.split("_");
            // A key without "_" such as "720p" returns -1 and leaves the fields at their initial
            // "" and 0, which setVideoProfile still passes to setVideoParam.
            if (ps.length < 2) {
                return -1;
            }
            profile = ps[0];
            // Parts after the second are ignored ("640*480_15_x" returns 3). A non-numeric rate
            // such as "640*480_x" throws NumberFormatException out of the constructor.
            fps = Integer.parseInt(ps[1]);
            return ps.length;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getProfile() {
            return this.profile;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public int getFps() {
            return this.fps;
        }
    }

    /**
     * One-shot: after timeOut ms, onWarning(151) fires unless stopTimer runs first (a remote user
     * joins, the connection is lost or the channel is left). Scheduling a task that is already scheduled, or a negative
     * delay, throws; that is caught and only logged.
     */
    private void startTimer(){
        if (mTimer == null){
            mTimer = new Timer();
        }
        if (mTimerTask == null){
            // stopTimer cancels and nulls both the Timer and the task, so the next startTimer
            // builds fresh ones rather than reusing a cancelled task.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not on rtmpQueue, and reads _cbk
                    // at the moment it fires.
                    if (_cbk != null) {
                        _cbk.onWarning(151);
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null){
            try {
                mTimer.schedule(mTimerTask,timeOut);//不需要写在定时器里，直接schedule,延时操作
            } catch (Exception e) {
                EmmLog.d(TAG, "SessionAVMgr:startTimer 异常！！！ err:" + e);
            }

        }
    }

    /**
     * Cancelling the Timer drops its pending task and ends its thread. When both references are
     * already null this does nothing, so the join, connection-loss and leave paths can all call
     * it.
     */
    private void stopTimer(){
        try {
            if (mTimer != null){
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null){
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            EmmLog.d(TAG, "SessionAVMgr:stopTimer 异常！！！ err:" + e);
        }
    }

    // 加载相关依赖库
    static {
        // The other libraries are loaded in this order before sessionsdk_native. Any missing
        // library throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("c++_shared");
        System.loadLibrary("boringssl.cr");
        System.loadLibrary("protobuf_lite.cr");
        System.loadLibrary("jingle_peerconnection_so");

        System.loadLibrary("sessionsdk_native");
    }

    /**
     * Returns null when no entry exists for the id. The second lookup under the lock only happens
     * after a miss.
     */
    protected static RemoteAVMgr getRemoteAVMgr(long streamId)
    {
        RemoteAVMgr _remoteAvMgr = RemoteAVMgrMap.get(streamId);
        if (_remoteAvMgr == null) {
            synchronized (remoteAVMgrLock)
            {
                _remoteAvMgr = RemoteAVMgrMap.get(streamId);
            }
        }

        return _remoteAvMgr;
    }

    /**
     * Calls the native sender directly on the caller's thread; unlike most calls here it is not
     * posted to rtmpQueue.
     */
    public void onSendMsg(int type, String msg) {
        Log.i(TAG, "SessionAVMgr:onSendMsg type:" + type + "message:" + msg);
        nSendMsg(type, msg);
    }

    /**
     * Forwards the bytes to onReceiveMsg on the calling thread. The log line shows the array's
     * identity string, not its contents.
     */
    private void onReceiveData(int type, byte[] data) {
        Log.i(TAG, "SessionAVMgr:onReceiveData type:" + type + "data:" + data);
        if (_cbk != null) {
            _cbk.onReceiveMsg(type, data);
        }
    }

    /**
     * Copies the arguments into finals for the runnable; everything else, including storing the
     * meeting id, happens on rtmpQueue.
     */
    private void SessionEnterCallback(String srsIp, String new_meeting_id, int count) {
        Log.i(TAG, "SessionAVMgr:SessionEnterCallback ip:" + srsIp + "meeting_id:" + new_meeting_id + "member:" + count);
        final String ip = srsIp;
        final String meeting_id = new_meeting_id;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                _meeting_id = meeting_id;
                // An empty host or meeting id ends the enter with onJoinChannelResult(1, 4, ...),
                // and no URL is built and no timer is started.
                if (ip.isEmpty() || _meeting_id.isEmpty()) {
                    if (_cbk != null) {
                        EmmLog.d(TAG, "SessionAVMgr:SessionEnterCallback code:1 count:4 message:连接会控后，srsIp或会员号为空" + "ip:" + ip + "meeting_id:" + meeting_id);
                        _cbk.onJoinChannelResult(1, 4, "连接会控后，srsIp或会员号为空");
                    }
                    return;
                }

                _serverUrl = "rtmp://" + ip + "/live/" + _meeting_id + "?vhost=" + _appName;
                // After a connection loss followed by an enter on a different URL, the local
                // tracks tied to the old URL are removed. On a first join mOldServerUrl is null,
                // and an unchanged URL keeps the tracks.
                if (mOldServerUrl != null && !_serverUrl.equals(mOldServerUrl) && _localAVMgr != null) {
                    // Stop localvideo
                    _localAVMgr.removeVideoTrack();
                    _localAVMgr.removeAudioTrack(_senderId);
                }

                if (_cbk != null) {
                    EmmLog.d(TAG, "SessionAVMgr:SessionEnterCallback 入会成功 ！！！！ code:0 count:" + count);
                    // Success is reported as code 0 with the member count from the callback.
                    _cbk.onJoinChannelResult(0, count, "");
                }
                // 开启计时器，超过指定时间内没有其他成员加入，便发出回调
                startTimer();
                Log.d(TAG,"publisherCallBack-ip: " + ip + "\nmeeting_id: " + _meeting_id);
            }
        });
    }

    /**
     * Only relays onJoinChannelComplete through rtmpQueue; no state changes here.
     */
    private void SessionDoneCallback() {
        Log.i(TAG, "SessionAVMgr:SessionDoneCallback ");
        EmmLog.d(TAG, "SessionAVMgr:SessionDoneCallback ");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    _cbk.onJoinChannelComplete();
                }
            }
        });
    }

    /**
     * Only logs the JSON text; nothing is parsed or forwarded.
     */
    private void UserStateCallbackInfo(String info) {
        Log.i(TAG, "UserStateCallbackInfo:userStateInfoJson=" + info);
    }

    /**
     * Updates the cached audio and video flags of a known remote stream and reports each flag that
     * changed.
     */
    private void StreamInfoCallback(long new_id, boolean new_audio, boolean new_video, String new_play_IP, String new_dest_IP) {
        Log.i(TAG, "SessionAVMgr:StreamInfoCallback id:" + new_id + "has_a:" + new_audio + "has_v:" + new_video + "play_ip:" + new_play_IP + "dest_ip:" + new_dest_IP);
        // The local stream is filtered out before anything is queued.
        if (_senderId == new_id) {
            // 忽略本地流
            return;
        }
        final long id = new_id;
        final boolean has_a = new_audio;
        final boolean has_v = new_video;
        final String play_ip = new_play_IP;
        final String dest_ip = new_dest_IP;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Ids not yet in the map are dropped, so stream info only takes effect after
                // UserStateCallback has added the id with state 1.
                RemoteAVMgr _remoteAvMgr = getRemoteAVMgr(id);
                if (_remoteAvMgr == null) {
                    return;
                }

                // The old flags are saved before being overwritten so the checks below compare old
                // with new. Example: audio false to true with video unchanged fires
                // onAudioStatusChange(id, 1) and no video callback.
                Boolean hasAudio = _remoteAvMgr.has_audio;
                Boolean hasVideo = _remoteAvMgr.has_video;
                _remoteAvMgr.dest_IP_addr = dest_ip;
                _remoteAvMgr.play_IP_addr = play_ip;
                _remoteAvMgr.streamId = id;
                _remoteAvMgr.has_audio = has_a;
                _remoteAvMgr.has_video = has_v;

                if (hasAudio != has_a) {
                    if (_cbk != null) {
                        EmmLog.d(TAG, "SessionAVMgr:StreamInfoCallback 音频状态改变 onAudioStatusChange  id：" + id + " has_a:" + has_a);
                        _cbk.onAudioStatusChange(id, (has_a == true) ? 1 : 0);
                    }
                }

                if (hasVideo != has_v) {
                    if (_cbk != null) {
                        EmmLog.d(TAG, "SessionAVMgr:StreamInfoCallback 视频状态改变 onVideoStatusChange  id：" + id + " has_v:" + has_v);
                        _cbk.onVideoStatusChange(id, (has_v == true) ? 1 : 0);
                    }
                }

                // 音视频状态发生改变
                if ((hasAudio != has_a) || (hasVideo != has_v)) {
                    Log.d(TAG, "StreamIn foCallback:" + _remoteAvMgr.toString());
                }
            }
        });
    }

    /**
     * State 1 adds or revives an entry, 2 reports a leave and may remove the entry, 3 is handled
     * as a leave with reason 1, and 4 is only logged.
     */
    private void UserStateCallback(long new_sid, int new_state,int new_reason) {
        Log.i(TAG, "SessionAVMgr:UserStateCallback streamId:" + new_sid + "state:" + new_state + "reason:" + new_reason);
        if (_senderId == new_sid) {
            // 忽略本地流
            return;
        }
        final long streamId = new_sid;
        final int state = new_state;
        final int reason = new_reason;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "UserStateCallback:\t\nstream: " + streamId + "\t\nstate: " + state + "\t\nreason: " + reason);
                switch (state) {
                    case 1:// 用户进入
                        // A new id gets a fresh entry stored under the lock. A known id, for
                        // example one left earlier with a nonzero reason, is revived in place.
                        RemoteAVMgr _remoteAvMgr = getRemoteAVMgr(streamId);
                        if (_remoteAvMgr == null) {
                            _remoteAvMgr = new RemoteAVMgr();
                            _remoteAvMgr.streamState = state;
                            _remoteAvMgr.streamReason = reason;
                            synchronized (remoteAVMgrLock) {
                                RemoteAVMgrMap.put(streamId, _remoteAvMgr);
                            }
                        } else {
                            int newReason = reason;
                            // An entry whose stored state and reason are both 2 has its reason
                            // stored as 1 on return. Example: leave(2, 2) then join(1, 0) stores
                            // reason 1, while onUserJoined still receives the incoming 0.
                            if ((_remoteAvMgr.streamReason == 2) && (_remoteAvMgr.streamState == 2)) {
                                newReason = 1;
                            }
                            _remoteAvMgr.streamState = state;
                            _remoteAvMgr.streamReason = newReason;
                            // Resetting both flags means the next StreamInfoCallback reports any
                            // true flag as a change, so the app hears the stream's current audio
                            // and video state again.
                            _remoteAvMgr.has_audio = false;
                            _remoteAvMgr.has_video = false;
                        }

                        if (_cbk != null) {
                            EmmLog.d(TAG, "SessionAVMgr:UserStateCallback 用户进入回调onUserJoined  streamId：" + streamId + " reason:" + reason);
                            _cbk.onUserJoined(streamId, reason);
                        }
                        // Any remote join cancels the no-other-member warning scheduled by
                        // startTimer.
                        stopTimer();
                        break;
                    case 2:// 用户离开
                        // onUserOffline fires before the lookup, so the app hears about the leave
                        // even when the id is not in the map.
                        if (_cbk != null) {
                            EmmLog.d(TAG, "SessionAVMgr:UserStateCallback 用户离开回调 onUserOffline  streamId：" + streamId + " reason:" + reason);
                            _cbk.onUserOffline(streamId, reason);
                        }
                        _remoteAvMgr = getRemoteAVMgr(streamId);
                        if (_remoteAvMgr == null) {
                            Log.e(TAG, "Stream " + streamId + " want offline, but has gone!!");
                            RemoteLog.getInstance().Post_Log("Stream " + streamId + " want offline, but has gone!!", 0x0101);
                            break;
                        }

                        _remoteAvMgr.streamReason = reason;
                        _remoteAvMgr.streamState = state;
                        // Only reason 0 tears down the tracks and drops the entry. Any other
                        // reason keeps it with state 2, so onlineUserCount stops counting it and a
                        // later join reuses it.
                        if (reason == 0) {
                            _remoteAvMgr.removeAudioTrack();
                            _remoteAvMgr.removeVideoTrack();
                            synchronized(remoteAVMgrLock){
                                RemoteAVMgrMap.remove(streamId);
                            }
                        }
                        break;
                    case 3:// 连接断开
                        // Calls this method again, which posts a new runnable carrying state 2 and
                        // reason 1, so a lost connection keeps the entry and its tracks.
                        UserStateCallback(streamId,2,1);
                        break;
                    case 4:// 重登录
                        Log.d(TAG,"user has loged in another place!!");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The timer stop, the URL snapshot and the handler call are all queued.
     */
    private void SessionConnectLost() {
        Log.i(TAG, "SessionAVMgr:SessionConnectLost");
        EmmLog.d(TAG, "SessionAVMgr:SessionConnectLost");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                stopTimer();
                // A reconnect that ends in SessionEnterCallback compares this copy with the new
                // URL to decide whether the local tracks are removed.
                mOldServerUrl = _serverUrl;
                if (_cbk != null) {
                    _cbk.onConnectLost();
                }
            }
        });
    }

    /**
     * Reports failure code 1 with count 3 and a message built from the host, port and error
     * number.
     */
    private void SessionConnectFailure(String ip, int port, int err) {
        Log.i(TAG, "SessionAVMgr:SessionConnectFailure");
        final String sip = ip;
        final int sport = port;
        final int serr = err;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    EmmLog.d(TAG, "SessionAVMgr:SessionConnectFailure code:1 count:3 message:会控连接失败！！ ip:" + sip +" port:" + sport +" errNo:" + serr);
                    _cbk.onJoinChannelResult(1, 3, "会控连接失败！！" + sip + ":" + sport + " errno:" + serr);
                }
            }
        });
    }

    /**
     * Records the app name, meeting id and stream id for RemoteLog and stores the timer delay,
     * then delegates. _appName is whatever init stored, or null before init.
     */
    public boolean joinChannel(String url, boolean enableEncrypt, String meeting_id, long senderId, long timeOut){
        Log.i(TAG, "SessionAVMgr:joinChannel host:" + url + "crypto:" + enableEncrypt + "meeting_id:" + meeting_id + "streamId:" + senderId + "timeOut:" + timeOut);
        EmmLog.d(TAG, "SessionAVMgr:joinChannel host:" + url + "crypto:" + enableEncrypt + "meeting_id:" + meeting_id + "streamId:" + senderId + "timeOut:" + timeOut);
        RemoteLog.getInstance().set_AppName_ConferID_StreamID(_appName, meeting_id, String.valueOf(senderId));
        this.timeOut = timeOut;
        return joinChannel(url, enableEncrypt, meeting_id, senderId);
    }

    /**
     * Returns true once the lookup request and its callbacks have been handed over; the lookup
     * result arrives later through onJoinChannelResult.
     */
    public boolean joinChannel(String host, boolean encrypt, String meeting_id, long senderId) {
        Log.i(TAG, "SessionAVMgr:joinChannel [real] host:" + host + "crypto:" + encrypt + "meeting_id:" + meeting_id + "streamId:" + senderId);

        // An empty host returns false with onError(1) only when a handler is set.
        if (host.isEmpty() && _cbk != null) {
            _cbk.onError(1);
            return false;
        }

        if (mOkHttpClient != null) {
            z request = new z.a_2()
                    .a((encrypt ? "https://" : "http://") + host + "/CMServer/getConfConfer")
                    .d();

            Log.i(TAG, "joinChannel: OkHttp request ---url:" + ((encrypt ? "https://" : "http://") + host + "/CMServer/getConfConfer"));
            EmmLog.d(TAG, "joinChannel: OkHttp request ---url:" + ((encrypt ? "https://" : "http://") + host + "/CMServer/getConfConfer"));
            // Copied into finals because the callback and the queued runnable need them.
            final long streamId = senderId;
            final String meetingId = meeting_id;

            mOkHttpClient.a(request).a(new f() {
                @Override
                public void onFailure(e call, IOException e) {
                    Log.e(TAG, e.toString());
                    RemoteLog.getInstance().Post_Log(host + "/CMServer/getConfConfer : onFailure : " + e.toString(), 0x0102);
                    if (_cbk != null) {
                        EmmLog.d(TAG, "joinChannel: code:1  count:1 message:发起请求boss失败 call:" + call.a().a() + " e:" + e.getMessage());
                        _cbk.onJoinChannelResult(1, 1, "发起请求boss失败 call:" + call.a().a() + " e:" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(e call, ab response) throws IOException {
                    // A non-success response is reported as code 1, count 2, then the response is
                    // closed and an IOException is thrown out of the callback.
                    if (!response.c()) {
                        if (_cbk != null) {
                            EmmLog.d(TAG, "joinChannel: code:1  count:2 message:请求boss失败 responsecode：" + response.b());
                            _cbk.onJoinChannelResult(1, 2, "请求boss失败 responsecode：" + response.b());
                        }
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }

                    // The body is read as a string and mapped onto SessionHost. A parse error and
                    // a null result both report code 1, count 2; only the parse error also throws.
                    String getJson = response.g().g();
                    SessionHost backupIpList = null;
                    try {
                        backupIpList = JSON.parseObject(getJson, SessionHost.class);
                    } catch (JSONException e)
                    {
                        if (_cbk != null) {
                            EmmLog.d(TAG, "joinChannel: code:1  count:2 message:请求boss后，解析会控地址失败 json:" + getJson);
                            _cbk.onJoinChannelResult(1, 2, "请求boss后，解析会控地址失败");
                        }
                        throw new IOException("Unexpected code " + response);
                    }

                    if (backupIpList == null) {
                        if (_cbk != null) {
                            EmmLog.d(TAG, "joinChannel: code:1  count:2 message:请求boss后，解析会控地址失败 json:" + getJson);
                            _cbk.onJoinChannelResult(1, 2, "请求boss后，解析会控地址失败");
                        }
                        return;
                    }
                    String serverIp = backupIpList.getConferip();
                    final List<String> hostSet = backupIpList.getBackupip();
                    // The primary host goes first: conferip "A" with backupip ["B", "C"] becomes
                    // ["A", "B", "C"] for nJoinMeeting.
                    hostSet.add(0, serverIp);
                    EmmLog.d(TAG, "joinChannel Connect SC server: " + serverIp + " backup: " + hostSet.toString());
                    Log.i(TAG, "joinChannel Connect SC server: " + serverIp + " backup: " + hostSet.toString());

                    rtmpQueue.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Sender and meeting ids are set on rtmpQueue right before the native
                            // calls, so later queued operations see them, and nInit runs again on
                            // each join.
                            _senderId = streamId;
                            // Do init while join channel
                            _meeting_id = meetingId;
                            nInit(applicationContext);
                            // Set custom audio mode
                            nSetVoice(_ns, _agc, _aec, 9, 18, 1);
                            // The host list goes in as an array, followed by the app name, the
                            // meeting id and the stream id as a decimal string.
                            nJoinMeeting(hostSet.toArray(new String[hostSet.size()]), _appName, meeting_id, Long.toString(streamId));
                        }
                    });
                }
            });
        } else {
            return false;
        }

        return true;
    }

    /**
     * Counts map entries whose state is 1, so entries kept after a nonzero-reason leave are
     * excluded. It locks this instance, not remoteAVMgrLock.
     */
    public synchronized int onlineUserCount() {
        Log.i(TAG, "SessionAVMgr:onlineUserCount");
        int count = 0;
        for (Long id : RemoteAVMgrMap.keySet()) {
            RemoteAVMgr remoteAVMgr = RemoteAVMgrMap.get(id);
            if (remoteAVMgr != null && remoteAVMgr.streamState == 1)
                ++count;
        }

        return count;
    }

    /**
     * Queues stop requests for every remote stream and for local preview and publishing, then
     * queues the native leave after them.
     */
    public void leaveChannel() {
        Log.i(TAG, "SessionAVMgr:leaveChannel");
        // stop all remote players
        synchronized (remoteAVMgrLock) {
            for (Long id : RemoteAVMgrMap.keySet()) {
                RemoteAVMgr remoteAVMgr = RemoteAVMgrMap.get(id);
                // Uses each entry's stored streamId rather than the map key.
                unplayVideo(remoteAVMgr.streamId);
                unplayAudio(remoteAVMgr.streamId);
            }
        }
        // stop local Video/Audio
        unplayVideo(0);
        unpublishAudio();
        unpublishVideo();

        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Passing false takes the leave path of refreshAudioRoute before the native
                // session is torn down; the leave message mirrors nJoinMeeting by passing the
                // meeting id and the sender id as a string.
                refreshAudioRoute(false);
                stopTimer();
                nLeaveMeeting(_meeting_id, Long.toString(_senderId));
                nDeInit();
                if (_cbk != null) {
                    // onLeaveChannel is given null, and only when a handler is set.
                    _cbk.onLeaveChannel(null);
                    Log.i(TAG, "SessionAVMgr::leaveChannel()...[nLeaveMeeting] _meeting_id:" + _meeting_id + "_senderId:" + _senderId);
                }
            }
        });
    }

    // 参与用户发言控制
    private void ControlSpeaking(boolean isStop) {
        Log.i(TAG, "SessionAVMgr:ControlSpeaking pause:" + isStop);
        final boolean pause = isStop;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Run on rtmpQueue; MyPhoneStateListener uses this to stop speaking while a call
                // is off hook and to resume when the phone goes idle.
                nControlSpeaking(pause);
            }
        });
    }

    // 网络状态回调
    public void Stat_bytes(long streamId, int bandwidth) {
        // Relays the stream id and bandwidth figure unchanged to onBandwidthStat through
        // rtmpQueue.
        Log.i(TAG, "SessionAVMgr:Stat_bytes uid:" + streamId + "kbps:" + bandwidth);
        final long uid = streamId;
        final int kbps = bandwidth;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    _cbk.onBandwidthStat(uid, kbps);
                }
            }
        });
    }

    public void BandWidth_Warn(long streamId, int warnCode) {
        // The stream id only appears in the log; the handler receives just the code, through
        // onWarning.
        Log.i(TAG, "SessionAVMgr:BandWidth_Warn uid:" + streamId + "warnCode:" + warnCode);
        final int code = warnCode;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    _cbk.onWarning(code);
                }
            }
        });
    }

    public static Handler getApplicationHandler() {
        // Null until init creates it on the context's main looper.
        Log.i(TAG, "SessionAVMgr:getApplicationHandler");
        return applicationHandler;
    }

    public static String getSdkVersion() {
        Log.i(TAG, "SessionAVMgr:getSdkVersion");
        return SessionAVMgr.sdkVersion;
    }

    public static SessionAVMgr getInstance() {
        // Double-checked locking: the unlocked read returns at once once built, and only the first
        // callers contend for the class lock.
        Log.i(TAG, "SessionAVMgr:getSdkVersion" + SessionAVMgr.sdkVersion);
        SessionAVMgr localInstance = Instance;
        if (localInstance == null) {
            synchronized (SessionAVMgr.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new SessionAVMgr();
                }
            }
        }
        return localInstance;
    }

    public static void RunOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs inline. Elsewhere it is posted through
        // applicationHandler, and before init it is silently dropped because the handler is still
        // null.
        Log.i(TAG, "SessionAVMgr:RunOnUIThread");
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
            return;
        }
        synchronized (lock) {
            if (applicationHandler != null) {
                applicationHandler.post(runnable);
            }
        }
    }

    @SuppressWarnings("unused")
    private void acquireWakeLock(Context ctx) {
        // A lock is created and acquired only when none is held. PARTIAL_WAKE_LOCK keeps the CPU
        // running, and ON_AFTER_RELEASE affects how the screen behaves when the lock is released.
        if (mWakeLock == null) {
            PowerManager pmgr = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pmgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            if (mWakeLock != null)
                mWakeLock.acquire();
        }
    }

    @SuppressWarnings("unused")
    private void releaseWakeLock() {
        // Releases and forgets the lock so a later acquireWakeLock can create a new one.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Returns whether a front camera exists. applicationContext must be set before LocalAVMgr is
     * built and before registerReceiver, which both read it.
     */
    public boolean init(SessionAVMgrHandler handler, Context context, String appName, String sdHost,
                        boolean enable) {
        Log.i(TAG, "SessionAVMgr:init");
        RemoteLog.getInstance().set_NetTypeAndPhoneMac(context);
        _cbk = handler;
        _appName = appName;
        // Handler bound to the context's main looper; RunOnUIThread and EmmLog use it.
        applicationHandler = new Handler(context.getMainLooper());
        applicationContext = context;

        _cams = new ArrayList<Integer>();
        boolean hasFront = false;
        // Records the facing of each camera in index order and notes whether any faces front.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            _cams.add(info.facing);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                hasFront = true;
        }
        _hasFront = hasFront;
        // The local camera starts on the front one when there is one.
        _useFront = hasFront;
        // Built only once. A later init with a different handler leaves this LocalAVMgr holding
        // the first handler until deInit drops it.
        if (_localAVMgr == null)
            _localAVMgr = new LocalAVMgr(applicationContext, _cbk);

        // EmmLog init
        EmmLog.init(enable, context, applicationHandler);
        EmmLog.d(TAG, "SDKVersion: " + SessionAVMgr.sdkVersion);
        String deviceInfo="OS:" + android.os.Build.VERSION.RELEASE + " HW:" + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        EmmLog.d(TAG, deviceInfo);

        if (_audioManager == null) {
            _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        // Network, wired-headset and Bluetooth-headset broadcasts are registered on the
        // application context.
        registerReceiver();

        // The phone listener is registered once; deInit unregisters it and clears the manager, so
        // the next init registers again.
        if (_telePhonyManager == null) {
            _telePhonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            _phoneStateListener = new MyPhoneStateListener();
            _telePhonyManager.listen(_phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Each detected screenshot is reported as onWarning(146).
        if (_ScreenShotManager == null) {
            _ScreenShotManager = ScreenShotListenManager.newInstance(context);
            _ScreenShotManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                public void onShot(String imagePath) {
                    if (_cbk != null) {
                        _cbk.onWarning(146);
                    }
                }
            });
            _ScreenShotManager.startListen();
        }

        // A missing hardware video/avc encoder raises warning 122 and a missing decoder warning
        // 123; getSupportHardCodec returns these results.
        _surportHardEncode = Utitlties.HasMediaCodec(true, "video/avc");
        if (!_surportHardEncode && _cbk != null) {
            _cbk.onWarning(122);
        }

        _surportHardDecoce = Utitlties.HasMediaCodec(false, "video/avc");
        if (!_surportHardDecoce && _cbk != null) {
            _cbk.onWarning(123);
        }

        return _hasFront;
    }

    public void deInit()
    {
        Log.i(TAG, "SessionAVMgr:deInit");
        unregisterReceiver();
        if (_ScreenShotManager != null) {
            _ScreenShotManager.stopListen();
            _ScreenShotManager = null;
        }
        if (_telePhonyManager != null) {
            _telePhonyManager.listen(_phoneStateListener, PhoneStateListener.LISTEN_NONE);
            _telePhonyManager = null;
            _phoneStateListener = null;
        }
        if (_localAVMgr != null) {
            _localAVMgr.unregisterListener();
            _localAVMgr = null;
        }
        _cbk = null;
        RemoteAVMgrMap.clear();
    }

    private void registerReceiver(){
        Log.i(TAG, "SessionAVMgr:registerReceiver");
        // Bluetooth headset changes are only added on Honeycomb or newer. The flag is set before
        // registering, so a second init finds it set and skips.
        if (mReceiverTag == false) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            }
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mReceiverTag = true;
            applicationContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }
    private void unregisterReceiver(){
        Log.i(TAG, "SessionAVMgr:unregisterReceiver");
        // The flag is cleared first, so a failed unregister is never retried; its exception is
        // printed only in debug builds.
        if (mReceiverTag){
            mReceiverTag = false;
            try {
                if (mBroadcastReceiver != null){
                    applicationContext.unregisterReceiver(mBroadcastReceiver);
                }
            } catch (Exception e) {
                if (BuildConfig.DEBUG){
                    e.printStackTrace();
                }
            }
        }
    }

    public void setEnableSpeakerphone(boolean enabled) {
        // The preference is stored on the calling thread; the route itself changes when the queued
        // refresh runs.
        Log.i(TAG, "SessionAVMgr:setEnableSpeakerphone loud:" + enabled);
        _laud = enabled;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                refreshAudioRoute(true);
            }
        });
    }

    public void publishAudio() {
        Log.i(TAG, "SessionAVMgr:publishAudio");
        publishAudio(AUDIO_SPEEX);
    }

    /**
     * The URL is built inside the runnable from the current _serverUrl and _senderId. A missing
     * LocalAVMgr or an empty URL gives onError(41).
     */
    public void publishAudio(int type) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                String publish_url = _serverUrl + "/liveAV-" + _senderId;
                EmmLog.d(TAG, "SessionAVMgr:publishAudio publish_url:" + publish_url);
                if (_localAVMgr == null || publish_url.isEmpty()) {
                    if (_cbk != null) {
                        _cbk.onError(41);
                    }
                    return;
                }
                _localAVMgr.addAudioTrack(publish_url, _senderId, _audioType);
            }
        });
    }
    /**
     * Leaves the local audio track of the current sender id; nothing happens without a LocalAVMgr.
     */
    public void unpublishAudio() {
        Log.i(TAG, "SessionAVMgr:unpublishAudio");
        EmmLog.d(TAG, "SessionAVMgr:unpublishAudio");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_localAVMgr != null)
                {
                    _localAVMgr.removeAudioTrack(_senderId);
                }
            }
        });
    }

    /**
     * The flags are stored and applied on rtmpQueue. A later route refresh on Bluetooth or
     * headphones passes false for gain and echo again without changing the stored flags.
     */
    public void SetVoice(boolean ns, boolean agc, boolean ec){
        Log.i(TAG, "SessionAVMgr:SetVoice ns:" + ns + "agc:" + agc + "ec:" + ec);
        final boolean BNS = ns;
        final boolean BAGC = agc;
        final boolean BEC = ec;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
              EmmLog.d(TAG, "SetVoice ns=" + BNS + ", agc=" + BAGC + ", ec=" + BEC);
              _ns = BNS;
              _agc = BAGC;
              _aec = BEC;
              nSetVoice(_ns, _agc, _aec, 9, 18, 1);
            }
        });
    }

    /**
     * An id not in the map gives onError(40). Otherwise the remote track is started with the
     * current app name, meeting id and local sender id.
     */
    public void playAudio(long streamId) {
        Log.i(TAG, "SessionAVMgr:playAudio streamId:" + streamId);
        EmmLog.d(TAG, "SessionAVMgr:playAudio streamId:" + streamId);
        final long sid = streamId;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "playAudio " + sid + " started!!");
                RemoteAVMgr _remoteAVMgr = getRemoteAVMgr(sid);
                if (_remoteAVMgr == null) {
                    Log.e(TAG, "playAudio " + sid + " failed, no such ID!!");
                    RemoteLog.getInstance().Post_Log("playAudio " + sid + " failed, no such ID!!", 0x0103);
                    if (_cbk != null) {
                        _cbk.onError(40);
                    }
                    return;
                }
                _remoteAVMgr.addAudioTrack(_appName, _meeting_id, _senderId);
            }
        });
    }

    /**
     * Same lookup and onError(40) rule as playAudio, then removes that stream's audio track.
     */
    public void unplayAudio(long streamId) {
        Log.i(TAG, "SessionAVMgr:unplayAudio streamId:" + streamId);
        EmmLog.d(TAG, "SessionAVMgr:unplayAudio streamId:" + streamId);

        final long sid = streamId;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "StopAudio " + sid + " started!!");
                RemoteAVMgr _remoteAVMgr = getRemoteAVMgr(sid);
                if (_remoteAVMgr == null) {
                    Log.e(TAG, "StopAudio " + sid + " failed, no such ID!!");
                    RemoteLog.getInstance().Post_Log("StopAudio " + sid + " failed, no such ID!!", 0x0104);
                    if (_cbk != null) {
                        _cbk.onError(40);
                    }
                    return;
                }
                _remoteAVMgr.removeAudioTrack();
            }
        });
    }
    /**
     * The URL is fixed here on the calling thread. Called before any enter, it is built from a
     * null _serverUrl, unlike publishAudio, which reads the fields when its runnable runs.
     */
    public void publishVideo() {
        Log.i(TAG, "SessionAVMgr:publishVideo");
        publishVideo(_serverUrl + "/liveAV-" + _senderId);
    }

    private void publishVideo(String url) {
        Log.i(TAG, "SessionAVMgr:publishVideo address:" + url);
        EmmLog.d(TAG, "SessionAVMgr:publishVideo address: " + url);
        final String publish_url = url;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_localAVMgr == null || publish_url.isEmpty()) {
                    if (_cbk != null) {
                        _cbk.onError(41);
                    }
                    return;
                }
                // A stored camera index wins; otherwise the front or back camera is chosen from
                // _useFront before the track starts.
                if (_cameraIndex >= 0) {
                    _localAVMgr.ChangeCameraByIndex(_cameraIndex);
                } else {
                    _localAVMgr.ChangeCamera(_useFront);
                }
                _localAVMgr.addVideoTrack(publish_url, _senderId);
            }
        });
    }
    public void unpublishVideo() {
        Log.i(TAG, "SessionAVMgr:unpublishVideo");
        EmmLog.d(TAG, "SessionAVMgr:unpublishVideo");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_localAVMgr != null)
                    _localAVMgr.removeVideoTrack();
            }
        });
    }

    /**
     * Pauses and resumes the local camera on rtmpQueue; nothing happens without a LocalAVMgr.
     */
    public void pauseLocalVideo() {
        Log.i(TAG, "SessionAVMgr:pauseLocalVideo");
        EmmLog.d(TAG, "SessionAVMgr:pauseLocalVideo");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_localAVMgr != null) {
                    _localAVMgr.pauseCamera();
                }
            }
        });
    }

    public void resumeLocalVideo() {
        Log.i(TAG, "SessionAVMgr:resumeLocalVideo");
        EmmLog.d(TAG, "SessionAVMgr:resumeLocalVideo");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_localAVMgr != null) {
                    _localAVMgr.resumeCamera();
                }
            }
        });
    }

    /**
     * Mutes through the system AudioManager microphone setting rather than the publishing track.
     * While muted, each route refresh reports onWarning(116).
     */
    public void pauseLocalAudio() {
        Log.i(TAG, "SessionAVMgr:pauseLocalAudio");
        EmmLog.d(TAG, "SessionAVMgr:pauseLocalAudio");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_audioManager != null) {
                    if (!_audioManager.isMicrophoneMute()) {
                        _audioManager.setMicrophoneMute(true);
                        Log.i(TAG, "SessionAVMgr:pauseLocalAudio success!");
                    }
                }
            }
        });
    }

    /**
     * Unmutes only when the system microphone is currently muted; otherwise it just logs.
     */
    public void resumeLocalAudio() {
        Log.i(TAG, "SessionAVMgr:resumeLocalAudio");
        EmmLog.d(TAG, "SessionAVMgr:resumeLocalAudio");
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_audioManager != null) {
                    if (_audioManager.isMicrophoneMute()) {
                        _audioManager.setMicrophoneMute(false);
                        Log.i(TAG, "SessionAVMgr:resumeLocalAudio success!");
                    }
                }
            }
        });
    }

    /**
     * Defaults to the full view area (0,0 to 1,1), z-order 0, online false and scale type 1.
     */
    public void toggleCanvas(long streamId, SurfaceView view) {
        Log.i(TAG, "SessionAVMgr:toggleCanvas streamId:" + streamId + "view:" + view);
        EmmLog.d(TAG, "SessionAVMgr:toggleCanvas streamId:" + streamId + "view:" + view);
        toggleCanvas(streamId, view, 0, 0, 1, 1, 0, false, 1);
    }

    /**
     * Re-targets rendering of an already running stream. Stream 0 or the local id goes to
     * LocalAVMgr.startRender, any other id to that remote entry, and an unknown id gives
     * onError(40).
     */
    public void toggleCanvas(long streamId, SurfaceView view, float x1, float y1, float x2, float y2,
                             int zorder, boolean online, int scaletype) {
        final long sid = streamId;
        final float tx1 = x1;
        final float ty1 = y1;
        final float tx2 = x2;
        final float ty2 = y2;
        final int tzorder = zorder;
        final int tscaletype = scaletype;
        final boolean tonline = online;
        final SurfaceView tview = view;

        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (sid == 0 || sid == _senderId) {
                    if (_localAVMgr == null) {
                        return;
                    }
                    _localAVMgr.startRender(tview, tx1, ty1, tx2, ty2, tzorder, tonline, tscaletype);
                } else {
                    Log.d(TAG, sid + " toggleSurface!!");
                    RemoteAVMgr _remoteAVMgr = getRemoteAVMgr(sid);
                    if (_remoteAVMgr == null) {
                        Log.e(TAG, "StartWatch " + sid + " failed, no such ID!!");
                        RemoteLog.getInstance().Post_Log("StartWatch " + sid + " failed, no such ID!!", 0x0105);
                        if (_cbk != null) {
                            _cbk.onError(40);
                        }
                        return;
                    }
                    _remoteAVMgr.startRender(tview, tx1, ty1, tx2, ty2, tzorder, tonline, tscaletype);
                }
            }
        });
    }

    public void playVideo(long streamId, SurfaceView view, float x1, float y1, float x2, float y2,
                          int zorder, boolean online, int scaletype) {
        // view must not be null, because its toString is called here before anything is queued.
        Log.i(TAG, "SessionAVMgr:playVideo streamId:" + streamId + "view:" + view.toString());
        EmmLog.d(TAG, "SessionAVMgr:playVideo streamId:" + streamId + "view:" + view.toString());
        final long sid = streamId;
        final float tx1 = x1;
        final float ty1 = y1;
        final float tx2 = x2;
        final float ty2 = y2;
        final int tzorder = zorder;
        final int tscaletype = scaletype;
        final boolean tonline = online;
        final SurfaceView tview = view;

        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Local preview picks the camera the same way publishVideo does, then re-applies
                // the stored video profile before starting the preview.
                if (sid == 0 || sid == _senderId) {
                    if (_localAVMgr == null) {
                        return;
                    }
                    if (_cameraIndex >= 0) {
                        _localAVMgr.ChangeCameraByIndex(_cameraIndex);
                    } else {
                        _localAVMgr.ChangeCamera(_useFront);
                    }
                    // This posts a further runnable to rtmpQueue rather than applying the profile
                    // inside this one.
                    setVideoProfile(_defaultVideoProfile);
                    _localAVMgr.startPreview(tview, tx1, ty1, tx2, ty2, tzorder, tonline, tscaletype);
                    return;
                }

                // Any other id becomes a remote video track through StartWatch on this same queued
                // run.
                StartWatch(sid, tview, tx1, ty1, tx2, ty2, tzorder, tonline, tscaletype);
            }
        });
    }

    public void unplayVideo(long streamId) {
        Log.i(TAG, "SessionAVMgr:unplayVideo streamId:" + streamId);
        EmmLog.d(TAG, "SessionAVMgr:unplayVideo streamId:" + streamId);
        final long sid = streamId;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Stream 0 or the local id stops the local preview; other ids go to StopWatch,
                // which reports unknown ids with onError(40).
                if (sid == 0 || sid == _senderId) {
                    if (_localAVMgr != null) {
                        _localAVMgr.stopPreview();
                        return;
                    }
                    return;
                }
                StopWatch(sid);
            }
        });
    }

    public Bitmap cutPicture(int streamId, boolean isVideo) {
        Log.i(TAG, "SessionAVMgr:cutPicture streamId:" + streamId + "isVideo:" + isVideo);
        // Works only on the main thread; elsewhere, or for an unknown id, it returns null. The int
        // id is widened to long for the lookup.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }

        RemoteAVMgr remoteAVMgr = getRemoteAVMgr(streamId);
        if (remoteAVMgr == null)
            return null;

        return remoteAVMgr.cutPicture();
    }

    public void setOrientation(int rotatedegree) {
        Log.i(TAG, "SessionAVMgr:setOrientation orientation:" + rotatedegree);
        // The value is stored at once, so getOrientation returns it right away; LocalAVMgr is told
        // about the change on rtmpQueue.
        _orientation = rotatedegree;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_localAVMgr != null) {
                    _localAVMgr.onOrientationChanged();
                }
            }
        });
    }

    public void switchCamera(boolean front) {
        Log.i(TAG, "SessionAVMgr:switchCamera useFront:" + front);
        final boolean useFront = front;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Stores the choice for later publishVideo and playVideo calls, but a stored
                // _cameraIndex still takes precedence there.
                _useFront = useFront;
                if (_localAVMgr != null) {
                    _localAVMgr.ChangeCamera(useFront);
                }
            }
        });
    }

    public void changeCameraByIndex(int index) {
        Log.i(TAG, "SessionAVMgr:changeCameraByIndex index:" + index);
        final int idx = index;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The index stays in effect for later publishVideo and playVideo calls until the
                // process ends; no call here sets it back to -1.
                _cameraIndex = idx;
                if (_localAVMgr != null) {
                    _localAVMgr.ChangeCameraByIndex(idx);
                }
            }
        });

    }

    public void setVideoProfile(String profile_fps) {
        Log.i(TAG, "SessionAVMgr:setVideoProfile key:" + profile_fps);
        final String key = profile_fps;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // If parsing throws, _defaultVideoProfile keeps its old value. A key without "_"
                // is still stored and sends "" and 0 to setVideoParam.
                VideoProfile vp = new VideoProfile(key);
                _defaultVideoProfile = key;
                if (_localAVMgr != null) {
                    _localAVMgr.setVideoParam(vp.getProfile(), vp.getFps());
                }
            }
        });
    }

    // Get System Info
    public List<Camera.Size> getCurrentCameraResolutions() {
        Log.i(TAG, "SessionAVMgr:getCurrentCameraResolutions");
        // Main thread only; returns null elsewhere or before init has created LocalAVMgr.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        if (_localAVMgr == null) {
            return null;
        }
        return _localAVMgr.getCurrentCameraResolutions();
    }

    public void takePhoto(int width, int height) {
        Log.i(TAG, "SessionAVMgr:takePhoto width:" + width + "height:" + height);
        final int w = width;
        final int h = height;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the capture are caught and only logged locally and to RemoteLog.
                if (_localAVMgr != null) {
                    try {
                        _localAVMgr.takePhoto(w, h);
                    } catch (Exception e) {
                        EmmLog.d(TAG, "Error take photo: " + e.getMessage());
                        RemoteLog.getInstance().Post_Log("Error take photo: " + e.getMessage(), 0x0106);
                    }
                }
            }
        });
    }

    /**
     * Reports the probes made in init; both are false before init.
     */
    public boolean getSupportHardCodec(boolean encode) {
        Log.i(TAG, "SessionAVMgr:getSupportHardCodec isEncode:" + encode);
        if (encode) {
            return _surportHardEncode;
        } else {
            return _surportHardDecoce;
        }
    }

    public int getOrientation() {
        Log.i(TAG, "SessionAVMgr:getOrientation");
        return _orientation;
    }

    /**
     * Null before init; after init it lists one facing value per camera index.
     */
    public List<Integer> getCameraInfo() {
        Log.i(TAG, "SessionAVMgr:getCameraInfo");
        return _cams;
    }

    public void onVideoSizeChanged(long streamId, int width, int height) {
        // Relays the new size to onVideoSizeChange through rtmpQueue.
        Log.i(TAG, "SessionAVMgr:onVideoSizeChanged streamId:" + streamId + "width:" + width + "height:" + height);
        EmmLog.d(TAG, "onVideoSizeChanged " + streamId + ":" + width + "," + height);
        final long sid = streamId;
        final int w = width;
        final int h = height;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    _cbk.onVideoSizeChange(sid, w, h);
                }
            }
        });
    }

    /**
     * Called from inside playVideo's queued runnable. It returns -1 with onError(40) for an
     * unknown id, otherwise whatever addVideoTrack returns.
     */
    private long StartWatch(long streamId, SurfaceView view, float x1, float y1, float x2, float y2,
                            int zorder, boolean online, int scaletype) {
        Log.i(TAG, "SessionAVMgr:StartWatch streamId:" + streamId + "view:" + view);
        Log.d(TAG, "StartWatch " + streamId + " started!!");
        RemoteAVMgr _remoteAVMgr = getRemoteAVMgr(streamId);
        if (_remoteAVMgr == null) {
            Log.e(TAG, "StartWatch " + streamId + " failed, no such ID!!");
            RemoteLog.getInstance().Post_Log("StartWatch " + streamId + " failed, no such ID!!", 0x0107);
            if (_cbk != null) {
                _cbk.onError(40);
            }
            return -1;
        }
        return _remoteAVMgr.addVideoTrack(_appName, _meeting_id, view, x1, y1, x2, y2, zorder, online,
                scaletype, _senderId);
    }

    /**
     * Returns 0 with onError(40) for an unknown id, otherwise whatever removeVideoTrack returns.
     */
    private long StopWatch(long streamId) {
        Log.i(TAG, "SessionAVMgr:StopWatch streamId:" + streamId);
        Log.d(TAG, "StopWatch " + streamId + " started!!");
        RemoteAVMgr _remoteAVMgr = getRemoteAVMgr(streamId);
        if (_remoteAVMgr == null) {
            Log.e(TAG, "StopWatch " + streamId + " failed, no such ID!!");
            RemoteLog.getInstance().Post_Log("StopWatch " + streamId + " failed, no such ID!!", Integer.parseInt("0408"));
            if (_cbk != null) {
                _cbk.onError(40);
            }
            return 0;
        }

        return _remoteAVMgr.removeVideoTrack();

    }

    /**
     * Maps the active network to the warning codes marked beside each case. No active network, a
     * non-mobile non-WiFi type or an unlisted mobile subtype stays 141; for example mobile LTE
     * gives 144.
     */
    private static int getNetworkType(Context mContext) {
        int netType = 141; // unknown
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netType = 142; // 2G
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = 143; // 3G
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = 144; // 4G
                    break;
                default:
                    break;
            }

        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 145; // WiFi
        }
        return netType;
    }

    // receives network, bluetooth headset and wired headset changes
    private static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Last reported Bluetooth headset state, used only for logging.
        private int mBluetoothHeadsetState = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The network code from getNetworkType reaches the app through onWarning, so the
            // handler must tell these codes apart from the other warning numbers.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int newNetType = getNetworkType(context);
                if (getInstance()._cbk != null) {
                    getInstance()._cbk.onWarning(newNetType);
                }
            }

            // The new Bluetooth headset state is logged, then the route is re-evaluated on
            // rtmpQueue, where refreshAudioRoute checks the adapter itself.
            if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                mBluetoothHeadsetState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                updateBluetoothIndication();
                rtmpQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().refreshAudioRoute(true);
                    }
                });

            }

            // Plugging or unplugging a wired headset re-evaluates the route; refreshAudioRoute
            // reads isWiredHeadsetOn to decide.
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                EmmLog.d(TAG, "headset plugin in/out");
                rtmpQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().refreshAudioRoute(true);
                    }
                });
            }
        }

        // Logs only; it does not change any audio setting.
        public void updateBluetoothIndication() {
            if (mBluetoothHeadsetState == BluetoothProfile.STATE_CONNECTED) {
                EmmLog.d(TAG, "BluetoothProfile.STATE_CONNECTED");
            } else if (mBluetoothHeadsetState == BluetoothProfile.STATE_DISCONNECTING) {
                EmmLog.d(TAG, "BluetoothProfile.STATE_DISCONNECTING");
            } else {
                EmmLog.d(TAG, "BluetoothProfile.OTHER");
            }
        }
    };

    /**
     * Idle resumes speaking and reports warning 112 with status 0; off hook stops speaking and
     * reports 111 with status 2; ringing only reports status 1.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    ControlSpeaking(false);
                    if (_cbk != null) {
                        _cbk.onWarning(112);
                        _cbk.onTelphoneCallStatus(0);
                    }


                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    ControlSpeaking(true);
                    if (_cbk != null) {
                        _cbk.onWarning(111);
                        _cbk.onTelphoneCallStatus(2);
                    }


                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (_cbk != null) {
                        _cbk.onTelphoneCallStatus(1);
                    }
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Chooses between Bluetooth SCO, earpiece or wired headset, and speaker, in that order of
     * precedence, then requests audio focus. Example: _laud true with no headset selects the
     * speaker and the stored gain and echo flags.
     */
    private void refreshAudioRoute(boolean isAppUsing) {
        Log.i(TAG, "SessionAVMgr:refreshAudioRoute appUsing:" + isAppUsing);
        if (_audioManager == null) {
            return;
        }
        try {
            if (!isAppUsing) {
                // The leave path stops here: SCO stopped, normal mode, focus abandoned.
                _audioManager.stopBluetoothSco();
                _audioManager.setBluetoothScoOn(false);
                if (_audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    _audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                _audioManager.abandonAudioFocus(afChangeListener);
                return;
            }

            // Only reported; the mute is left as it is.
            if (_audioManager.isMicrophoneMute()) {
                if (_cbk != null) {
                    _cbk.onWarning(116);
                }
            }

            boolean bEnableSpeaker = false;
            BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
            // A headset connected on an enabled adapter wins over _laud and any wired headset, and
            // reports onWarning(120).
            if ((blueadapter != null) && (blueadapter.isEnabled())
                    && (blueadapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED)) {
                EmmLog.d(TAG, "Bluetooth on mode=" + _audioManager.getMode());
                if (_audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                _audioManager.setBluetoothScoOn(true);
                _audioManager.startBluetoothSco();
                if (_cbk != null)
                    _cbk.onWarning(120);

                // On Bluetooth, gain control and echo cancellation are passed as false while noise
                // suppression keeps its stored value.
                nSetVoice(_ns, false, false, 9, 18, 1);
                EmmLog.d(TAG, "startBluetoothSco ok");
            } else {
                boolean wired = _audioManager.isWiredHeadsetOn();
                EmmLog.d(TAG, "Bluetooth off mode=" + _audioManager.getMode());
                // A wired headset, or _laud false, keeps the speaker off with gain and echo passed
                // as false and reports 118, plus 119 when the headset is wired.
                if (wired || !_laud) {
                    nSetVoice(_ns, false, false, 9, 18, 1);
                    if (_cbk != null) {
                        _cbk.onWarning(118);
                    }

                    if (wired && _cbk != null) {
                        _cbk.onWarning(119);
                    }

                } else {
                    // Only the speaker route uses the stored gain and echo flags.
                    nSetVoice(_ns, _agc, _aec, 9, 18, 1);
                    if (_cbk != null) {
                        _cbk.onWarning(117);
                    }
                    bEnableSpeaker = true;
                }

                // Communication mode is set on both non-Bluetooth routes, and SCO is turned off
                // before the speaker flag is applied.
                if (_audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                _audioManager.setBluetoothScoOn(false);
                _audioManager.setSpeakerphoneOn(bEnableSpeaker);
                EmmLog.d(TAG, "setMode ok " + _audioManager.getMode() + "-isSpeaker "
                        + _audioManager.isSpeakerphoneOn());
            }

            // Request audio focus
            int res = _audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // A refused focus request is logged only; the route settings above stay in place.
            if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "Audio focus request from MUSIC failed!");
                RemoteLog.getInstance().Post_Log("Audio focus request from MUSIC failed!", Integer.parseInt("0409"));
            }

        } catch (Exception e) {
            // Any exception from the audio calls ends the refresh and is reported as onError(21).
            e.printStackTrace();
            if (_cbk != null) {
                _cbk.onError(21);
            }
        }
    }

    /**
     * Ignores focus changes. The same object is passed to requestAudioFocus and abandonAudioFocus
     * so the abandon call matches the earlier request.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Probes the microphone with a short 44.1 kHz mono 16-bit recording. It returns 0 when
     * recording cannot start or reads no data, 1 when the recorder does not enter the recording
     * state, and 2 when samples were read.
     */
    public static int getRecordState() {
        Log.i(TAG, "SessionAVMgr:getRecordState");

        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // The recorder buffer is 100 times the minimum, while a single read asks for bufferSize
        // shorts; for example a minimum of 3584 gives 358400 bytes and a read of up to 3584
        // samples.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 100);
        short[] buffer = new short[bufferSize];

        try {
            // A start failure releases the recorder immediately and returns 0.
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            Log.d(TAG, "无法进入录音初始状态");
            EmmLog.d(TAG, "无法进入录音初始状态");
            RemoteLog.getInstance().Post_Log("无法进入录音初始状态", 0x0108);
            return 0;
        }

        // Not being in the recording state after start is taken to mean the recorder is held
        // elsewhere, so it returns 1.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            Log.d(TAG, "录音机被占用");
            EmmLog.d(TAG, "录音机被占用");
            RemoteLog.getInstance().Post_Log("录音机被占用", 0x0109);
            return 1;
        }

        // A single read decides the outcome: zero samples or an error code returns 0.
        int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
        if (bufferReadResult <= 0) {
            audioRecord.stop();
            audioRecord.release();
            Log.d(TAG, "录音的结果为空");
            EmmLog.d(TAG, "录音的结果为空");
            RemoteLog.getInstance().Post_Log("录音的结果为空", 0x010A);
            return 0;
        }

        // Stop and release run on every return path once recording has started, so the probe never
        // keeps the microphone.
        audioRecord.stop();
        audioRecord.release();
        return 2;

    }

}
