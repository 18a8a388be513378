/*
 * Process-wide singleton that holds the current call or meeting state (room id, group ids, role,
 * business type, busy flags) and routes pass-through IM payloads to the call screens. JSON
 * payloads enter through extraOpt, which parses them into MeetingParams, hands single-chat ones to
 * inComingSingleOpt, filters the rest by room, and then, by extra type, sends a heartbeat,
 * launches a call activity, calls a helper, posts an EventBus event or shows a card.
 * startGroupCalling starts the calling side and startBeing sets up the answering side; both record
 * the group and room ids that later messages and sendGoodsCard compare against. init must run
 * before anything that needs a Context, because it sets the app ids, the network base URL and the
 * server clock offset, and setSelfUserInfo sets the scn that both call starters require. release
 * and releaseInfo reset the flags, listeners and cached messages.
 */
package com.cyroza.rtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.SingleParam;
import com.cyroza.rtc.ui.GMeetingVideoCallActivity;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.NetHelper;
import com.cyroza.rtc.ui.SingleCallActivity;
import com.cyroza.rtc.ui.callback.CardCallback;
import com.cyroza.rtc.ui.callback.ChangePersonServiceCallback;
import com.cyroza.rtc.ui.callback.GIMCallback;
import com.cyroza.rtc.ui.callback.GMeetingCallback;
import com.cyroza.rtc.ui.callback.GMessageCallback;
import com.cyroza.rtc.ui.callback.GoodsCardCallback;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.utils.DataUtil;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.base.SystemFramework;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RetrofitManager;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.Logger;
import com.cyroza.smart.utils.ToastUtil;
import com.cyroza.tuicalling.TUICalling;
import com.cyroza.tuicalling.ui.base.TuiCallingActivity;
import com.cyroza.tuicalling.ui.base.TuiCallingEvent;
import com.tencent.rtmp.TXLiveBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GMeetingManager {
    private static final String TAG = "GMeetingManager";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object
     * to another thread.
     */
    private static volatile GMeetingManager instance;
    private GMeetingCallback gomeCallback;
    private GoodsCardCallback goodsCardCallback;
    private CardCallback mCardCallback;
    private GIMCallback imCallback;
    private ChangePersonServiceCallback changePersonServiceCallback;
    /**
     * Call role: 0 after clearCallInfo, 2 when startGroupCalling starts an outgoing call, and left
     * holding the call type passed to startBeing once that method finishes.
     */
    public int mRole;
    /**
     * Changed by refreshGroupInfo only when a message carries a nonzero biz type. startBeing
     * builds a TuiCallingActivity intent for 2 and a GMeetingVideoCallActivity intent for 1, and
     * startGroupCalling applies the member cap only for 1.
     */
    public int mBizType;
    public String sig = "";
    /**
     * Zero means no room is joined. In that case extraOpt accepts group messages from any room,
     * and sendGoodsCard caches cards instead of sending them while this is not positive.
     */
    public int mRoomID;
    /**
     * Last intent built to open a call screen, whether by the incoming handlers or by
     * startGroupCalling.
     */
    public Intent mStarter;
    private GMVideoUserInfo mUserInfo = null;
    /**
     * Listeners that each receive a freshly sorted copy of the message list. setMessageCallback
     * keeps duplicates out, and releaseInfo clears the list.
     */
    private List<GMessageCallback> messageCallbacks = new ArrayList<>();
    /**
     * Keyed by message id, so a message whose id is already stored replaces the earlier entry
     * instead of adding a second one.
     */
    private Map<String, RTCMessage> mapIMList = new LinkedHashMap<>();
    /**
     * Read through getVideoStatus. While true, isBusyLine and the group incoming-call path treat
     * the line as busy.
     */
    private boolean isCallingStart = false;
    public boolean isOverMeeting = false;  //用于判断视频电话是否结束
    public GMVideoUserInfo beingCallUserInfo;
    /**
     * Server clock minus local clock in milliseconds. It is static, so every instance and
     * getDifferenceTime share the one value set by the last clock sync.
     */
    static long differenceTime = 0;//用于计算与服务器的时间差

    private boolean showAddBtn = true;//是否显示添加到购物车 按钮 -- 通过外部控制

    /**
     * Receives the invitee-waiting list for type 10007 messages whose biz type is not 1.
     */
    private MeetingCalling meetingCalling;

    /**
     * Stored by init. getContext calls getApplicationContext on it, so getContext and every path
     * that starts a screen through it need init to have run first.
     */
    private Context context;

    private GMeetingManager() {}

    public MeetingSkinConfig getMeetingSkinConfig() {
        return meetingSkinConfig;
    }

    public void setMeetingSkinConfig(MeetingSkinConfig meetingSkinConfig) {
        this.meetingSkinConfig = meetingSkinConfig;
    }

    private MeetingSkinConfig meetingSkinConfig;

    public int getSoundAndShakeStatus() {
        return soundAndShakeStatus;
    }

    public void setSoundAndShakeStatus(int soundAndShakeStatus) {
        this.soundAndShakeStatus = soundAndShakeStatus;
    }

    private int soundAndShakeStatus = 0;

    public boolean getVideoStatus() {
        return isCallingStart;
    }

    public void setMeetingCalling(MeetingCalling meetingCalling) {
        this.meetingCalling = meetingCalling;
    }

    /**
     * Asks the server for the room capacity. On success it stores the size in mMaxSize before
     * reporting it, and on failure it reports whatever mMaxSize already holds, which is 15 until a
     * successful call. The user id comes from getLoginUserInfo, which builds a default user if
     * none was set.
     */
    public void getMaxRoomCapacity(int type, int appUserType, TUICalling.TUICallingCallback callback) {
        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        params.setBizType(type);
        params.setAppUserType(appUserType);
        NetHelper.callSwitch(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int errCode, MeetingResp data) {
                GMeetingManager.getInstance().mMaxSize = data.getMaxSize();
                callback.onMaxSize(GMeetingManager.getInstance().mMaxSize);
            }

            @Override
            public void onFail(String msg) {
                callback.onMaxSize(GMeetingManager.getInstance().mMaxSize);
            }
        });
    }

    /**
     * Busy when a call is flagged as started or a meeting screen has been marked initialized.
     * Either flag alone is enough.
     */
    public boolean isBusyLine() {
        return getInstance().getVideoStatus() || getInstance().isMeetingUIInit;
    }

    public void setVideoStatus(boolean videoStatus) {
        isCallingStart = videoStatus;
    }

    /**
     * Shared by the heartbeat callback in extraOpt and by inComingSingleOpt, so only one incoming
     * call at a time can refresh the group fields and decide whether to open a screen.
     */
    private static final Object comingLock = new Object();

    /**
     * Double-checked locking: the unsynchronized null check keeps the common path lock-free, and
     * the second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static GMeetingManager getInstance() {
        if (instance == null) {
            synchronized (GMeetingManager.class) {
                if (instance == null) {
                    instance = new GMeetingManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置debug模式,打印log有帮助
     *
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        GMLog.setDebugMode(isDebug);
    }

    /**
     * 获取GMVideo回调
     *
     * @return
     */
    public GMeetingCallback getGomeCallback() {
        return gomeCallback;
    }

    /**
     * 设置GMVideo回调
     *
     * @param gomeCallback getGomeCallback
     */
    public void setVideoCallback(GMeetingCallback gomeCallback) {
        this.gomeCallback = gomeCallback;
    }

    /**
     * 获取商品卡片回调
     *
     * @return GoodsCardCallback
     */
    public GoodsCardCallback getGoodsCardCallback() {
        return goodsCardCallback;
    }

    /**
     * 设置商品卡片回调
     *
     * @param goodsCardCallback GoodsCardCallback
     */
    public void setGoodsCardCallback(GoodsCardCallback goodsCardCallback) {
        this.goodsCardCallback = goodsCardCallback;
    }

    /**
     * 获取卡片回调
     *
     * @return
     */
    public CardCallback getCardCallback() {
        return mCardCallback;
    }

    /**
     * 设置卡片回调
     *
     * @param cardCallback
     */
    public void setCardCallback(CardCallback cardCallback) {
        this.mCardCallback = cardCallback;
    }

    /**
     * 获取IM回调
     *
     * @return GIMCallback
     */
    public GIMCallback getImCallback() {
        return imCallback;
    }

    /**
     * 设置IM回调
     *
     * @param iMCallback GIMCallback
     */
    public void setIMCallback(GIMCallback iMCallback) {
        this.imCallback = iMCallback;
    }

    /**
     * 设置IM消息回调
     *
     * @param iMCallback GMessageCallback
     */
    public void setMessageCallback(GMessageCallback iMCallback) {
        // A null listener is ignored. contains relies on equals, so registering the same listener
        // again has no effect.
        if (iMCallback != null) {
            if (!messageCallbacks.contains(iMCallback)) {
                messageCallbacks.add(iMCallback);
            }
        }
    }

    /**
     * 移除IM消息回调
     *
     * @param iMCallback GMessageCallback
     */
    public void removeMessageCallback(GMessageCallback iMCallback) {
        if (iMCallback != null) {
            messageCallbacks.remove(iMCallback);
        }
    }

    /**
     * Stores the message by id, then returns a new sorted list of every stored message. A null
     * message only returns the current list. Each call builds its own list, so one listener
     * reordering its copy does not affect another.
     */
    private List<RTCMessage> getIMList(RTCMessage message) {
        if (message != null) {
            mapIMList.put(message.getMsgId(), message);
        }
        List<RTCMessage> messages = new ArrayList<>(mapIMList.values());
        //对消息列表排序
        DataUtil.sortMessageList(messages);
        return messages;
    }

    /**
     * 接收会议IM消息
     *
     * @param message
     */
    public void receiveRtcMessage(RTCMessage message) {
        Log.e(TAG, "setIMMessage refresh:" + message.getMsgId() + " " + "groupId:" + message.getGroupId()
                + "  " + "mGroupId：" + getInstance().mGroupId + " " + "sGroupId：" + mSGroupId + " "
                + "body:" + message.getMsgBody() + " " + "msgType:" + message.getMsgType() + " " + "seqId:" + message.getMsgSeqId());
        // A sequence id of 0 drops the message before anything is stored or any listener is told.
        if (message.getMsgSeqId() == 0) {
            return;
        }
        // 90、91、92 类型的消息不刷新
        if ((message.getMsgType() == 90) || (message.getMsgType() == 91)
                || (message.getMsgType() == 92)) {
            return;
        }
        // Only messages for the current main or secondary group are stored and forwarded.
        // getIMList runs once per listener, but with the same id key, so the message is stored
        // once. With no listeners registered, the message is not stored at all.
        if (TextUtils.equals(message.getGroupId(), mGroupId) || TextUtils.equals(message.getGroupId(), mSGroupId)) {
            for (GMessageCallback callback : messageCallbacks) {
                if (callback != null) {
                    callback.refreshMsg(getIMList(message));
                }
            }
        }
    }

    public void setEnv(Context context, String url) {
        // Uses the application context, so the framework never keeps a reference to an Activity
        // passed in by the caller.
        SystemFramework.getInstance().init(context.getApplicationContext(), null, null, null);
        RetrofitManager.getInstance().init(url, "dao_gou");
    }

    /**
     * 计算邀请发出后经过的时间，已校正本地与服务器的时间差
     *
     * @param sendTime 邀请的请求时间
     * @return 本地的时间-邀请请求时间+时间差
     */
    public static long getDifferenceTime(long sendTime) {
        Logger.e("其他邀請人 需要的超时时间  邀请时间：" + sendTime / 1000 + "s 当前时间 " + System.currentTimeMillis() / 1000 + "s  时间差" + differenceTime);
        return System.currentTimeMillis() - sendTime + differenceTime;
    }

    /**
     * Takes a server timestamp and stores its gap to the local clock. Passing the current local
     * time, as the failure callbacks do, gives an offset of about zero.
     */
    private static void setDifferenceTime(long differenceTime) {
        GMeetingManager.differenceTime = differenceTime - System.currentTimeMillis();
        Logger.d("系统时间：" + System.currentTimeMillis() + " 服务器时间：" + differenceTime + " 时间差：" + GMeetingManager.differenceTime);
    }

    public boolean isShowAddBtn() {
        return showAddBtn;
    }

    /**
     * Fills the global app ids and the stored Context, falls back to EnvConfig.serverUrl when
     * environment is empty, then starts an asynchronous clock sync. The offset stays at its
     * previous value until that sync answers.
     */
    public void init(Context context, int appId, int serverAppId, String environment, boolean showAddBtn) {
        EnvConfig.APP_ID = appId;
        EnvConfig.SERVER_APP_ID = serverAppId;
        this.showAddBtn = showAddBtn;
        this.context = context;
        Logger.e("appId:" + appId + " serverAppId:" + serverAppId + " serverUrl:" + environment + " showAddBtn:" + showAddBtn);
        setEnv(context, TextUtils.isEmpty(environment) ? EnvConfig.serverUrl : environment);
        NetHelper.getSysTime(new MeetingParams(), new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int errCode, MeetingResp data) {
                setDifferenceTime(data.getSysTime());
            }

            @Override
            public void onFail(String msg) {
                setDifferenceTime(System.currentTimeMillis());
            }
        });
    }

    //is onLine or not
    public static boolean s_IsOnLine = true;

    /**
     * Same as the five-argument init, then records the online flag.
     */
    public void init(Context context, int appId, int serverAppId, String environment, boolean showAddBtn, boolean isOnLine) {
        this.init(context, appId, serverAppId, environment, showAddBtn);
        s_IsOnLine = isOnLine;
    }

    /**
     * Calls through the Context stored by init, so init must run first.
     */
    public Context getContext() {
        return context.getApplicationContext();
    }

    /**
     * 初始化美颜 license
     */
    public void initBeauty(Context context, String url, String key) {
        // Hands the license url and key straight to TXLiveBase; nothing is stored here.
        TXLiveBase.getInstance().setLicence(context, url, key);
    }

    /**
     * 获取GMVideo回调
     *
     * @return
     */
    public GMeetingCallback getGTRCallback() {
        return gomeCallback;
    }

    /**
     * 获取当前登录用户信息
     *
     * @return
     */
    public GMVideoUserInfo getLoginUserInfo() {
        // Builds a default user lazily when none was set. release nulls the field, so the next
        // call builds a new one.
        if (mUserInfo == null)
            mUserInfo = GMVideoUserInfo.buildUser();
        return mUserInfo;
    }

    public boolean isCurrentLogin(long userId) {
        // Compares against the stored user field directly instead of going through
        // getLoginUserInfo. An id of zero or below is never treated as the current user.
        if (userId != mUserInfo.getLongUserId() || userId <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否登录
     *
     * @return true,已登录
     */
    public boolean isLogin() {
        // Both the string user id and the numeric uid must be set; a positive uid with an empty id
        // still counts as logged out.
        if (TextUtils.isEmpty(getLoginUserInfo().getUserId())
                || getLoginUserInfo().getUid() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Extra type of the last message that left extraOpt's switch through a break. Returns inside
     * the switch do not update it, and the handling of types 10002 to 10006 reads it.
     */
    private int last_extra = 0;

    /**
     * 接受IM透传消息
     *
     * @param message
     * @param localCache
     */
    public void extraOpt(Context context, String message, boolean localCache) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(TAG, "============接受Im透传消息为：\n " + message);
        // fastjson returns null for a payload that parses to nothing; such payloads are ignored.
        final MeetingParams params = JSON.parseObject(message, MeetingParams.class);
        if (params == null) {
            return;
        }
        int extra = params.getExtraType();
        int groupType = params.getGroupType();
        // Single-chat messages leave before the room filter, so they are never dropped by room id.
        // mGroupType is overwritten only by messages that are not discarded below.
        if (groupType == 1) {
            //单聊消息
            mGroupType = groupType;
            inComingSingleOpt(context, params, localCache);
            return;
        }
        // When a room is set, messages from other rooms are dropped unless they are type 10000 or
        // 10010, so a new call from another room still reaches the busy check. Example: with
        // mRoomID 55, a 10003 for room 77 is dropped, while a 10000 for room 77 goes on.
        if (mRoomID != 0 && params.getRoomId() != mRoomID
                && extra != 10000
                && extra != 10010) {
            Log.e(TAG, String.format("============接受Im透传消息为：roomId(%s-%s)，extra(%s)舍弃消息", mRoomID, params.getRoomId(), extra));
            return;
        }
        mGroupType = groupType;
        switch (extra) {
            case 10000:
            case 10010:
                // Payloads replayed from the local cache skip the busy check. Otherwise a busy
                // phone (as reported by getPhoneTel), a started call or an initialized meeting
                // screen leads to a busy reply.
                if (!localCache && (GMeetingManagerHelper.getPhoneTel(context.getApplicationContext())
                        || getInstance().getVideoStatus() || isMeetingUIInit)) {
                    // A call for the room and group already in use is ignored, with no busy reply.
                    // The return also leaves last_extra unchanged.
                    if (params.getRoomId() == mRoomID && params.getGroupId().equals(mGroupId)) {
                        return;
                    }
                    callBusyLine(params);
                    break;
                }
                if (!isLogin()) {
                    return;
                }
                // The original caller is kept before params.caller is replaced with the local
                // user, so the heartbeat goes out as the local user while the call screen still
                // shows who called.
                final GMVideoUserInfo tempCaller = params.getCaller();
                params.setUserId(getInstance().getLoginUserInfo().getUid());
                try {
                    GMVideoUserInfo userInfo = getInstance().getLoginUserInfo();
                    // An empty work type becomes user type 0. If parsing throws, setCaller is
                    // skipped and params keeps the original caller for the heartbeat.
                    userInfo.setUserType(!TextUtils.isEmpty(userInfo.getWorkType()) ? Integer.parseInt(userInfo.getWorkType()) : 0);
                    params.setCaller(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Everything after the heartbeat runs only on its success callback. A failed
                // heartbeat is just logged, and no screen opens.
                NetHelper.beat(params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, int errCode, Object data) {
                        Logger.e("gm 收到透传消息 发送心跳成功  当前时间：" + System.currentTimeMillis());
                        synchronized (comingLock) {
                            // The group and room fields are refreshed inside the lock, so a
                            // concurrent inComingSingleOpt cannot interleave its own refresh.
                            refreshGroupInfo(params);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from
                            // the application context, not from an Activity.
                            if (params.getBizType() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("user_call_type", params.getCallType());
                                bundle.putInt("user_role_type", 1);
                                bundle.putString("group_id", params.getGroupId());
                                bundle.putInt("group_type", mGroupType);
                                bundle.putInt("room_id", params.getRoomId());
                                // The check is on params.caller, which now holds the local user,
                                // but the value put is the saved original caller.
                                if (params.getCaller() != null) {
                                    bundle.putSerializable("sponsor_user", tempCaller);
                                }
                                bundle.putSerializable("user_model", (ArrayList<GMVideoUserInfo>) params.getCalleds());
                                mStarter = new Intent(getContext(), TuiCallingActivity.class);
                                mStarter.putExtras(bundle);
                                mStarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(mStarter);
                                // 开启悬浮窗服务
                                BeatVideoService.start(getContext());
                                return;
                            }
                            // For biz type 1 the helper handles the ring only when no call notice
                            // is already shown. A second biz-1 call while one is showing, and any
                            // other biz type, falls through to the busy reply.
                            if (params.getBizType() == 1 && !isShowNotice) {
                                GMeetingManagerHelper.videoCallComing(context.getApplicationContext(), params, tempCaller);
                                return;
                            }
                            callBusyLine(params);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Logger.e("发送心跳失败:" + msg);
                    }
                });
                // This break runs as soon as the heartbeat request is queued, so last_extra is
                // updated before the heartbeat callback runs.
                break;
            case 10001:
                // The sounds are stopped before the helper takes over the accept.
                SoundPoolManager.getInstance().destroy();
                GMeetingManagerHelper.videoCallAccept(context.getApplicationContext(), params);
                break;
            case 10002:
            case 10004:
            case 10005:
            case 10006:
                // The busy toast is shown only when the caller in the message is the logged-in
                // user.
                if (isSponsor(params)) {
                    ToastUtil.showToast(context.getString(R.string.trtccalling_toast_user_busy,
                            params.getCaller().getUserName()));
                }
                if (isShowNotice) {
                    GMeetingManagerHelper.startTransing(context.getApplicationContext(), params);
                }
                if (params.getBizType() == 2) {
                    if (params.getExtraType() == 10006) {
                        ToastUtil.showToast(context.getString(R.string.trtccalling_toast_user_reject_call,
                                params.getCaller().getUserName()));
                    }
                    // The event is posted at once unless there was no earlier message or the
                    // previous one was 10010, in which case it is scheduled 800 ms later through
                    // addDelayRules. Example: 10010 then 10004 posts after 800 ms; 10001 then
                    // 10004 posts at once.
                    if (last_extra != 0 && last_extra != 10010) {
                        Log.e(TAG, "event bus send event: " + extra + ", last_extra: " + last_extra);
                        EventBus.getDefault().post(new TuiCallingEvent(4, params));
                    } else {
                        // 上一条是心跳类消息时延迟发送
                        MeetingHelper.addDelayRules("-10001", new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "event bus delay send event: " + extra);
                                EventBus.getDefault().post(new TuiCallingEvent(4, params));
                            }
                        }, 800L);
                    }
                }
                break;
            case 10003:
                //挂断视频电话
                if (params.getBizType() == 2) {
                    EventBus.getDefault().post(new TuiCallingEvent(1));
                } else {
                    // isOverMeeting is set before the callback runs, so later 10003 messages for
                    // the same meeting do not report the end again while the flag stays true.
                    if (getGoodsCardCallback() != null && !getInstance().isOverMeeting && getVideoStatus()
                            && !TextUtils.isEmpty(params.getGroupId())) {
                        getInstance().isOverMeeting = true;
                        getGoodsCardCallback().videoMeetingOver(context, params.getGroupId(), params.getRoomId());
                    }
                    if (isShowNotice) {
                        GMeetingManagerHelper.startTransing(context.getApplicationContext(), params);
                    }
                    MeetingHelper.releaseMeetingHelper();
                }
                // Both biz branches then cancel notifications and stop sounds.
                CallNotificationManager.getInstance().cancelAllNotification(context.getApplicationContext());
                SoundPoolManager.getInstance().destroy();
                break;
            case 10007:
                if (params.getBizType() == 1) {
                    // For biz type 1 the invite notice is shown only when the group id and room id
                    // both match the current call and both rooms are positive. Otherwise it is
                    // dropped.
                    if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(params.getGroupId())
                            && params.getRoomId() > 0 && mRoomID > 0 && mGroupId.equals(params.getGroupId()) && mRoomID == params.getRoomId()) {
                        GMeetingManagerHelper.videoCallInviteNotice(context.getApplicationContext(), params);
                    }
                    break;
                }
                // For any other biz type the waiting invitees go to the registered MeetingCalling,
                // if one is set.
                if (meetingCalling != null) {
                    meetingCalling.onInviteeWaiting(params.getCalleds());
                }
                break;
            case 10100:
                GMeetingManagerHelper.updateStoreID(context.getApplicationContext(), params);
                break;
            case 10200:
            case 10201:
                // Events for 10200 and 10201 are posted only for biz type 1 and ignored for other
                // biz types.
                if (params.getBizType() == 1) {
                    EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_MULTI_ANSWER, params));
                }
                break;
            case 10300:
                EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_CHANGE_PERSON, params));
                break;
            //卡片推送消息
            case 20000:
            case 20001:
                // Card payloads without data are ignored.
                if (params.getData() != null) {
                    GMeetingManagerHelper.showCardInfo(context.getApplicationContext(), params);
                }
                break;
            default:
                break;
        }
        // Only cases that end with break reach this line; the early returns in 10000 and 10010
        // skip it.
        last_extra = extra;
        Log.e(TAG, "记录一下code: " + extra);
    }

    /**
     * 是否是邀请者
     *
     * @param params 参数
     * @return true 是邀请者
     */
    private boolean isSponsor(MeetingParams params) {
        // Compares numeric uids, so two users with the same uid are treated as the same person.
        return params.getCaller().getUid() == getLoginUserInfo().getUid();
    }


    /**
     * Overwrites room, group type and group id from the message. A biz type of 0 keeps the earlier
     * one: with mBizType 1, a message carrying 0 leaves it at 1.
     */
    private void refreshGroupInfo(MeetingParams params) {
        mRoomID = params.getRoomId();
        mGroupType = params.getGroupType();
        mGroupId = params.getGroupId();
        if (params.getBizType() != 0)
            mBizType = params.getBizType();
    }

    /**
     * Builds a reply that echoes the incoming room and both group ids. The caller field is
     * whatever setCallerId, called on the stored local user with the incoming caller's uid,
     * returns.
     */
    private void callBusyLine(MeetingParams params) {
        Logger.e("忙线" + params.getRoomId());
        //占线
        MeetingParams busyParams = new MeetingParams();
        busyParams.setCaller(mUserInfo.setCallerId(params.getCaller().getUid()));
        busyParams.setGroupId(params.getGroupId());
        busyParams.setsGroupId(params.getsGroupId());
        busyParams.setRoomId(params.getRoomId());
        busyParams.setGroupType(params.getGroupType());
        busyParams.setBizType(params.getBizType());
        GMeetingManagerHelper.startCallBusyLine(busyParams);
    }

    /**
     * 设置当前登录用户信息
     *
     * @param selfInfo
     */
    public void setSelfUserInfo(Context context, String scn, GMVideoUserInfo selfInfo) {
        // scn is global. startGroupCalling and startBeing return early while it is null, so this
        // must run before either. The context argument is not used.
        EnvConfig.scn = scn;
        mUserInfo = selfInfo;
        Logger.e(selfInfo.toString());
    }

    /**
     * 释放引用
     *
     * @param context
     */
    public void releaseInfo(Context context) {
        // Resets the role, flags, sounds, meeting helper, network helper, messages and listeners.
        // The steps that need a Context run only when one is given. After release has nulled the
        // user, getLoginUserInfo here builds a default user just to set its remote state to 0.
        clearCallInfo();
        SoundPoolManager.getInstance().destroy();
        MeetingHelper.releaseMeetingHelper();
        getLoginUserInfo().setRemoteState(0);
        isShowNotice = false;
        isMeetingUIInit = false;
        NetHelper.clear();
        mapIMList.clear();
        messageCallbacks.clear();

        if (context != null) {
            //关闭悬浮窗服务
            BeatVideoService.stop(context);

            // Local broadcast with an action string only; whatever receiver is registered for it
            // decides what to close.
            Intent intent = new Intent("com.cyroza.rtc.NotificationDialogActivity");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            CallNotificationManager.getInstance().cancelAllNotification(context.getApplicationContext());
        }
    }

    /**
     * 主动释放引用
     *
     * @param context
     */
    public void release(Context context) {
        // The camera hang-up event is posted first, while the meeting screen flag is still true.
        // With a null context, releaseInfo does not run and the call flags stay as they were.
        if (getInstance().isMeetingUIInit) {
            Logger.e("release hangup");
            EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_HUNGUP_CAMERA, ""));
        }
        EnvConfig.scn = null;
        sig = null;
        mUserInfo = null;
        if (context != null) {
            releaseInfo(context.getApplicationContext());
        }
    }

    /**
     * 清空主叫被叫信息
     */
    private void clearCallInfo() {
        mRole = 0;
        isCallingStart = false;
        beingCallUserInfo = null;
    }

    public void startGroupCalling(Context context, List<GMVideoUserInfo> nFriendUids,
                                  String groupId, int callType) {
        // Defaults to an empty secondary group id and video type 2.
        startGroupCalling(context, nFriendUids, groupId, callType, "", 2);
    }

    /**
     * 多人视频主动方 发起多人视频电话 在外部调用
     *
     * @param context   上下文
     * @param list      选中的视频电话人员
     * @param groupId   群组Id
     * @param callType  视频通话类型
     * @param sGroupId  sGroupId
     * @param videoType 群组类型
     */
    public void startGroupCalling(Context context, List<GMVideoUserInfo> list,
                                  String groupId, int callType, String sGroupId, int videoType) {
        // A missing login is only logged; the checks below still run.
        if (!isLogin()) {
            Logger.e("uid为空,请登录");
        }

        // Needs the scn stored by setSelfUserInfo.
        if (EnvConfig.scn == null) {
            Logger.e("请初始化");
            return;
        }

        if (!Utils.isConnect(context)) {
            ToastUtil.showToast(context.getString(R.string.net_error));
            return;
        }

        if (list == null || list.isEmpty()) {
            Logger.e("邀请列表为空");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            Logger.e("当前为群视频，但是群组id为空");
            return;
        }
        Logger.e("startGroupCalling  ===================> mGroupId:" + mGroupId + "   groupID:" + groupId + "=====mSGroupId：" + mSGroupId + "=====sGroupId：" + sGroupId);
        // Only one group at a time: a call for a different group is refused while one is active,
        // but the same group id is let through so more people can be added.
        if (!TextUtils.isEmpty(this.mGroupId) && !TextUtils.equals(this.mGroupId, groupId)) {
            ToastUtil.showToast("视频语音通话中，暂不能使用此功能");
            return;
        }
        // The group type is recorded before the member checks, so it stays changed even if a check
        // below returns.
        this.mGroupType = videoType;
        // Every selected user needs a positive uid and must not already be busy according to
        // MeetingHelper.isExtUser. The first failure shows a toast and stops the call.
        for (GMVideoUserInfo user : list) {
            long uid = user.getLongUserId();
            if (uid > 0) {
                if (MeetingHelper.isExtUser(user)) {
                    Logger.e("所选人员通话中：name==>" + user.getName() + " uId==>" + user.getUid());
                    ToastUtil.showToast("所选人员【" + user.getName() + "】通话中");
                    return;
                }
            } else {
                Logger.e("当前发起人有信息错误：name==>" + user.getName() + " uId==>" + user.getUid());
                ToastUtil.showToast("用户信息错误，请检查后重试");
                return;
            }
        }
        // The cap applies only to biz type 1. Example: with mMaxSize 15 and 12 users in the room,
        // selecting 4 gives 16 and is refused, while selecting 3 gives 15 and is allowed.
        if (mBizType == 1) {
            if ((list.size() + MeetingHelper.userSize()) > mMaxSize) {
                ToastUtil.showToast("当前人数大于" + mMaxSize + "，请检查后重试");
                return;
            }
        }
        mGroupId = groupId;
        // A null or empty secondary id is stored as an empty string, so later TextUtils.equals
        // checks compare against "".
        if (TextUtils.isEmpty(sGroupId)) {
            mSGroupId = "";
        } else {
            mSGroupId = sGroupId;
        }
        mRole = 2;
        beingCallUserInfo = getInstance().getLoginUserInfo();
        isShowNotice = true;
        // If a meeting screen is already up, the new invitees are posted to it as an event instead
        // of starting another activity.
        if (getInstance().isMeetingUIInit) {
            EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_CALL, groupId, new GMVideoUserInfo.IntentParams(list)));
        } else {
            // No NEW_TASK flag is set here, so context must be able to start an activity by
            // itself, such as an Activity.
            mStarter = new Intent(context, GMeetingVideoCallActivity.class);
            mStarter.putExtra("user_role_type", 2);
            mStarter.putExtra("user_call_type", callType);
            mStarter.putExtra("group_type", videoType);
            mStarter.putExtra("group_id", groupId);
            mStarter.putExtra("s_group_id", sGroupId);
            mStarter.putExtra("user_model", new GMVideoUserInfo.IntentParams(list));
            context.startActivity(mStarter);
        }
        // 开启悬浮窗服务
        BeatVideoService.start(context);
    }

    /**
     * 被动方 接听来电 在外部调用
     *
     * @param context           上下文
     * @param beingCallUserInfo 发起用户
     * @param others            群组中 其他的人
     * @param roomId            房间Id
     * @param groupId           群组Id
     * @param sGroupId          sGroupId
     * @param groupType         群组类型
     * @param type              通话类型
     */
    void startBeing(Context context, GMVideoUserInfo beingCallUserInfo, List<GMVideoUserInfo> others,
                    int roomId, String groupId, String sGroupId, int groupType, int type) {
        Logger.e("\u6536\u5230\u6765\u7535\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        if (!isLogin()) {
            Logger.e("uid为空,请登录");
        }

        if (EnvConfig.scn == null) {
            Logger.e("请初始化");
            return;
        }
        mRole = 1;
        this.beingCallUserInfo = beingCallUserInfo;
        isShowNotice = true;
        // Biz type 2 gets a TuiCallingActivity intent and biz type 1 plays audio and gets a
        // GMeetingVideoCallActivity intent. No new intent is built here for any other value.
        if (mBizType == 2) {
            mStarter = new Intent(getContext(), TuiCallingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("user_call_type", type);
            bundle.putInt("user_role_type", 1);
            bundle.putString("group_id", groupId);
            bundle.putInt("group_type", groupType);
            bundle.putInt("room_id", roomId);
            bundle.putSerializable("sponsor_user", beingCallUserInfo);
            bundle.putSerializable("user_model", (ArrayList<GMVideoUserInfo>) others);
            mStarter.putExtras(bundle);
            mStarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (mBizType == 1) {
            GMeetingManagerHelper.playAudio(getContext(), false);
            mStarter = new Intent(context.getApplicationContext(), GMeetingVideoCallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("user_role_type", 1);
            bundle.putInt("user_call_type", type);
            bundle.putSerializable("being_call_user_model", beingCallUserInfo);
            bundle.putSerializable("other_inviting_user_model", new GMVideoUserInfo.IntentParams(others));
            bundle.putInt("room_id", roomId);
            bundle.putString("group_id", groupId);
            bundle.putInt("group_type", groupType);
            mStarter.putExtras(bundle);
            mStarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The answering side's room and groups are recorded so that later messages pass the room
        // filter and match in receiveRtcMessage and sendGoodsCard.
        this.mRoomID = roomId;
        mGroupId = groupId;
        mSGroupId = sGroupId;
        mGroupType = groupType;
        mRole = type;
        // The floating-window service is started before the call activity launches.
        BeatVideoService.start(context);
        if (mStarter != null) {
            context.startActivity(mStarter);
        }
        Logger.e("startBeing\u6267\u884c\u7ed3\u675f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
    }

    /**
     * 最小化
     *
     * @param context
     */
    public void onMinimize(Context context) {
        // Every window-size method sends the same local broadcast action and differs only in the
        // operate extra that the receiver reads.
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMinimize");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 中等窗口
     *
     * @param context
     */
    public void onMiddimize(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMiddimize");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 最大化
     *
     * @param context
     */
    public void onMaximize(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMaximize");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 从大窗口转换为小窗口
     *
     * @param context
     */
    public void onMaxToSmall(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMaxToSmall");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 外部触发的从大窗口转换为小窗口
     */
    public void onMaxToSmallByOut(Context context) {
        // The flag is set before the broadcast, so the receiver can tell that this switch came
        // from outside the screen.
        MeetingHelper.isClickMaxBtn = true;
        onMaxToSmall(context);
    }

    /**
     * 从小窗口弹出显示，用于最小化回弹
     *
     * @param context
     */
    public void onSmallToMax(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onSmallToMax");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 挂断电话
     */
    public void hangUp() {
        // Posts a hang-up event; the open call screen does the actual hang-up.
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_HANGUP, ""));
    }

    public void endCall() {
    }

    /**
     * Volatile because it is read and written from network callbacks and the caller's thread. It
     * is set by startGroupCalling, startBeing and inComingSingleOpt, and cleared by releaseInfo
     * and single-chat 10003. While it is true, a new biz-1 group call or a new single call gets a
     * busy reply.
     */
    public volatile boolean isShowNotice = false;
    /**
     * Set only by inComingSingleOpt in this class and cleared by releaseInfo. It counts as busy in
     * isBusyLine and in both incoming paths.
     */
    public boolean isMeetingUIInit = false;

    /**
     * Room member cap used by startGroupCalling for biz type 1. It stays 15 until
     * getMaxRoomCapacity succeeds.
     */
    public int mMaxSize = 15;

    public String mGroupId = "";
    public String mSGroupId = "";
    public int mGroupType = 0;//此群组的类型 0 普通 1 单聊


    /**
     * Re-syncs the server clock offset. When isSend is false it also schedules a meeting check
     * 3000 ms later through addDelayRules, with the Context kept by the runnable.
     */
    public void onLineCheckMeeting(final Context c, boolean isSend) {
        NetHelper.getSysTime(new MeetingParams(), new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int errCode, MeetingResp data) {
                setDifferenceTime(data.getSysTime());
            }

            @Override
            public void onFail(String msg) {
                setDifferenceTime(System.currentTimeMillis());
            }
        });
        if (!isSend) {
            // 延时检测是否仍在会议中
            MeetingHelper.addDelayRules("-10002", new Runnable() {
                @Override
                public void run() {
                    GMeetingManagerHelper.checkIsExtraMeeting(c);
                }
            }, 3000L);
        }
    }

    /**
     * 该方法主动 调用发送请求修改 storeId
     *
     * @param userId
     * @param storeId
     */
    public void reportChangedStoreId(final String userId, final String storeId, final NetCallBack<MeetingResp> callback) {
        // Requires login and a userId equal to the logged-in string id. A storeId that is empty or
        // the word null (trimmed, any case) returns without calling the callback. The store id is
        // always saved on the local user, but it is sent to the server only while a meeting screen
        // is up and a room is set; otherwise the callback is never called.
        if (!isLogin()) {
            Logger.e("uid为空,请登录");
            return;
        }
        GMVideoUserInfo thisUserModel = getInstance().getLoginUserInfo();
        if (!userId.equals(thisUserModel.getUserId())) {
            Logger.e("reportChangedStoreId param error");
            if (callback != null) {
                callback.onFail("reportChangedStoreId param error");
            }
            return;
        }
        if (storeId == null || TextUtils.isEmpty(storeId) || storeId.trim().equalsIgnoreCase("null")) {
            Logger.e("reportChangedStoreId storeId is empty");
            return;
        }
        thisUserModel.setStoreId(storeId);
        if (getInstance().isMeetingUIInit && getInstance().mRoomID != 0) {
            GMVideoUserInfo innerUser = new GMVideoUserInfo();
            innerUser.setUid(Long.parseLong(userId));
            innerUser.setStoreId(storeId);
            MeetingParams params = new MeetingParams();
            params.setCaller(innerUser);
            params.setGroupId(getInstance().mGroupId);
            params.setsGroupId(mSGroupId);
            params.setRoomId(getInstance().mRoomID);
            params.setGroupType(mGroupType);
            NetHelper.reprotStoreId(params, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String code, int errCode, MeetingResp data) {
                    Logger.e("reportStoreId:" + data.getRoomId() + " userId:" + data.getUserId());
                    if (callback != null) {
                        callback.onSuccess(code, errCode, data);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Logger.e("reportStoreId error:" + msg);
                    if (callback != null) {
                        callback.onFail(msg);
                    }
                }
            });
        } else {
            Logger.e("reportChangedStoreId save localcache but calling is not connect");
        }
    }

    /**
     * Single-chat handler, reached from extraOpt without the room filter. It needs a logged-in
     * user.
     */
    public void inComingSingleOpt(final Context context, final MeetingParams params, final boolean localCache) {
        if (!isLogin()) {
            Logger.e("透传消息接收 uid为空，未登录");
            return;
        }
        switch (params.getExtraType()) {
            case 10000:
            case 10010:
                // Unlike the group path, this busy check does not consult getVideoStatus.
                if (!localCache && (GMeetingManagerHelper.getPhoneTel(context.getApplicationContext()) || isMeetingUIInit)) {
                    //占线
                    callBusyLine(params);
                    break;
                }
                synchronized (comingLock) {//加锁，防止同时几个透传时并行运行
                    refreshGroupInfo(params);
                    // The first incoming call sets both flags inside the lock before launching, so
                    // a second concurrent call sees them and gets the busy reply below.
                    if (!isShowNotice) {
                        isMeetingUIInit = true;
                        isShowNotice = true;
                        Intent starter = null;

                        // Biz type 2 builds a TuiCallingActivity intent with null-guarded caller
                        // and called list. Biz type 1 plays audio and builds a SingleCallActivity
                        // intent with group type 1 and an empty user sig. Any other biz type
                        // leaves starter null and opens nothing.
                        if (params.getBizType() == 2) {
                            starter = new Intent(getContext(), TuiCallingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("user_call_type", params.getCallType());
                            bundle.putInt("user_role_type", 1);
                            bundle.putString("group_id", params.getGroupId());
                            bundle.putInt("group_type", params.getGroupType());
                            bundle.putInt("room_id", params.getRoomId());
                            if (params.getCaller() != null) {
                                bundle.putSerializable("sponsor_user", params.getCaller());
                            }
                            if (params.getCalleds() != null) {
                                bundle.putSerializable("user_model", (ArrayList<GMVideoUserInfo>) params.getCalleds());
                            }
                            starter.putExtras(bundle);
                            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if (params.getBizType() == 1) {
                            GMeetingManagerHelper.playAudio(getContext(), false);
                            SingleParam param = new SingleParam();
                            param.setRoleType(1);
                            param.setCallType(params.getCallType());
                            param.setGroupID(params.getGroupId());
                            param.setsGroupId(params.getsGroupId());
                            param.setGroupType(1);
                            param.setRoomId(params.getRoomId());
                            param.setUserSig("");
                            param.setThatUserInfo(params.getCaller());
                            starter = new Intent(context, SingleCallActivity.class);
                            starter.putExtra("single_param", param);
                            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // mStarter is overwritten even when starter is null.
                        mStarter = starter;
                        mSGroupId = params.getsGroupId();
                        BeatVideoService.start(context);
                        if (starter != null)
                            context.startActivity(starter);
                        return;
                    }
                }
                callBusyLine(params);
                break;
            case 10020:
                Log.e(TAG, "inComingSingleOpt: " + params.getBizType());
                // Type 10020 is acted on only for biz type 2; other biz types only log it.
                if (params.getBizType() == 2) {
                    EventBus.getDefault().post(new TuiCallingEvent(2));
                }
                break;
            case 10002:
            case 10004:
            case 10005:
            case 10006:
                // Biz type 2 gets an EventBus event, plus a reject toast for 10006. Other biz
                // types send a global broadcast that single-call screens can listen for.
                if (params.getBizType() == 2) {
                    if (params.getExtraType() == 10006) {
                        ToastUtil.showToast(context.getString(R.string.trtccalling_toast_user_reject_call,
                                params.getCaller().getUserName()));
                    }
                    EventBus.getDefault().post(new TuiCallingEvent(5, params));
                    break;
                }
                context.sendBroadcast(new Intent("single_video_action_finish"));
                break;
            // Clearing isShowNotice at the end lets the next single call open a screen instead of
            // getting a busy reply.
            case 10003:
                if (params.getBizType() == 2) {
                    EventBus.getDefault().post(new TuiCallingEvent(1));
                } else {
                    context.sendBroadcast(new Intent("single_video_action_finish"));
                    MeetingHelper.releaseMeetingHelper();
                }
                CallNotificationManager.getInstance().cancelAllNotification(context.getApplicationContext());
                SoundPoolManager.getInstance().destroy();
                isShowNotice = false;
                break;
            default:
                break;
        }
    }

    /**
     * If there is no current group, the group differs, or the room is not positive, the card is
     * cached as type 20000 under its group id, replacing any earlier card for that group, and
     * nothing is sent. Example: with mGroupId "a" and mRoomID 0, a card for "a" is only cached.
     */
    public void sendGoodsCard(String group_id, GoodsInfo goodsInfo) {
        Logger.e("sendGoodsCard groupId is " + group_id + ",goodsInfo title is "
                + (goodsInfo != null ? goodsInfo.toString() : ""));
        final MeetingParams meetingParams = new MeetingParams();
        meetingParams.setGroupId(group_id);
        meetingParams.setsGroupId(mSGroupId);
        meetingParams.setGroupType(mGroupType);
        if (TextUtils.isEmpty(mGroupId) || !group_id.equals(mGroupId) || mRoomID <= 0) {
            // 未在通话中，先缓存卡片
            if (goodsInfo != null) {
                GMData gmData = new GMData();
                gmData.setExtraType(20000);
                gmData.setGoods(goodsInfo);
                cacheCardInfoMaps.put(group_id, gmData);
            }
            Logger.e("sendGoodsCard roomId is null");
            return;
        }
        meetingParams.setRoomId(mRoomID);
        // The whole cache is cleared, not just this group's entry, before the send.
        cacheCardInfoMaps.clear();
        final GMVideoUserInfo user = GMeetingManager.getInstance().getLoginUserInfo();
        if (user != null) {
            String userName = user.getName();
            // An empty work type stays 0, and a parse failure is caught and also leaves 0.
            int userType = 0;
            try {
                if (!user.getWorkType().equals("")) {
                    userType = Integer.parseInt(user.getWorkType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            meetingParams.setUserType(userType);
            meetingParams.setUserId(user.getUid());
            if (goodsInfo != null) {
                // Changes the caller's GoodsInfo in place, prefixing the sender's name and a space
                // as the top title.
                goodsInfo.setTopTitle(userName + " ");
            }
        }
        GMData gmData = new GMData();
        gmData.setExtraType(20000);
        gmData.setGoods(goodsInfo);
        meetingParams.setData(gmData);
        NetHelper.sendGoodsCard(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int errCode, MeetingResp data) {
                String msg = code;
                Logger.e("onClick sendGoodsCard code:" + msg);
            }

            @Override
            public void onFail(String msg) {
                Logger.e("sendGoodsCard:" + msg);
            }
        });
    }

    /**
     * Holds at most one pending card per group id. It is filled while no matching call is active
     * and cleared whenever either sendGoodsCard reaches the sending path.
     */
    public Map<String, GMData> cacheCardInfoMaps = new HashMap<>();

    /**
     * 外部业务调用 用来发送指定卡片
     *
     * @param groupId
     * @param cardInfo
     */
    public void sendGoodsCard(String groupId, CardInfo cardInfo) {
        // Needs a login. Card type 0 is rejected, type 1 is sent as extra type 20001, and any
        // other nonzero type keeps extra type 0. Example: cardType 2 is cached or sent with extra
        // type 0.
        if (!isLogin()) {
            Logger.e("sendGoodsCard 未登录");
            return;
        }
        GMVideoUserInfo user = getInstance().getLoginUserInfo();
        if (cardInfo.getCardType() == 0) {
            Logger.e("sendGoodsCard2 cardType is null>>>>>>>");
            return;
        }
        int cardType = 0;
        if (cardInfo.getCardType() == 1) {
            cardType = 20001;
        }
        Logger.e("sendGoodsCard2 groupId is " + groupId + ",CardInfo is "
                + (cardInfo != null ?
                cardInfo.toString() : ""));
        final MeetingParams meetingParams = new MeetingParams();
        meetingParams.setGroupId(groupId);
        meetingParams.setsGroupId(mSGroupId);
        meetingParams.setGroupType(mGroupType);
        // Same caching rule as the GoodsInfo overload: the card is sent only while this group is
        // the current one and the room is positive, and otherwise it replaces the cached entry for
        // the group.
        if (TextUtils.isEmpty(mGroupId) || !groupId.equals(mGroupId) || mRoomID <= 0) {
            // 未在通话中，先缓存卡片
            if (cardInfo != null) {
                GMData gmData = new GMData();
                gmData.setExtraType(cardType);
                gmData.setCardInfo(cardInfo);
                cacheCardInfoMaps.put(groupId, gmData);
            }
            Logger.e("sendGoodsCard2 roomId is null");
            return;
        }
        meetingParams.setRoomId(mRoomID);
        // The whole cache is cleared, not just this group's entry, before the send.
        cacheCardInfoMaps.clear();
        if (null != user) {
            int userType = 0;
            try {
                if (!user.getWorkType().equals("")) {
                    userType = Integer.parseInt(user.getWorkType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            meetingParams.setUserType(userType);
            meetingParams.setUserId(user.getUid());
        }
        GMData gmData = new GMData();
        gmData.setExtraType(cardType);
        gmData.setCardInfo(cardInfo);
        meetingParams.setData(gmData);
        NetHelper.sendGoodsCard(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int errCode, MeetingResp data) {
                String msg = code;
                Logger.e("onClick sendGoodsCard2  code:" + msg);
            }

            @Override
            public void onFail(String msg) {
                Logger.e("sendGoodsCard2:" + msg);
            }
        });
    }

    public void setChangePersonServiceCallback(ChangePersonServiceCallback changePersonServiceCallback) {
        this.changePersonServiceCallback = changePersonServiceCallback;
    }

    public ChangePersonServiceCallback getChangePersonServiceCallback() {
        return changePersonServiceCallback;
    }

    public static void refreshUser(GMVideoUserInfo appUser) {
    }
}
