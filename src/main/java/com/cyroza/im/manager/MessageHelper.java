package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.im.config.message.listener.MessageManager;
import com.cyroza.im.helper.UnreadMessageNotifier;
import com.cyroza.im.model.entity.XMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's handling of received messages behind MessageDispatch. It knows which chat is on
 * screen, alerts for new messages of other chats, hands messages whose extra names an "action"
 * to the receiver registered for it with MessageManager, and has the lists recount when system
 * or offline messages change conversations.
 */
class MessageHelper {
    private final Context context;
    /** The group of the chat on screen, or null when none is. */
    private volatile String currentGroupId;

    MessageHelper(Context context) {
        this.context = context;
    }

    /** Called by the chat screen with its group when it shows, and with null when it hides. */
    void handleString(String groupId) {
        currentGroupId = groupId;
    }

    /** A live message whose extra names an action goes to that action's receiver. */
    void preprocessMessage(XMessage message) throws JSONException {
        dispatchAction(message);
    }

    void handleSystemCommand(XMessage message) {
        routeOrRecount(message);
    }

    void handleSystemMessage(XMessage message) {
        routeOrRecount(message);
    }

    void handleMenuMessage(XMessage message) {
        routeOrRecount(message);
    }

    void handleVideoGuideMessage(XMessage message, boolean isNew) {
        if (isNew) {
            routeOrRecount(message);
        }
    }

    /** A new message from someone else, outside the chat on screen, plays the alert. */
    void handleMessage(XMessage message, boolean isNew) {
        if (isNew && message.getSenderId() != ImManager.getInstance().getSelfId()
                && !TextUtils.equals(message.getGroupId(), currentGroupId)) {
            NotificationSoundManager.getInstance().play();
        }
    }

    void onOfflineMessagesLoaded() {
        UnreadMessageNotifier.getInstance().notifyUnreadCount();
    }

    private void routeOrRecount(XMessage message) {
        try {
            if (dispatchAction(message)) {
                return;
            }
        } catch (JSONException e) {
            // an extra that is no JSON names no action
        }
        UnreadMessageNotifier.getInstance().notifyUnreadCount();
    }

    private boolean dispatchAction(XMessage message) throws JSONException {
        if (TextUtils.isEmpty(message.getExtra())) {
            return false;
        }
        String action = new JSONObject(message.getExtra()).optString("action");
        return !TextUtils.isEmpty(action) && MessageManager.getInstance().dispatch(action, message.getMsgBody());
    }
}
