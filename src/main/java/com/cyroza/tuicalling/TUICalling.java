package com.cyroza.tuicalling;

import android.content.Context;

import com.cyroza.rtc.model.GMVideoUserInfo;

import java.util.List;
import java.util.Set;

/**
 * 视频会议：查询最大容量、开启会议、邀请参会人员
 */
public interface TUICalling {

    /**
     * 返回最近一次{@link #queryMaxCapacity(TUICallingCallback, int, int)}设置的回调
     */
    TUICallingCallback getCallback();

    /**
     * 保存回调并查询会议最大容量，回调为null时不查询
     *
     * @param tuiCallingCallback 获取当前会议最大容量之后的回调
     */
    void queryMaxCapacity(TUICallingCallback tuiCallingCallback, int appUserType, int caller);

    /**
     * 打开会议界面
     *
     * @param calling_type         开启会议的类型
     * @param meetingId            群id
     * @param userModelList        参会用户
     * @param calling_group_type   群类型
     * @param biz_type             业务类型
     * @param app_user_type        应用内用户类型
     * @param is_meeting_group_log 是否启用悬浮窗
     */
    void startCall(int calling_type, String meetingId, List<GMVideoUserInfo> userModelList, int calling_group_type, int biz_type, int app_user_type, boolean is_meeting_group_log);

    /**
     * 邀请人员进入已经开启的会议
     *
     * @param userModelList 邀请人员列表
     */
    void inviteUsers(List<GMVideoUserInfo> userModelList);

    /**
     * 会议相关回调
     */
    interface TUICallingCallback {
        /**
         * 回调会议最大容量
         */
        void onMaxSize(int maxSize);

        /**
         * userIds is a Set, so each invited id is reported at most once per call.
         */
        void onInviting(Context context, int caller_type, String roomNumber, Set<String> userIds);

        void onMeeting(boolean isMeeting);
    }
}
