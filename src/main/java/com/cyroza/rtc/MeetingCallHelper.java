/*
 * Connects meeting push data and server replies to the video call screen and its event bus. Pushed
 * invitations are filtered into a caller plus at most seven callees and passed to
 * GMeetingManager.startBeing. joinOngoingMeeting asks the server for a ringing room, then sends
 * single-type rooms through startSingleCallFromResponse to inComingSingleOpt and all other rooms
 * to startBeing. The post methods send GoodsInfoEvent objects on the default EventBus; two of them
 * drop the event unless GMeetingManager.isMeetingUIInit is set. The ringtone and phone-state
 * methods support the same flow through the shared SoundPoolManager and the system telephony
 * service.
 */
package com.cyroza.rtc;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeetingCallHelper {

    /**
     * Opens the call screen directly with the extras it reads. Starting an activity from a
     * non-Activity context such as a service or the application requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is always set.
     */
    static void startCallActivity(Context context, int roomId, String groupId, int groupType, int callType){
        Intent intent = new Intent(context, GMeetingVideoCallActivity.class);
        intent.putExtra("user_role_type", 3);
        intent.putExtra("user_call_type", callType);
        intent.putExtra("room_id", roomId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_type", groupType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Converts a pushed invitation into a startBeing call. It filters the callee list, caps it,
     * and rejects pushes whose room id is not positive.
     */
    static void startCallFromParams(Context context,MeetingParams meetingPushParams){

        //最多只传入7个人，去除自己和呼叫者，并用自己的邀请时间更新登录用户信息
        List<GMVideoUserInfo> callUserInfos = meetingPushParams.getCalleds();
        List<GMVideoUserInfo> saveUserInfos = new ArrayList<>();
        Iterator<GMVideoUserInfo> iterator = callUserInfos.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException. The logged-in
        // user's invited time is copied into the login user info before that entry is dropped, so
        // neither the current user nor the caller is left among the callees.
        while (iterator.hasNext()){
            GMVideoUserInfo userInfo = iterator.next();
            if(GMeetingManager.getInstance().isCurrentLogin(userInfo.getLongUserId())){
                GMLog.e("邀请时间："+userInfo.getInvitedTime() +"  当前时间："+ System.currentTimeMillis() +"  时间差："+ GMeetingManager.differenceTime);
                GMeetingManager.getInstance().getLoginUserInfo().setInvitedTime(userInfo.getInvitedTime());
                iterator.remove();
            }
            else if (userInfo.getLongUserId() == meetingPushParams.getCaller().getLongUserId()){
                iterator.remove();
            }
        }

        // For example, 10 entries left after filtering gives the first 7 in push order, while 5
        // entries are all kept.
        if(callUserInfos.size() > 7){
            saveUserInfos.addAll(callUserInfos.subList(0,7));
        }else{
            saveUserInfos.addAll(callUserInfos);
        }

        if(meetingPushParams.getRoomId()>0) {

            // A group type of zero or less falls back to 2, and the final argument is always 1 on
            // this path.
            GMeetingManager.getInstance().startBeing(context,
                    meetingPushParams.getCaller(), saveUserInfos,
                    meetingPushParams.getRoomId(),meetingPushParams.getGroupId(), meetingPushParams.getsGroupId(),
                    meetingPushParams.getGroupType() > 0 ? meetingPushParams.getGroupType() : 2
                    ,1);

        }else{
            // A room id of zero or less only logs; no screen is opened.
            GMLog.e("roomId is fail !"+meetingPushParams.getRoomId());
        }
    }

    /**
     * Forwards a status push to the open call screen. A null push or a screen that is not yet
     * initialised drops the event with only a log.
     */
    static void postMeetingEventIfReady(Context context,MeetingParams meetingPushParams) {
        if (meetingPushParams == null) {
            GMLog.e("透传消息为空");
            return;
        }
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            GMLog.e("页面未启动");
            return;
        }
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_STATUS,meetingPushParams));
    }

    /**
     * 忙线不需要post，只需要请求服务器即可
     * @param meetingPushParams
     */
    static void requestMeeting(MeetingParams meetingPushParams){
        // A busy reply is just reported to the server. Both outcomes are only logged, with no
        // retry and no event posted.
        NetHelper.busyLine(meetingPushParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String message, int code, MeetingResp data) {
                GMLog.e("忙线请求成功！！！！！！！！！！");
            }

            @Override
            public void onFail(String errCode) {
                GMLog.e("忙线请求失败！！！！！！！！！！");
            }
        });
    }

    static boolean isPhoneCallActive(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True while the phone is ringing or off-hook, that is, any state other than idle.
        return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static void playRingtone(Context context,boolean caller) {
        // Sound plays only while getVideoStatus is false. The old pool is destroyed first so the
        // new ring resource replaces it. The caller waits using playSound, while the callee rings
        // using play.
        if (!GMeetingManager.getInstance().getVideoStatus()) {
            SoundPoolManager.getInstance().destroy();
            if (caller) {
                SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(), R.raw.call_ring);
                SoundPoolManager.getInstance().playSound();//主动呼叫，等待
            } else {
                SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(), R.raw.called_ring);
                SoundPoolManager.getInstance().play();//被呼叫响铃
            }
        }
    }

    /**
     * 通过服务器查询正在进行的通话并进入，用户需要已登录
     */
    public static void joinOngoingMeeting(Context context) {

        // Without a logged-in user with a positive uid there is no user id to send, so nothing is
        // requested.
        if (GMeetingManager.getInstance().getLoginUserInfo() == null ||
                GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
            GMLog.e("请先登录");
            return;
        }

        // The server is queried only when the call screen is not already up; otherwise the method
        // just logs.
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            MeetingParams meetingPushParams = new MeetingParams();
            meetingPushParams.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
            NetHelper.getRingRoom(meetingPushParams, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String message, int code, MeetingResp meetingResp) {
                    // Login is checked again because the user may have logged out while the
                    // request was in flight.
                    if (GMeetingManager.getInstance().getLoginUserInfo() == null ||
                            GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
                        GMLog.e("请先登录");
                        return;
                    }

                    // Both the response and its user list must be non-null before the room is
                    // examined.
                    if(meetingResp!=null && meetingResp.getUsers()!=null){
                        Room room = meetingResp.getRoom();
                        if(room != null) {
                            if(room.getId() <= 0) {
                                GMLog.e("roomId is fail !");
                                return;
                            }
                            // Group type 1 takes the single-call path, which rebuilds a
                            // MeetingParams from the whole response.
                            if(1 == room.getGroupType()){
                                GMLog.e("into Single !");
                                startSingleCallFromResponse(context,meetingResp);
                            }else{
                                GMVideoUserInfo callerUserInfo = null;
                                List<GMVideoUserInfo> userInfos = meetingResp.getUsers();
                                List<GMVideoUserInfo> calleds = new ArrayList<>();
                                if (userInfos != null && !userInfos.isEmpty()) {
                                    // Users with a uid of zero or less are skipped. A role of 1
                                    // marks the caller, and a later match replaces an earlier one.
                                    // The logged-in user is left out, and everyone else becomes a
                                    // callee. Unlike startCallFromParams, this list is not capped
                                    // at seven.
                                    for (GMVideoUserInfo user : userInfos) {
                                        if (user.getUid() <= 0) {
                                            continue;
                                        }
                                        if (user.getRole() == 1) { //房东
                                            callerUserInfo = user;
                                        } else if (user.getUid() == GMeetingManager.getInstance().getLoginUserInfo().getUid()) { //除自己
                                        } else {
                                            calleds.add(user);
                                        }
                                    }
                                } else {
                                    GMLog.e("users is null !");
                                    return;
                                }

                                // If no user has role 1, no call is started.
                                if (callerUserInfo == null) {
                                    GMLog.e("caller is null !");
                                    return;
                                }
                                GMeetingManager.getInstance().startBeing(context, callerUserInfo, calleds, room.getId(),
                                        room.getGroupId(), room.getsGroupId(), room.getGroupType()>0? room.getGroupType(): 2,
                                        1);
                            }
                        }else{
                            GMLog.e("Room is null !");
                        }
                    }else{
                        GMLog.e("response 解析错误");
                    }
                }

                @Override
                public void onFail(String errCode) {
                    GMLog.e("onFail message:"+errCode);
                }
            });
        }else{
            GMLog.e("页面已经打开====> isMeetingUIInit:" + GMeetingManager.getInstance().isMeetingUIInit);
        }
    }

    /**
     * Posts the same status event as postMeetingEventIfReady but without the null or UI checks.
     */
    static void postMeetingParams(Context context,MeetingParams meetingPushParams) {
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_STATUS,meetingPushParams));
    }

    static void postMeetingEventWithoutParams(Context context) {
        // The hang-up event carries an empty string instead of parameters and is posted whether or
        // not the screen is open.
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_HANGUP,""));
    }

    static void postMeetingUpdateEvent(Context context,MeetingParams meetingPushParams) {
        // Dropped with a log when the call screen has not been initialised.
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            GMLog.e("页面未启动");
            return;
        }
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_GOODSCARD_STATUS,meetingPushParams));
    }

    static void postMeetingTransferEvent(Context context, MeetingParams meetingPushParams) {
        // Only a null push is filtered out; the UI state is not checked.
        if (meetingPushParams == null) {
            return;
        }
        EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_CHANGE_STOREID,meetingPushParams));
    }

    /**
     * Builds MeetingParams from the queried room and hands them to inComingSingleOpt with false as
     * the last argument. A null response or room makes it return without doing anything.
     */
    static void startSingleCallFromResponse(Context context, MeetingResp meetingResp) {
        if(meetingResp!=null ){
            Room room = meetingResp.getRoom();
            if(room==null){
                return;
            }
            MeetingParams meetingPushParams = new MeetingParams();
            meetingPushParams.setExtraType(10000);
            meetingPushParams.setCallType(room.getCallType());
            meetingPushParams.setGroupId(room.getGroupId());
            meetingPushParams.setGroupType(room.getGroupType());
            meetingPushParams.setRoomId(room.getId());
            List<GMVideoUserInfo> tempClils = new ArrayList<>();
            List<GMVideoUserInfo> userInfos = meetingResp.getUsers();
            // Role 1 becomes the caller. Every other entry, including the logged-in user and users
            // with no positive uid, goes to the callee list, unlike the group path.
            for(GMVideoUserInfo userInfo: userInfos){
                if(userInfo.getRole() == 1){
                    meetingPushParams.setCaller(userInfo);
                }else{
                    tempClils.add(userInfo);
                }
            }
            // Callees are set only when at least one exists; otherwise MeetingParams keeps
            // whatever list it starts with.
            if(!tempClils.isEmpty()){
                meetingPushParams.setCalleds(tempClils);
            }
            GMeetingManager.getInstance().inComingSingleOpt(context,meetingPushParams,false);
        }
    }


    /**
     * Has the same (Context, MeetingParams) shape as the post methods but ignores both arguments
     * and returns at once.
     */
    static void doNothing(Context context,MeetingParams meetingPushParams) {
        return;
    }




}
