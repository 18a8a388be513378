/*
 * Single shared entry point for the app's IM session on top of the IM SDK. login signs in through
 * ImSdkManager and, only on success, registers one message listener for SDK types 35, 9, 1 and 19,
 * then runs checkMeetingLine. checkMeetingLine stops message sync and, unless a meeting line is
 * busy, hands the join-store flag to GMeetingManager. The listener sends type 1 payloads to
 * CmdMessageDispatcher and reports types 9, 35 and 19 to ImLoginManager as a disconnect; type 9
 * also closes the session first.
 */
package cn.cyroza.staff.im.manager;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.im.util.CmdMessageDispatcher;
import cn.cyroza.staff.im.util.ImLoginManager;

import com.cyroza.im.conversation.ImSdkManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.rtc.GMeetingManager;

/**
 * 描述：处理IM消息登录
 */
public class ImManager {

    private static ImManager instance;

    /**
     * Lazily creates the instance under the class lock; the second null check stops two threads
     * that both passed the first check from building two managers.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created together with the manager, so the same listener object is handed to the SDK on every
     * successful login.
     */
    private OnMessageListener messageListener = new OnMessageListener() {
        @Override
        public void onMessage(int type, Object msg) {
            switch (type) {
                case 1:
                    // 收到消息
                    // dispatch messages to callback
                    XMessage message = (XMessage) msg;
                    CmdMessageDispatcher.getInstance().dispatchMessage(message);
                    break;
                // Group callbacks are cleared and the session is closed before the disconnect is
                // reported.
                case 9:
                    // 被踢下线
                    ImManager.this.logout();
                    ImLoginManager.getInstance().notifyDisconnect();
                    LogUtils.logError("", "kick user");
                    break;
                case 35:
                    // 未授权用户
                    ImLoginManager.getInstance().notifyDisconnect();
                    LogUtils.logError("", "token timeout-need login");
                    break;
                case 19:
                    ImLoginManager.getInstance().notifyDisconnect();
                    LogUtils.logError("", "token timeout--getnew token");
                    break;
            }
            LogUtils.logError("", "OnMessageListener type : " + type + "||  msg: " + msg);
        }
    };

    public boolean login(long uid, String token, String nick, String mobile) {

        // 先登陆IM
        boolean status = ImSdkManager.getInstance().login(uid, token, nick, mobile, 0L);
        LogUtils.logError("", "ImManager login status is " + status);
        // On failure nothing is registered and no meeting check runs, so a later login attempt
        // starts from the same state.
        if (!status) {
            return status;
        }
        registerMessageListener();

        checkMeetingLine();
        return true;
    }

    /**
     * 上传推送token
     */
    public void reportPushToken(String token, final String softType) {
        LogUtils.logError("reportPushToken", "pushToken : " + token + "*" + softType + "*" + "123456789");
        // Packs the token and software type into one star-separated string, e.g. token abc with
        // type x gives abc*x*123456789, which is sent through updateGroupInfo; outcomes are only
        // logged.
        String privateStr = token + "*" + softType + "*" + "123456789";
        // 上传推送token
        ImSdkManager.getInstance().updateGroupInfo(privateStr, 1, "", new IMCallBack() {

            @Override
            public void Error(int arg0, Object arg1) {
                LogUtils.logError("reportPushToken", "Error" + arg0);
            }

            @Override
            public void Complete(int arg0, Object arg1) {
                String s = (String) arg1;
                LogUtils.logError("reportPushToken", "Complete" + s);
            }
        });
    }


    /**
     * 登出IM
     */
    public void logout() {
        // Only SDK state is cleared; the listener field stays on this object and is registered
        // again by the next login.
        ImSdkManager.getInstance().clearGroupCallBack();
        ImSdkManager.getInstance().closeSession();
    }

    /**
     * 检查推流
     */
    public void checkMeetingLine() {
        // Message sync is stopped even when the meeting line is busy and the check below is
        // skipped.
        ImSdkManager.getInstance().stopMessageSync();
        // 检测推流
        if (GMeetingManager.getInstance().isBusyLine()) return;

        // 是否加盟店
        boolean isJoinStore = UserSessionManager.getInstance().getExtraInfo().joinStore;
        // 检测推流
        GMeetingManager.getInstance().onLineCheckMeeting(AppBuss.mApplication, isJoinStore);
    }


    public boolean isConnected() {
        return ImSdkManager.getInstance().isConnected();
    }

    /**
     * Only asks the SDK to clear its session safely; no login or listener registration happens
     * here.
     */
    public void reconnect() {
        // 连接IM
        ImSdkManager.getInstance().clearSessionSafely();
    }

    /**
     * 注册IM消息监听
     */
    private void registerMessageListener() {

        //注册踢人、未授权和消息回调接口
        ImSdkManager.getInstance().addMessageListener(messageListener,
                35,
                9,
                1,
                19);
    }
}
