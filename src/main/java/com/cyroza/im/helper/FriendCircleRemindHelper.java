/*
 * Turns incoming system-chat messages from the IM manager into onRemindMe calls on the registered
 * MessageListeners. init attaches a single IMMessageListener, however often it is called. Each
 * matching message posts a task to the main looper. That task calls every listener in a copy of
 * the list taken at that moment, so a listener may add or remove itself inside onRemindMe.
 * Messages sent out are ignored.
 */
package com.cyroza.im.helper;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.im.constant.Constant;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.message.MessageListener;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the friend circle's pages of new reminders: a message that comes into a system chat (where
 * praises and replies to the user's dynamics arrive) reaches each listener's onRemindMe on the main
 * thread. init registers with IM once.
 */
public class FriendCircleRemindHelper {
    private static final FriendCircleRemindHelper INSTANCE = new FriendCircleRemindHelper();
    private final List<MessageListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and set only under init's lock, so repeated init calls register the IM listener once.
     */
    private boolean started;

    private final IMMessageListener<XMessage> messageListener = new IMMessageListener<XMessage>() {
        @Override
        public void newMessageComing(int type, Object message) {
            // Only XMessage objects whose group chat type equals the SYSTEM constant trigger
            // reminders; every other message is dropped.
            if (message instanceof XMessage
                    && ((XMessage) message).getGroupChatType() == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (MessageListener listener : new ArrayList<>(listeners)) {
                            listener.onRemindMe();
                        }
                    }
                });
            }
        }

        @Override
        public void sendOutMessage(int type, Object message) {
        }
    };

    public static FriendCircleRemindHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!started) {
            started = true;
            ImManager.getInstance().addIMMessageListener(messageListener);
        }
    }

    public void addListener(MessageListener listener) {
        // Duplicates are skipped, so a page registered twice is still reminded once per message.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
