package com.cyroza.im.helper;

import android.text.TextUtils;

import com.cyroza.im.config.message.listener.MessageManager;
import com.cyroza.im.message.CmdMessageListener;
import com.cyroza.im.model.entity.XMessage;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes command messages: each registered listener gets them, then the "action" of a message's
 * JSON extra names the receiver registered
 * with MessageManager, which gets the message body.
 */
public class CmdMessageDispatcher {

    private static final CmdMessageDispatcher INSTANCE = new CmdMessageDispatcher();

    private final List<CmdMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static CmdMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(CmdMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CmdMessageListener listener) {
        listeners.remove(listener);
    }

    /** Every listener gets the message first; then its action, if any, is routed. */
    public void dispatch(XMessage message) {
        if (message == null) {
            return;
        }
        for (CmdMessageListener listener : listeners) {
            listener.onCMDMessage(message);
        }
        if (TextUtils.isEmpty(message.getExtra())) {
            return;
        }
        String action;
        try {
            action = new JSONObject(message.getExtra()).optString("action");
        } catch (Exception e) {
            return;
        }
        if (!TextUtils.isEmpty(action)) {
            MessageManager.getInstance().dispatch(action, message.getMsgBody());
        }
    }
}
