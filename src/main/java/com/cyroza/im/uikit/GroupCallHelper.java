/*
 * Starts group or one-to-one audio and video calls through TUICalling. On class load a static
 * callback stores the invite cap and the meeting flag in static fields, and checks each invite
 * against the cap and the group size before it opens the member picker. startCall runs
 * checkCallAvailable first. For chat type 1 that check fills selectedUsers and lets dispatchCall
 * go on. For any other chat it opens the member picker and stops. dispatchCall sends a placeholder
 * message and then starts the call.
 */
package com.cyroza.im.uikit;

import android.content.Context;

import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.tuicalling.TUICalling;
import com.cyroza.tuicalling.TUICallingImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupCallHelper {

    /**
     * Built once at class load from the application that IMConfigManager holds. dispatchCall
     * instead gets TUICallingImpl from the caller's context.
     */
    private static TUICalling tuiCalling = TUICallingImpl.getInstance(IMConfigManager.getInstance().getApplication());
    /**
     * Stays 0 until onMaxSize fires. At 0 the invite cap check is skipped, and the picker receives
     * maxMemberCount-1, which is then -1.
     */
    public static int maxMemberCount;
    public static boolean inMeeting;

    private Context context;
    private ChatInfo chatInfo;
    private List<GMVideoUserInfo> selectedUsers = new ArrayList<>();

    static {
        // 注册通话回调，记录邀请人数上限和通话状态
        tuiCalling.queryMaxCapacity(new TUICalling.TUICallingCallback() {

            @Override
            public void onMaxSize(int maxSize) {
                maxMemberCount = maxSize;
            }

            @Override
            public void onMeeting(boolean isMeeting) {
                inMeeting = isMeeting;
            }

            @Override
            public void onInviting(Context context, int action, String groupId, Set<String> memberList) {
                ArrayList<String> memberSet = new ArrayList<>();
                if (memberList!=null)
                    memberSet.addAll(memberList);

                // With a cap of 9, nine listed members are refused and eight pass on.
                if (maxMemberCount>0 && memberSet.size()>=maxMemberCount) {
                    ToastUtils.showText("人数已达单次邀请上限，无法邀请成员加入");
                    return;
                }
                GroupInfoBody infoBody = IMRealmHelper.getInstance().queryGroup(groupId);
                if (null == infoBody) {
                    ToastUtils.showText("群信息获取失败，请稍后重试");
                    return;
                }
                // A group of 5 with 5 already listed leaves no one to invite.
                if (infoBody.memberQuantity<=memberSet.size()) {
                    ToastUtils.showText("人数已达邀请上限，无法邀请成员加入");
                    return;
                }

                // An action of 1 becomes true. The picker limit is one below the cap, so a cap of
                // 9 gives 8.
                GroupMemberAddActivity.startVideo(context, 1==action, false, groupId, memberSet, maxMemberCount-1);
            }
        }, 2, 0);
    }

    // 调用时触发类加载，执行上面的静态初始化
    public static void preload(){

    }

    public GroupCallHelper(Context context, ChatInfo chatInfo) {
        this.context = context;
        this.chatInfo = chatInfo;
    }

    /**
     * Returns true only for chat type 1. In that case selectedUsers is replaced by a single entry
     * built from the cached conversation, and it is left as it was if none is cached. For other
     * chats it checks the group record and membership, opens the picker, and returns false.
     */
    private boolean checkCallAvailable(boolean isVideo) {
        if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
            ToastUtils.showText("视频语音通话中，暂不支持此功能");
            return false;
        }
        if (inMeeting) {
            ToastUtils.showText("正在语音通话，请稍后再试");
            return false;
        }
        if (chatInfo.getChatType()==1) {
            ConversationBean info = ConversationManager.getInstance().getConversationBean(chatInfo.getGroupID());
            if (null != info) {
                GMVideoUserInfo user = new GMVideoUserInfo();
                user.setUid(ChatUnreadHelper.getInstance().parseGroupKey(chatInfo.getGroupID()));
                user.setAvatarUrl(info.avatarUrl);
                user.setUserName(info.conversationTitle);
                this.selectedUsers.clear();
                this.selectedUsers.add(user);
            }
            return true;
        }
        GroupInfoBody info = IMRealmHelper.getInstance().queryGroup(chatInfo.getGroupID());
        if (null == info) {
            ToastUtils.showText("群信息获取失败，请稍后重试");
            return false;
        }
        if (info.memberType==1) {
            ToastUtils.showText("您已不在该群聊");
            return false;
        }
        // Returning false after opening the picker keeps dispatchCall from also starting a call
        // with the current selectedUsers.
        GroupMemberAddActivity.creatVideo(context, isVideo, true, chatInfo, maxMemberCount-1);
        return false;
    }

    public static void updateCallMembers(List<GMVideoUserInfo> users) {
        tuiCalling.inviteUsers(users);
    }

    /**
     * Returns the live list, so changes made by callers affect the next dispatchCall.
     */
    public List<GMVideoUserInfo> getSelectedUsers() {
        return selectedUsers;
    }

    public void startCall(boolean isVideo) {
        dispatchCall(true, isVideo);
    }

    /**
     * When preCheck is false, no busy, meeting or membership check runs and selectedUsers is used
     * as it stands. Video maps to call type 1 and audio to 2; chat type 1 maps to 1 and any other
     * to 2.
     */
    public void dispatchCall(boolean preCheck, boolean isVideo) {
        if (preCheck && !checkCallAvailable(isVideo)) {
            return;
        }
        ChatUseCase.getInstance().sendPlaceholder(chatInfo.getGroupID(), context.getString(isVideo ? R.string.im_video_chat : R.string.im_audio_chat),
                chatInfo.getChatType(), 1, isVideo ? "videochat" : "audiochat", 1);

        TUICallingImpl.getInstance(context).startCall(isVideo ? 1 : 2,
                chatInfo.getGroupID(), selectedUsers, chatInfo.getChatType()==1 ? 1 : 2,
                2, 0, true);
    }
}
