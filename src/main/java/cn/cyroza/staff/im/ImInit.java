/*
 * Runs as a router initializer at startup: it registers a message listener with the IM manager and
 * then initialises the IM SDK. Incoming messages are posted to the main looper and filtered. A
 * message becomes a local push notification only if it is in a known video-guide group that is not
 * shielded, its sender fails both isProtectedGroup and isNotifyGroup, and its type is one of four
 * values. The notification links to the chat page for that group.
 */
package cn.cyroza.staff.im;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Keep;

import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.push.bean.PushMsgBean;
import cn.cyroza.staff.im.config.ImConfig;
import cn.cyroza.staff.im.util.ImNotificationHelper;

import com.cyroza.im.constant.Constant;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.frame.router.RouterInitializer;
import com.cyroza.mobile.frame.router.annotation.RouteLevel;
import com.obdelin.imlibrary.IMSDKManager;

/**
 * 文件描述：完成某些初始化操作
 */
@Keep
@RouteLevel(level = 10)
public class ImInit implements RouterInitializer {

    /**
     * Both callbacks are re-posted through messageHandler, so handling runs on the main thread
     * whatever thread the IM manager calls from.
     */
    IMMessageListener newMsgListener = new IMMessageListener() {
        @Override
        public void newMessageComing(int sequeueId, final Object obj) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    XMessage message = (XMessage) obj;
                    handleNewMessage(message, true);
                }
            });
        }

        @Override
        public void sendOutMessage(int sequeueId, final Object obj) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    @Override
    public void dispatcher(Application application, boolean isMainProcess) {
        init(application);
        LogUtils.logError("ImInit", "dispatcher");
    }

    /**
     * 注册侦听器
     */
    public void init(Application context) {
        // The listener is added before the SDK is initialised, so it is already registered when
        // the SDK starts.
        ImManager.getInstance().addIMMessageListener(newMsgListener);
        IMSDKManager.init(context);
    }

    private void handleNewMessage(XMessage message, boolean isOnline) {

        // The listener always passes true. Exceptions from the filtering and notification steps
        // are caught and printed, so one bad message does not reach the main looper as a crash.
        if (isOnline) {
            try {
                handleVideoGroupLocalMsg(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean handleVideoGroupLocalMsg(XMessage message) {

        Conversation conversation = ChatUnreadHelper.getInstance().
                getConversation(message.getGroupId(), message.getGroupChatType());

        // Returns false when there is no cached conversation or its chat type is not the
        // video-guide group type.
        if (null == conversation || conversation.getGroupChatType() != Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getValue()) {
            return false;
        }

        //屏蔽 拦截
        if (conversation.getIsShield() == 1) {
            return false;
        }
        long senderUid = message.getSenderId();


        //判断是否免打扰，是则不进行本地消息插入
        if (ChatUnreadHelper.getInstance().isProtectedGroup(senderUid)) {
            return false;
        } else {
            if (ChatUnreadHelper.getInstance().isNotifyGroup(senderUid)) {
                return false;
            }
        }

        // Only message types 1, 3, 94 and 95 are notified; any other type falls through to false.
        // Product messages built by ProductMessageSender use type 95.
        if (message.getMsgType() == 1
                || message.getMsgType() == 3
                || message.getMsgType() == 94
                || message.getMsgType() == 95) {
            //本地消息通知
            PushMsgBean data = new PushMsgBean();
            data.pushType = "21";
            data.body = message.getMsgBody();
            data.logo = "";
            // With group id g1 this yields mcpUrl + "im_chat.html?noNotice=true&groupId=g1", where
            // mcpUrl is the address ImConfig picked for the build.
            data.surl = ImConfig.mcpUrl + "im_chat.html?noNotice=true" + "&groupId=" + message.getGroupId();
            data.msgType = message.getSenderName();
            data.title = message.getSenderName();
            ImNotificationHelper.getInstance().handlePush(data);
            LogUtils.logError("handleVideoGroupLocalMsg", message.getMsgType() + "------" + message.toString());
            return true;
        }

        return false;
    }

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread. It is created with
     * the instance, before init can register the listener.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper());

    private void runOnUIThread(Runnable runnable) {
        this.messageHandler.post(runnable);
    }

}
