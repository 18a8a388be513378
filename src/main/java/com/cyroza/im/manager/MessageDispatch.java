/*
 * Routes IM events to app handlers through one process-wide instance. install builds it with a
 * context, and init creates the MessageHelper and registers an IM status listener. On login that
 * listener attaches four listeners: new and sent messages, offline batches, code-42 events and
 * command messages; logout detaches the same four. New and offline messages pass through
 * dispatchMessage, which picks helper calls by sender ID. New and sent messages are also handed to
 * registered MessageChangeListeners on the main thread and copied to the video chat plugin.
 * Command messages are routed by sender and type to helpers and to CustomeCallbacks.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.helper.OfflineMsgHelper;
import com.cyroza.ecmall.business.flags.Switches;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.VirtualExtra;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.plugin.videochat.ImModel;
import com.google.gson.Gson;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatch implements IMSDKManager.MessageChangeListener {

    /**
     * Assigned only by install; getInstance before install logs an error and returns null.
     */
    private static MessageDispatch instance;
    private final Context context;
    private MessageHelper messageHelper;
    /**
     * Kept free of duplicates by addListener and walked on the main thread in posted runnables, in
     * insertion order.
     */
    private List<IMSDKManager.MessageChangeListener> listeners = new ArrayList<>();
    /**
     * A set, so adding the same callback twice has no extra effect; walked for type 701 and 702
     * command messages and in onReceivedMessage.
     */
    private Set<ImInterface.CustomeCallback> customeCallbacks = new HashSet<>();

    private MessageDispatch(Context context) {
        this.context = context;
    }

    public static MessageDispatch getInstance() {
        if (instance == null) {
            LogUtils.logError("==MessageDispatch==", "MessageDispatch need install in application init !");
        }
        return instance;
    }

    /**
     * Only the first call builds the instance, so its context is kept and later contexts are
     * ignored. init runs right after construction, so messageHelper exists before any listener can
     * fire.
     */
    public static void install(Context context) {
        if (instance == null) {
            synchronized (MessageDispatch.class) {
                instance = new MessageDispatch(context);
                instance.init();
            }
        }
    }

    public void init() {
        messageHelper = new MessageHelper(context);
        // Message listeners are not attached here; they wait for the login callback of this status
        // listener.
        com.cyroza.im.helper.ImHelper.getInstance().addImStatusListener(serviceListener);
    }

    public void addListener(IMSDKManager.MessageChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Adding a callback also registers this dispatcher once as a MessageChangeListener, so its
     * onReceivedMessage sees each new message and can forward type 702 status info to the
     * callbacks.
     */
    public void addCallback(ImInterface.CustomeCallback callback) {
        if (callback == null) {
            return;
        }
        customeCallbacks.add(callback);
        if (listeners.contains(this)) {
            return;
        }
        listeners.add(this);
    }

    /**
     * Returns whether the listener was present; removing this dispatcher itself stops the 702
     * forwarding in onReceivedMessage.
     */
    public boolean removeListener(IMSDKManager.MessageChangeListener listener) {
        return listeners.remove(listener);
    }

    com.cyroza.im.message.ImStatusListener serviceListener = new com.cyroza.im.message.ImStatusListener() {

        @Override
        public void login() {
            // The code 42 given here is the same code onMessageListener checks for.
            ImManager.getInstance().addIMMessageListener(imMessageListener);
            IMListenerRegistry.getInstance().setOfflineMsgListener(offlineMessageListener);
            ImManager.getInstance().addMessageListener(onMessageListener, 42);
            com.cyroza.im.helper.CmdMessageDispatcher.getInstance().addListener(cmdMessageListener);
        }

        @Override
        public void logout() {
            // Mirrors each registration made in login, one for one.
            ImManager.getInstance().removeIMMessageListener(imMessageListener);
            IMListenerRegistry.getInstance().clearOfflineMsgListener();
            ImManager.getInstance().removeMessageListener(onMessageListener);
            com.cyroza.im.helper.CmdMessageDispatcher.getInstance().removeListener(cmdMessageListener);
        }

        @Override
        public void kickOut() {
        }
    };

    IMMessageListener imMessageListener = new IMMessageListener() {

        @Override
        public void newMessageComing(int type, Object msgObj) {
            // msgObj must be an XMessage or the cast throws.
            final XMessage message = (XMessage) msgObj;
            // dispatchMessage and sendToRtc run on the calling thread at once, while listener
            // notification is posted to the main looper and runs later.
            dispatchMessage(message, true);
            // The check skips posting when nobody listens; listeners added before the runnable
            // runs are still notified.
            if (listeners.size() != 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (IMSDKManager.MessageChangeListener listener : listeners) {
                            listener.onReceivedMessage(message);
                        }
                    }
                });
            }
            sendToRtc(message);
        }

        @Override
        public void sendOutMessage(int type, final Object msgObj) {
            //此处是一个回调接口 回调不一定在主线程，回到主线程再抛出回调
            post(new Runnable() {
                @Override
                public void run() {
                    // Unlike new messages, sent messages skip dispatchMessage, and here sendToRtc
                    // also runs on the main thread.
                    XMessage message = (XMessage) msgObj;
                    for (IMSDKManager.MessageChangeListener listener : listeners) {
                        listener.onSendedMessage(message);
                    }
                    sendToRtc(message);
                }
            });
        }
    };

    private com.cyroza.im.model.listener.IMOfflineMsgListener offlineMessageListener = new com.cyroza.im.model.listener.IMOfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> list, int groupType) {
            // Null or empty batches are ignored. Each offline message goes through dispatchMessage
            // with isNew false, which skips preprocessing. The whole batch then goes to
            // OfflineMsgHelper.
            if (list != null && list.size() > 0) {
                for (XMessage xMessage : list) {
                    dispatchMessage(xMessage, false);
                }
                OfflineMsgHelper.getInstance().onOfflineMsgLoadSuccess(list, groupType);
            }
        }
    };

    private OnMessageListener onMessageListener = new OnMessageListener() {
        @Override
        public void onMessage(int code, Object data) {
            // Other codes are ignored; a null messageHelper, meaning init has not run, is also
            // skipped.
            if (code == 42) {
                if (messageHelper != null) {
                    messageHelper.onOfflineMessagesLoaded();
                }
            }
        }
    };

    com.cyroza.im.message.CmdMessageListener cmdMessageListener = new com.cyroza.im.message.CmdMessageListener() {
        @Override
        public void onCMDMessage(XMessage xMessage) {
            // The sender IDs form one if/else chain, and the type checks from 331 onward run after
            // it whichever sender branch matched. Only the 210 branch can return early.
            if (3413696485L == xMessage.getSenderId()) {
                messageHelper.handleSystemCommand(xMessage);
            } else if (3304481321L == xMessage.getSenderId()) {
                if (xMessage.getMsgType() == 201) {
                    com.cyroza.ecmall.business.product.cmd.CmdExtraHandler.getInstance().onSettingCommand(xMessage.getExtra());
                } else if (xMessage.getMsgType() == 202) {
                    com.cyroza.ecmall.business.product.cmd.CmdExtraHandler.getInstance().onRecallCommand(xMessage.getExtra());
                }
            } else if (xMessage.getMsgType() == 210) {
                com.cyroza.ecmall.business.product.manager.ProductDetailManager.getInstance();
                if(IMPluginManager.getInstance().getVideoChatPlugin() != null && IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()){
                    Log.e("dddd","正在视频导购");
                    return;
                }
                com.cyroza.im.config.message.listener.MessageManager.getInstance().dispatch("custuomer_called", xMessage.getExtra());
            }
            // Type 331 is handed to messageHelper and ends handling, whatever the sender.
            if (xMessage.getMsgType() == 331) {
                messageHelper.handleMenuMessage(xMessage);
                return;
            }
            // With no video chat plugin, type 99 commands are dropped.
            if (xMessage.getMsgType() == 99) {
                if (IMPluginManager.getInstance().getVideoChatPlugin() == null) return;
                String cmd = xMessage.getMsgTempletType();
                com.cyroza.ecmall.business.product.manager.ProductDetailManager instance = com.cyroza.ecmall.business.product.manager.ProductDetailManager.getInstance();
                // Smart chat is true when the page source is "vguProductDetail" with video
                // enabled, or when either Switches flag is set.
                boolean isSmartChat = ("vguProductDetail".equals(instance.getPageSource()) && instance.isVideoEnabled()) || Switches.enabled || Switches.active;

                String msg = xMessage.getExtra();
                // For VIDEO_MEETING, bizType 1 is added to the extra JSON, so {"a":1} becomes
                // {"a":1,"bizType":1}; DALMEVAN adds bizType 2. Other commands are re-serialized
                // unchanged. If the extra is not JSON, the exception is logged and the original
                // text is passed on.
                if (!TextUtils.isEmpty(cmd)) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        if (cmd.equals("VIDEO_MEETING")) {
                            object.put("bizType", 1);
                        } else if (cmd.equals("DALMEVAN")) {
                            object.put("bizType", 2);
                        }

                        msg = object.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                IMPluginManager.getInstance().getVideoChatPlugin().extraOpt(context, msg, isSmartChat);
            } else if (xMessage.getMsgType() == 701) {
                String extra = xMessage.getExtra();
                int agentStatus;
                // Reads extPara.agentStatus as an int; a missing key or non-JSON extra throws
                // JSONException, which is logged, and no callback is told.
                try {
                    JSONObject json = new JSONObject(extra);
                    JSONObject extraPara = json.getJSONObject("extPara");
                    agentStatus = extraPara.getInt("agentStatus");
                    for (ImInterface.CustomeCallback callback : customeCallbacks) {
                        if (callback != null) {
                            callback.onAgentStatusChange(agentStatus);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (xMessage.getMsgType() == 702) {
                // An empty extra ends handling. Otherwise extPara is read as a string and parsed
                // with Gson. The result can be null, and the callbacks receive it either way, with
                // the message's group ID set when it is not null.
                String extra = xMessage.getExtra();
                ServiceStatusInfo info = null;
                if (TextUtils.isEmpty(extra))
                    return;
                try {
                    JSONObject json = new JSONObject(extra);
                    String infoStr = json.getString("extPara");
                    Gson gson = new Gson();
                    info = gson.fromJson(infoStr, ServiceStatusInfo.class);
                    if (info != null) {
                        info.setGroupId(xMessage.getGroupId());
                    }
                    Log.e("ddd", "MSG_TYPE_SERVICESTATUS extra : " + extra);
                    for (ImInterface.CustomeCallback callback : customeCallbacks) {
                        if (callback != null) {
                            callback.onServiceStatusChange(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (xMessage.getMsgType() == 84) {
                Gson gson = new Gson();
                VirtualExtra virtualExtra = gson.fromJson(xMessage.getExtra(), VirtualExtra.class);
            }

        }
    };

    /**
     * isNew is true only for live messages, which are preprocessed first; a JSONException there is
     * logged and handling goes on. Messages of CLIENT group chat type stop before any helper call.
     */
    private void dispatchMessage(XMessage message, boolean isNew) {
        if (isNew) {
            try {
                messageHelper.preprocessMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (message.getGroupChatType() == Constant.GroupChatType.CLIENT.getGroupChatType()) {
            return;
        }

        // These sender branches do not return, so handleMessage still runs after any of them.
        if (3413696485L == message.getSenderId()) {
            messageHelper.handleSystemMessage(message);
        } else if (3637479158L == message.getSenderId()) {
            messageHelper.handleVideoGuideMessage(message, isNew);
        } else if (2711678124L == message.getSenderId()) {
            com.cyroza.im.helper.ServiceAccountHelper.getInstance().onAccountMessage(message.getSenderId());
        } else if (3279983518L == message.getSenderId()) {
            com.cyroza.im.helper.ServiceAccountHelper.getInstance().onAccountMessage(message.getSenderId());
        }

        messageHelper.handleMessage(message, isNew);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Copies the message fields into the plugin's ImModel.Msg; does nothing when no video chat
     * plugin is present.
     */
    private void sendToRtc(XMessage message) {
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) return;
        ImModel.Msg msg = new ImModel.Msg();
        msg.msgId = message.getMsgId();
        msg.msgType = message.getMsgType();
        msg.groupId = message.getGroupId();
        msg.msgSeqId = message.getMsgSeqId();
        msg.status = message.getStatus();
        msg.msgStatus = message.getMsgStatus();
        msg.senderId = message.getSenderId();
        msg.sendName = message.getSenderName();
        msg.msgBody = message.getMsgBody();
        msg.sendTime = message.getSendTime();
        msg.whetherHide = message.getWhetherHide();
        msg.extra = message.getExtra();
        IMPluginManager.getInstance().getVideoChatPlugin().receiveRtcMessage(msg);
    }

    /**
     * Needs install to have run, since messageHelper is created in init.
     */
    public void handleString(String msgObj) {
        messageHelper.handleString(msgObj);
    }


    /**
     * Reached only after addCallback has registered this dispatcher; only type 702 is acted on,
     * parsed as in the command path.
     */
    @Override
    public void onReceivedMessage(XMessage message) {
        if (message.getMsgType() == 702) {
            String extra = message.getExtra();
            ServiceStatusInfo info = null;
            if (TextUtils.isEmpty(extra))
                return;
            try {
                JSONObject json = new JSONObject(extra);
                String infoStr = json.getString("extPara");
                Gson gson = new Gson();
                info = gson.fromJson(infoStr, ServiceStatusInfo.class);
                if (info != null) {
                    info.setGroupId(message.getGroupId());
                }
                Log.e("ddd", " mGroupID : " + message.getGroupId() + "MSG_TYPE_SERVICESTATUS extra : " + extra);
                for (ImInterface.CustomeCallback callback : customeCallbacks) {
                    if (callback != null) {
                        callback.onServiceStatusChange(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSendedMessage(XMessage message) {

    }
}
