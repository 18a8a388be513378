/*
 * Keeps one five-minute timeout per pending outgoing message, keyed by message id. addNode starts
 * a ResendTask whose timer calls MessageStore.handleSendError with -1 and drops the node if the
 * message has not settled by then. removeNode cancels that timer when the message settles earlier,
 * and removeByGroupId does the same for every message of one group. Callers reach the single
 * instance through getInstance.
 */
package com.cyroza.im.manager.attach.resend;

import android.text.TextUtils;

import com.cyroza.im.manager.MessageStore;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * @Description: Manager for resending
 */

public class ResendManager {
    private static ResendManager instance;
    private boolean enabled = false;

    // <msgid, node>
    private final HashMap<String, ResendTask> delayNodes = new LinkedHashMap<>();

    private ResendManager() {
    }

    public static ResendManager getInstance() {
        if (instance == null) {
            instance = new ResendManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<ResendTask> getSortedNodes() {
        List<ResendTask> urgent = new ArrayList<>();
        List<ResendTask> normal = new ArrayList<>();

        for (Map.Entry<String, ResendTask> e : delayNodes.entrySet()) {
            ResendTask node = e.getValue();
            // Messages of type 6 are held back so they come after all other nodes.
            if (node.getMessage().getMsgType() == 6) {
                urgent.add(node);
            } else {
                normal.add(node);
            }
        }

        // Appending the held-back list puts those nodes last; for example, adding A of type 6 and
        // then B of type 1 yields [B, A].
        if (!urgent.isEmpty()) {
            normal.addAll(urgent);
        }
        return normal;
    }

    public synchronized void removeByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (delayNodes.size() <= 0) {
            return;
        }
        // Ids are collected first and removed afterwards, because removing from the map while
        // iterating its values would throw ConcurrentModificationException.
        ArrayList<String> removeList = new ArrayList<>();
        for (ResendTask node : delayNodes.values()) {
            if (node == null) {
                continue;
            }
            XMessage message = node.getMessage();
            if (message != null && TextUtils.equals(message.getGroupId(), groupId)) {
                removeList.add(message.getMsgId());
            }
        }
        if (removeList.size() > 0) {
            for (String msgId : removeList) {
                // Cancelling before removal stops the timer, so a message whose group is dropped
                // is never reported as a send error.
                delayNodes.get(msgId).cancel();
                delayNodes.remove(msgId);
            }
        }
    }

    public synchronized void addNode(XMessage message) {
        // A duplicate id keeps the timer already running, so the five-minute window is not
        // restarted.
        if (!delayNodes.containsKey(message.getMsgId())) {
            ResendTask node = createNode(message);
            delayNodes.put(message.getMsgId(), node);
        }
    }

    private ResendTask createNode(final XMessage message) {
        ImLogger.logDebug("createDelayNode timer begin... msg id:" + message.getMsgId());
        ResendTask node = new ResendTask();
        node.setMessage(message);
        node.setMsgId(message.getMsgId());
        node.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread 300000 ms (five minutes) after scheduling.
                // removeNode then cancels this same timer from inside its own task, which Timer
                // allows; the current run still finishes.
                MessageStore.handleSendError(-1, message);
                removeNode(message.getMsgId());
                ImLogger.logDebug("createDelayNode timer delay finish msgid:" + message.getMsgId());
            }
        }, 300000L);
        return node;
    }

    /**
     * Returns true only when the id still had a pending timeout, so a caller can tell whether the
     * timer had already fired or been cancelled.
     */
    public synchronized boolean removeNode(String msgId) {
        if (delayNodes.containsKey(msgId)) {
            ResendTask node = delayNodes.get(msgId);
            node.cancel();
            delayNodes.remove(msgId);
            ImLogger.logDebug("createDelayNode remove msgId:" + msgId);
            return true;
        }
        return false;
    }

    public void clear() {
        delayNodes.clear();
    }

}
