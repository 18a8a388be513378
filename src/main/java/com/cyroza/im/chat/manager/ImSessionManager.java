/*
 * Process-wide entry point for IM session setup. login2 builds IMInfo from CommonConfig values and
 * group chat types, then logs in through IMSDKManager. Only on success does it register the chat
 * message manager, notify ImHelper and stop ImManager's pending tasks. initVideoChat hands the
 * current user's details to the video chat plugin when one is installed, and reportPushToken sends
 * the push token and its type to the server through ImManager.
 */
package com.cyroza.im.chat.manager;

import android.content.Context;

import cn.com.cyroza.dalmevan.utils.VLog;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.flags.Switches;
import com.cyroza.im.IMInfo;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.helper.ImHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.plugin.videochat.ImModel;
import com.obdelin.imlibrary.IMSDKManager;

public class ImSessionManager {

    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static ImSessionManager instance;

    /**
     * 获取账号处理对象
     */
    public static synchronized ImSessionManager getInstance() {
        // Because the method is synchronized, the check and the creation happen together, so
        // concurrent callers get the same instance.
        if (instance == null) {
            instance = new ImSessionManager();
        }
        return instance;
    }

    /**
     * 登录接口
     */
    public void login2(final String userCode, String deviceToken, boolean neeSaftyXml) {
        IMInfo imInfo = new IMInfo();
        // Every login uses the same fixed priority of 20.
        imInfo.setPriority(20);//优先级限制
        imInfo.setName(CommonConfig.getValue(String.class, "app_scn"));//场景标签
        imInfo.setLabel(CommonConfig.getValue(String.class, "ctx"));
        imInfo.setType(CommonConfig.getIntConfig());
        imInfo.setSize(CommonConfig.getValue(Integer.class, "send_type"));
        imInfo.setIds(IMConfigManager.getInstance().getGroupChatTypes());//群会话类型配置
        // userCode must parse as a long; a null or non-numeric code throws NumberFormatException
        // before any login attempt. The three follow-up calls run only when login returns true,
        // and in this order.
        if (IMSDKManager.getInstance().login(Long.parseLong(userCode), ServerUrls.configHostUrl, ServerUrls.imPlatformUrl, deviceToken, imInfo, neeSaftyXml)) {
            ChatMessageManager.getInstance().register();
            ImHelper.getInstance().onLoginSuccess();
            ImManager.getInstance().stopPendingTasks();
        }
    }

    /**
     * 视频通话模块初始化
     */
    public void initVideoChat(Context context) {
        // Without a video chat plugin nothing is set up, so callers need no check of their own.
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null)
            return;
        String userCode = CommonConfig.getUserCode();
        String userName = CommonConfig.getToken();
        String sessionId = CommonConfig.getSessionId();
        String craftCode = CommonConfig.getAppScene();
        ImModel.UserInfo selfUserInfo = new ImModel.UserInfo();
        // Same parse rule as in login2: a non-numeric user code throws here.
        selfUserInfo.userId = Long.parseLong(userCode);
        selfUserInfo.userName = userName;
        selfUserInfo.userAvatar = sessionId;
        selfUserInfo.workTypeDesc = CommonConfig.getValue(String.class,"videoUserTypeDesc");
        selfUserInfo.workType = CommonConfig.getValue(String.class, "videoUserType");
        VLog.e("-sdkinit-","" + userCode + "-" + userName + "-" + userName + "-");
        // The self info is set before onLineCheckMeeting is called.
        IMPluginManager.getInstance().getVideoChatPlugin().setSelfUserInfo(context, craftCode, selfUserInfo);

        // True when either of the two Switches flags is set.
        boolean forReview = Switches.enabled || Switches.active;
        IMPluginManager.getInstance().getVideoChatPlugin().onLineCheckMeeting(context, forReview);

    }

    /**
     * 后台给推送服务设置信个token 服务器推送时使用
     */
    public void reportPushToken(String token, String type) {
        VLog.e("reportPushToken", "pushToken : " + token + "*" + type + "*123456789");
        // Joins the token, the type and a fixed suffix with "*". For example, token "abc" and type
        // "t1" send "abc*t1*123456789". The request uses id 1 and an empty third argument.
        ImManager.getInstance().requestData(token + "*" + type + "*123456789", 1, "", new IMCallBack<String>() {
            @Override
            public void Complete(int id, String result) {
                // Both callbacks only log; a failure is not retried.
                VLog.e("reportPushToken", "Complete" + result);
            }

            @Override
            public void Error(int id, Object error) {
                VLog.e("reportPushToken", "Error" + id);
            }
        });
    }

}
