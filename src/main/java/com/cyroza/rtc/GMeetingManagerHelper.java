/*
 * Package-level static helpers for call signalling, built around the shared GMeetingManager
 * instance. They open the call screen, turn an incoming invite or a ringing room reported by the
 * server into a startBeing or inComingSingleOpt call, and forward status, hangup, goods-card and
 * store-id updates to the open call page as GoodsInfoEvent posts on the default EventBus.
 * isMeetingUIInit gates the invite and card posts, and also decides whether the server is asked
 * for a ringing room. Ring sounds are chosen from built-in resources or the skin config and played
 * through SoundPoolManager, and the phone's telephony state tells whether a regular call is
 * active.
 */
package com.cyroza.rtc;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.api.bean.Room;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.ui.GMeetingVideoCallActivity;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.NetHelper;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.GMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GMeetingManagerHelper {

    /**
     * 加入会议房间
     *
     * @param context
     * @param roomId
     * @param groupId
     * @param groupType
     * @param role
     */
    static void enterRoom(Context context, int roomId, String groupId, int groupType, int role) {
        Intent intent = new Intent(context, GMeetingVideoCallActivity.class);
        // user_role_type is always 3, and the caller's role goes in as user_call_type.
        intent.putExtra("user_role_type", 3);
        intent.putExtra("user_call_type", role);
        intent.putExtra("room_id", roomId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_type", groupType);
        // NEW_TASK lets this start the call screen from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void videoCallComing(Context context, MeetingParams meetingParams, GMVideoUserInfo enterUserInfo) {
        // The removals below act on the list getCalleds returns.
        List<GMVideoUserInfo> calleds = meetingParams.getCalleds();
        List<GMVideoUserInfo> calleds_n = new ArrayList<>();
        Iterator<GMVideoUserInfo> itc = calleds.iterator();
        // Iterator.remove drops entries while walking without a ConcurrentModificationException.
        // The logged-in user's entry gives its invite time to the login user info, and the
        // caller's entry is removed too.
        while (itc.hasNext()) {
            GMVideoUserInfo calledUserInfo = itc.next();
            if (GMeetingManager.getInstance().isCurrentLogin(calledUserInfo.getLongUserId())) {
                //找到当前用户
                GMLog.e("\u9080\u8bf7\u65f6\u95f4\uff1a" + calledUserInfo.getInvitedTime() + "  \u5f53\u524d\u65f6\u95f4\uff1a" + System.currentTimeMillis() + "  \u65f6\u95f4\u5dee\uff1a" + GMeetingManager.differenceTime);
                GMeetingManager.getInstance().getLoginUserInfo().setInvitedTime(calledUserInfo.getInvitedTime());
                itc.remove();
            } else if (calledUserInfo.getLongUserId() == enterUserInfo.getLongUserId()) {
                itc.remove();
            }
        }
        // At most 7 callees are passed on. For example, 10 entries including self and the caller
        // leave 8, and subList(0, 7) keeps the first 7.
        if (calleds.size() > 7) {
            calleds_n.addAll(calleds.subList(0, 7));
        } else {
            calleds_n.addAll(calleds);
        }
        // A room id of zero or less starts nothing and is only logged. A group type of zero or
        // less falls back to 2.
        if (meetingParams.getRoomId() > 0) {
            GMeetingManager.getInstance().startBeing(context, enterUserInfo, calleds_n, meetingParams.getRoomId(), meetingParams.getGroupId(), meetingParams.getsGroupId(), meetingParams.getGroupType() > 0 ? meetingParams.getGroupType() : 2, 1);
        } else {
            GMLog.e("roomId is fail !" + meetingParams.getRoomId());
        }

    }

    static void videoCallInviteNotice(Context context, MeetingParams meetingParams) {
        // The invite is dropped when params are null or the call page is not initialised.
        // Otherwise it reaches the page as a TYPE_STATUS event.
        if (meetingParams == null) {
            GMLog.e("\u900f\u4f20\u6d88\u606f\u4e3a\u7a7a");
            return;
        }
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            GMLog.e("\u9875\u9762\u672a\u542f\u52a8");
            return;
        }
        Log.e("TRTC", "=========videoCallInviteNotice: " + meetingParams.toString());
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_STATUS, meetingParams));
    }

    static void startCallBusyLine(MeetingParams meetingParams) {
        // Success and failure of the busy-line request are only logged. Nothing else depends on
        // the result.
        NetHelper.busyLine(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String message, int code, MeetingResp obj) {
                GMLog.e("\u5fd9\u7ebf\u8bf7\u6c42\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            }

            @Override
            public void onFail(String message) {
                GMLog.e("\u5fd9\u7ebf\u8bf7\u6c42\u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            }
        });
    }

    /**
     * 获得手机当前是否处于通话
     *
     * @param context
     * @return
     */
    static boolean getPhoneTel(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callState = manager.getCallState();
        // Ringing and off-hook both count as busy. Only CALL_STATE_IDLE returns false.
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            return true;
        }
        return false;
    }

    /**
     * 暂时提供此方法播放暂未封装好的池来播放声音
     *
     * @param mActivity
     */
    public static void playAudio(Context mActivity, boolean isMeeting) {
        // Plays only while getVideoStatus is false. The previous pool is destroyed first so that
        // two rings never overlap.
        if (!GMeetingManager.getInstance().getVideoStatus()) {
            SoundPoolManager.getInstance().destroy();
            if (isMeeting) {
                // The meeting ring defaults to call_ring, or client_call when isShowAddBtn is
                // false. The skin replaces it only when both its single and calling ring ids are
                // non-zero: single with the add button, calling without it. For example, with the
                // add button shown and ids 5 and 6, ring 5 plays.
                int ringRes = R.raw.call_ring;
                if (!GMeetingManager.getInstance().isShowAddBtn()) {
                    ringRes = R.raw.client_call;
                }
                if (GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().getSingleRingName() != 0 && GMeetingManager.getInstance().getMeetingSkinConfig().getCallingRingName() != 0) {
                    ringRes = GMeetingManager.getInstance().isShowAddBtn() ? GMeetingManager.getInstance().getMeetingSkinConfig().getSingleRingName() : GMeetingManager.getInstance().getMeetingSkinConfig().getCallingRingName();
                }
                SoundPoolManager.getInstance().initSoundPool(mActivity.getApplicationContext(), ringRes);
                SoundPoolManager.getInstance().playSound();
            } else {
                // Same pattern for the called side. The skin applies only when its calling and
                // called ids are both non-zero, choosing called with the add button and calling
                // without it.
                int ringRes = R.raw.called_ring;
                if (!GMeetingManager.getInstance().isShowAddBtn()) {
                    ringRes = R.raw.client_call;
                }
                if (GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().getCallingRingName() != 0 && GMeetingManager.getInstance().getMeetingSkinConfig().getCalledRingName() != 0) {
                    ringRes = GMeetingManager.getInstance().isShowAddBtn() ? GMeetingManager.getInstance().getMeetingSkinConfig().getCalledRingName() : GMeetingManager.getInstance().getMeetingSkinConfig().getCallingRingName();
                }
                SoundPoolManager.getInstance().initSoundPool(mActivity.getApplicationContext(), ringRes);
                SoundPoolManager.getInstance().play();
            }
        }
    }

    /**
     * 判断是否存在被叫未接通会议，存在则修正UI
     *
     * @param activity
     */
    public static void checkIsExtraMeeting(Context activity) {
        // Nothing is queried without a logged-in user with a positive uid.
        if (GMeetingManager.getInstance().getLoginUserInfo() == null || GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
            GMLog.e("uid\u4e3a\u7a7a,\u8bf7\u5148\u767b\u5f55");
            return;
        }
        // The server is asked for a ringing room only while the call page is closed, so an open
        // page is never rebuilt from it.
        if (!GMeetingManager.getInstance().isMeetingUIInit) {

            MeetingParams meetingParams = new MeetingParams();
            meetingParams.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
            NetHelper.getRingRoom(meetingParams, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String message, int code, MeetingResp obj) {
                    // Login is checked again because it may have been cleared while the request
                    // was in flight.
                    if (GMeetingManager.getInstance().getLoginUserInfo() == null || GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
                        GMLog.e("uid\u4e3a\u7a7a,\u8bf7\u5148\u767b\u5f55");
                        return;
                    }
                    if (obj != null && obj.getUsers() != null) {
                        Room room = obj.getRoom();
                        if (room == null) {
                            GMLog.e("Room is null !");
                            return;
                        }
                        if (room.getId() <= 0) {
                            GMLog.e("roomId is fail !");
                            return;
                        }
                        // Group type 1 goes to the single-call path, which builds its own
                        // MeetingParams.
                        if (1 == room.getGroupType()) {//单聊模式
                            GMLog.e("into Single !");
                            checkIsExtraSingleCall(activity, obj);
                            return;
                        }
                        List<GMVideoUserInfo> users = obj.getUsers();
                        if (users == null || users.isEmpty()) {
                            GMLog.e("users is null !");
                            return;
                        }
                        GMVideoUserInfo caller = null;
                        List<GMVideoUserInfo> calleds_n = new ArrayList<>();
                        // Only entries with a positive uid count. Role 1 is tested first, so a
                        // caller entry is never taken as the current user. The current user's
                        // entry only supplies its invite time. Role-2 entries are added unless
                        // their uid equals a caller already seen earlier in the list or is already
                        // collected. Any other role is ignored.
                        for (GMVideoUserInfo userInfo : users) {
                            if (userInfo.getUid() > 0) {
                                if (userInfo.getRole() == 1) {//主叫
                                    caller = userInfo;
                                    continue;
                                }
                                if (userInfo.getUid() == GMeetingManager.getInstance().getLoginUserInfo().getUid()) {//当前用户
                                    GMeetingManager.getInstance().getLoginUserInfo().setInvitedTime(userInfo.getInvitedTime());
                                    continue;
                                }
                                if (userInfo.getRole() == 2) {//被叫
                                    if (caller != null && caller.getUid() == userInfo.getUid()) {//过滤主叫
                                        continue;
                                    }
                                    if (checkOtherInvits(calleds_n, userInfo)) {//被邀用户不重复添加
                                        continue;
                                    }
                                    calleds_n.add(userInfo);
                                }
                            }
                        }
                        // Without a role-1 entry, no call screen is started.
                        if (caller == null) {
                            GMLog.e("caller is null !");
                            return;
                        }
                        // As in videoCallComing, a group type of zero or less falls back to 2.
                        GMeetingManager.getInstance().startBeing(activity, caller, calleds_n, room.getId(), room.getGroupId(), room.getsGroupId(), room.getGroupType() > 0 ? room.getGroupType() : 2, 1);
                    } else {
                        GMLog.e("response \u89e3\u6790\u9519\u8bef");
                    }
                }

                @Override
                public void onFail(String message) {
                    GMLog.e("onFail message:" + message);
                }

            });
        } else {
            GMLog.e("\u9875\u9762\u5df2\u7ecf\u6253\u5f00====> isMeetingUIInit:" + GMeetingManager.getInstance().isMeetingUIInit);
        }
    }

    /**
     * A linear scan by uid. It returns true on the first match and false for an empty list.
     */
    private static boolean checkOtherInvits(List<GMVideoUserInfo> calleds_n, GMVideoUserInfo userInfo) {

        boolean flag = false;
        for (GMVideoUserInfo gmVideoUserInfo : calleds_n) {
            if (gmVideoUserInfo.getUid() == userInfo.getUid()) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    static void startTransing(Context context, MeetingParams meetingParams) {
        // Unlike videoCallInviteNotice, this posts without checking params or isMeetingUIInit.
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_STATUS, meetingParams));
    }

    static void hangup(Context context) {
        // The empty string is the payload. Only the TYPE_HANGUP type carries meaning.
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_HANGUP, ""));
    }

    static void showCardInfo(Context context, MeetingParams meetingParams) {
        // Card updates are dropped while the call page is not initialised.
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            GMLog.e("\u9875\u9762\u672a\u542f\u52a8");
            return;
        }
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_GOODSCARD_STATUS, meetingParams));
    }

    static void updateStoreID(Context context, MeetingParams meetingParams) {
        // Null params are dropped, and any other params are forwarded without checking the UI
        // state.
        if (meetingParams != null) {
            EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_CHANGE_STOREID, meetingParams));
        }
    }

    /**
     * 判断是否存在被叫未接通会议单聊，存在则修正UI
     *
     * @param activity
     */
    static void checkIsExtraSingleCall(Context activity, MeetingResp obj) {
        if (obj == null) {
            return;
        }
        Room room = obj.getRoom();
        if (room == null) {
            return;
        }
        MeetingParams mp = new MeetingParams();
        //扩展返回单聊专用类型
        mp.setExtraType(10000);
        mp.setCallType(room.getCallType());
        mp.setGroupId(room.getGroupId());
        mp.setsGroupId(room.getsGroupId());
        mp.setGroupType(room.getGroupType());
        mp.setRoomId(room.getId());
        List<GMVideoUserInfo> calleds_n = new ArrayList<>();
        // getUsers must not be null here. Every non-caller entry, including the logged-in user,
        // becomes a callee, and if several entries have role 1 the last one is the caller.
        for (GMVideoUserInfo muser : obj.getUsers()) {
            if (muser.getRole() == 1) {//主叫
                mp.setCaller(muser);
            } else {
                calleds_n.add(muser);
            }
        }
        // calleds stays unset when no callee was found.
        if (!calleds_n.isEmpty()) {
            mp.setCalleds(calleds_n);
        }
        // The MeetingParams built above is passed together with false as the last argument.
        GMeetingManager.getInstance().inComingSingleOpt(activity, mp, false);
    }

    static void videoCallAccept(Context context, MeetingParams meetingParams) {
    }

}
