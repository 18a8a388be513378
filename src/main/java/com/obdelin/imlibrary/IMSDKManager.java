/*
 * Concrete singleton facade over `IMSDKHelper`. `init` must run before `getInstance`, or
 * `getInstance` throws. `login` starts an IM session and, on success, registers the global
 * listener and reloads the SDK cache. `logout` closes resources, unregisters listeners and resets
 * the cached connection status. `isIMConnected` polls the SDK and broadcasts an Intent only when
 * the connected/lost state changes. Token errors and the account-removed hook both log out and
 * then notify the app through `ImHelper`.
 */
package com.obdelin.imlibrary;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyroza.im.IMInfo;
import com.cyroza.im.constants.Platform;
import com.cyroza.im.helper.CmdMessageDispatcher;
import com.cyroza.im.helper.ImHelper;
import com.cyroza.im.helper.UnreadMessageNotifier;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;

import java.util.List;

public class IMSDKManager extends IMSDKHelper {

    /**
     * Singleton instance; `init` sets it and `getInstance` throws until then.
     */
    private static IMSDKManager me;
    /**
     * Public message-kind constants 0 to 4; no shown method reads them.
     */
    public final static int TEXTMESSAGE = 0;
    public final static int IMAGEMESSAGE = 1;
    public final static int VOICEMESSAGE = 2;
    public final static int LOCATIONMESSAGE = 3;
    public final static int VIDEOMESSAGE = 4;
    /**
     * Intent extra key for the status code in connection broadcasts.
     */
    public static final String KUserStatus = "kUserConnectionStatus";
    /**
     * Action string of the connection-status broadcast sent by `notifyUserStatusChange`.
     */
    public static final String UserConnectionStatusFilter = "cn.com.dalmevan.im.user.status";
    /**
     * Last status that was broadcast. The only values this class ever assigns are
     * `UserLostConnection` and `UserConnected`.
     */
    private UserConnectionStatus eConnectionStatus = UserConnectionStatus.UserLostConnection;


    /**
     * Connection states, each carrying the int code 1 to 6 that goes into the broadcast extra.
     */
    public enum UserConnectionStatus {
        UserRemove(1),//移除
        UserLostConnection(2),//失去链接
        UserConnected(3),//链接成功
        UserConnecting(4),//正在链接
        UserFetching(5),//正在加载数据
        UserTokenError(6);//token异常

        private int status;

        UserConnectionStatus(int status) {
            this.status = status;
        }

        /**
         * 获取当前的状态
         */
        public int status() {
            return status;
        }

    }

    /**
     * Message categories with int codes 1 and 2, read through `getType`.
     */
    public enum MessageType {
        SystemNotifier(1), //系统消息
        Chat(2);//私聊天

        private int type;

        MessageType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Private so that instances are only made through `init`.
     */
    private IMSDKManager(Context appctx) {
        this.ctx = appctx;
    }

    /**
     * Fails fast with "please init first" if `init` has not been called.
     */
    public static IMSDKManager getInstance() {

        if (me == null) {
            throw new RuntimeException("please init first");
        }
        return me;

    }

    int loginCount = 0;

    /**
     * 登陆
     *
     * @param userId      用户名
     * @param token
     * @param loginAcount 登录名(IM账号)
     * @param deviceId    设备号
     * @param info
     * @param isTV        0：移动端 3：电视机端
     * @return true 成功，false失败
     */
    public boolean login(long userId, String token, String loginAcount, String deviceId, IMInfo info, boolean isTV) {
        loginCount = 0;
        // `isTV` picks `Platform.TV` or `Platform.MOBILE`. The fifth argument is fixed at 0.
        boolean login = ImManager.getInstance()
                .login(userId, token, loginAcount, deviceId, 0L, isTV ? Platform.TV : Platform.MOBILE, info);
        // Only on a successful login are the global listener registered and the SDK cache
        // reloaded; a failed login changes neither.
        if (login) {
            initGlobleListener();
            setAllSendingMessageToFail();
        } else {
            return false;
        }
        return true;

    }

    /**
     * 注销用户，关闭线程、清空一些数据
     **/
    public void logout() {
        // Shuts down the SDK and helper state first, then removes listeners, resets the status and
        // notifies the unread count.
        ImManager.getInstance().closeResources();
        ImHelper.getInstance().clear();
        removeListener();
        // Assigned directly, so no broadcast is sent. The next `isIMConnected` then compares
        // against "lost" and broadcasts if the connection comes back.
        eConnectionStatus = UserConnectionStatus.UserLostConnection;
        UnreadMessageNotifier.getInstance().notifyUnreadCount();
    }

    /**
     * 撤回自己的留言
     *
     * @param msg 撤回消息内容
     * @param hb
     */
    public void revokeMessage(XMessage msg, IMCallBack hb) {
        ImManager.getInstance().sendMessageWithKey(msg, msg.getSenderName(), hb);

    }

    /**
     * 转发消息
     */
    public void forwardMsg(XMessage message) {
        ImManager.getInstance().recallMessage(message);
    }

    @Override
    public void sendMoreFileMsg(String conversationId, String contents,
                                List<String> files, String fromPage, int type) {
        super.sendMoreFileMsg(conversationId, contents, files, fromPage, type);

    }

    /**
     * @param conversationId @ 的IM账号，多个可以@多个
     * @param path
     */
    public void sendFileByUser(final List<FileParamBean> conversationId, final String path) {
        ImManager.getInstance().uploadFileList(conversationId, path);

    }

    /*
     * 下载聊天文件
     */
    public void downLoadServerFile(String fileUrl, String savePath, IProgressCallBack progressCallback) {
        ImManager.getInstance().downloadFile(fileUrl, savePath, progressCallback);
    }

    /**
     * 发送消息
     *
     * @param msg 消息
     */
    public void sendMessage(final XMessage msg) {
        // A null message is ignored without logging.
        if (msg == null) return;

        Log.e(" == sendMsg == ", msg.toString());
        ImManager.getInstance().revokeMessage(msg);
    }

    /**
     * 修改消息
     *
     **/
    public void upDateMessageByMsgId(XMessage msg) {
        // `msg` must not be null, because `toString` is called on it before the update.
        Log.e(" == upDataDaoMsg == ", msg.toString());
        ImManager.getInstance().updateMessageExtra(msg.getGroupId(), msg.getGroupChatType(), msg.getMsgId(), msg.getExtra());

    }

    /**
     * 发送多图片
     *
     * @param conversationId 向谁个单/群聊发送
     * @param paths          图片路径
     * @param isSrc          是否发送原图
     * @param msgType        消息类型
     */
    public void sendMorePicturesMessage(String conversationId, List<String> paths, boolean isSrc, int msgType) {
        super.sendMoreImageMsg(conversationId, paths, isSrc, msgType, "", "");
    }

    /**
     * 发送多图片
     *
     * @param conversationId 向谁个单/群聊发送
     * @param paths          图片路径
     * @param isSendOriginal 是否发送原图
     * @param sendOther      其他端是否同时发送（如果开启，当前与其他端不能重复发送）
     * @param fromPage       从xx页面跳到某页面
     * @param pageType       当前页面
     */
    public void sendMorePicturesMessage(String conversationId, List<String> paths, boolean isSendOriginal, boolean sendOther, int isDirSend, int chatType,
                                        String fromPage, String pageType) {
        super.sendMoreImageMsg(conversationId, paths, isSendOriginal ? 1 : 0, sendOther, isDirSend, chatType, fromPage, pageType);
    }

    // 初始化
    public synchronized static void init(Context appctx) {
        // `synchronized` makes only the first call create the instance. Contexts passed in later
        // calls are ignored.
        if (me == null) {
            me = new IMSDKManager(appctx);
        }
    }

    public void setAllSendingMessageToFail() {
        ImManager.getInstance().reloadCache();
    }


    @Override
    public void delMessage(XMessage message) {
        super.delMessage(message);
    }

    @Override
    public void setMsgBlocked(String conversationId, final int enable) {
        super.setMsgBlocked(conversationId, enable);
    }

    private void notifyUserStatusChange(UserConnectionStatus status) {
        // Duplicate statuses are dropped. For example, going from lost to connected sends one
        // broadcast with extra code 3, and a second "connected" sends nothing.
        if (status == eConnectionStatus) return;
        eConnectionStatus = status;
        Intent intent = new Intent(UserConnectionStatusFilter);
        intent.putExtra(KUserStatus, status.status());
        ctx.sendBroadcast(intent);
    }

    /**
     * 获取IM的连接状态
     */
    public UserConnectionStatus getConnectionStatus() {
        // Refreshes the status first, which may send a broadcast, so the returned value matches
        // the SDK's current connection state.
        isIMConnected();
        return eConnectionStatus;
    }

    /************************************
     * im连接状态相关代码*************
     ******************************************/
    public boolean isIMConnected() {
        // Reads the SDK's `isConnected` through the singleton and reduces it to one of two states.
        boolean connected = getInstance().isConnected();
        UserConnectionStatus status = connected ? UserConnectionStatus.UserConnected : UserConnectionStatus.UserLostConnection;
        if (status != eConnectionStatus) {
            // Only the connected and lost states are passed on for broadcasting.
            if (status == UserConnectionStatus.UserConnected || status == UserConnectionStatus.UserLostConnection) {
                notifyUserStatusChange(status);
            }
        }
        return connected;
    }

    public interface FileStatusChangeListener {
        /**
         * 消息发送状态的改变
         *
         * @param code    码
         * @param percent 百分比
         * @param message 当前的消息
         */
        void onProgressChange(int code, int percent, XMessage message);
    }

    public interface SendMsgListCallback {
        void onSuccess();

        void onProgress(int current, int total);

        void onError(String message);

    }

    /**
     * 发送或者接受会话的消息
     */
    public interface MessageChangeListener {
        /**
         * 发送消息的回调
         *
         * @param messageBean messageBean
         */
        void onSendedMessage(XMessage messageBean);

        /**
         * 接受消息的回调
         *
         * @param messageBean messageBean
         */
        void onReceivedMessage(XMessage messageBean);
    }

    @Override
    protected void onCMDMessageReceived(XMessage message) {
        // Received command messages (event code 1) are handed to `CmdMessageDispatcher` instead of
        // the empty base hook.
        CmdMessageDispatcher.getInstance().dispatch(message);
    }

    @Override
    protected void onIMTokenError() {
        // The token-error listener is notified first, then the IM session is closed, and only
        // after that is the logged-out notice sent.
        super.onIMTokenError();
        logout();//退出IM
        //通知登出处理放在退出处
        ImHelper.getInstance().notifyLoggedOut();
    }

    /**
     * Same logout and notify sequence as `onIMTokenError`, but the token-error listener is not
     * called.
     */
    @Override
    protected void onCurrentAccountRemoved() {
        //账号移除
        logout();//退出IM
        //通知登出处理放在退出处
        ImHelper.getInstance().notifyLoggedOut();
    }
}
