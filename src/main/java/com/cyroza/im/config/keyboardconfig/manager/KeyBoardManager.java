/*
 * Process-wide singleton that loads the keyboard setting for a chat type and routes item clicks.
 * loadSettingInfo uses the registered provider, or the default preset when none is set, and caches
 * the voice flag and default listener. putItem maps indices to items, and dispatchClick sends a
 * click to the item's own listener, or else to the cached default.
 */
package com.cyroza.im.config.keyboardconfig.manager;

import android.content.Context;
import android.util.SparseArray;

import com.cyroza.im.config.keyboardconfig.IKeyBoardController;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.builder.KeyBoardBuilder;
import com.cyroza.im.config.keyboardconfig.builder.KeyBoardItemListener;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;

public class KeyBoardManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static KeyBoardManager instance = null;

    private IKeyBoardController configProvider;

    private SparseArray<KeyBoardItem> items = new SparseArray<>();

    private KeyBoardItemListener defaultListener;

    private boolean voiceSupport;

    private KeyBoardManager() {

    }

    public static KeyBoardManager getInstance() {
        if (instance == null) {
            synchronized (KeyBoardManager.class) {
                if (instance == null) {
                    instance = new KeyBoardManager();
                }
            }
        }
        return instance;
    }

    public void setConfigProvider(IKeyBoardController configProvider) {
        // Registered items are dropped whenever the provider changes.
        clearItems();
        this.configProvider = configProvider;
    }

    private void clearItems() {
        items.clear();
    }

    public KeyBoardItem createItem(int key) {
        return new GomeKeyBoardItem(key);
    }

    public KeyBoardSettingInfo loadSettingInfo(GroupChatType type) {
        KeyBoardSettingInfo info;
        if (configProvider == null) {
            info = new KeyBoardBuilder.DefautBuilder(type).build();
        } else {
            info = configProvider.onGetKeyBardoConfig(type);
        }
        // These cached values come from the last info loaded, whichever chat type it was for.
        this.voiceSupport = info.isVoiceSupport();
        this.defaultListener = info.getListener();
        return info;
    }

    public void putItem(int index, KeyBoardItem item) {
        items.put(index, item);
    }

    /**
     * Returns false only when no item is registered at the index; it returns true even when
     * neither listener exists and nothing runs.
     */
    public boolean dispatchClick(Context context, int index, ChatInfo info) {
        KeyBoardItem item = items.get(index);
        if (item != null) {
            notifyListener(context, item, info);
            return true;
        } else {
            return false;
        }
    }

    private void notifyListener(Context context, KeyBoardItem item, ChatInfo info) {
        if (item.mListener != null) {
            item.mListener.onItemClick(context, item.key, item, info);
            return;
        }
        if (defaultListener != null) {
            defaultListener.onItemClick(context, item.key, item, info);
        }
    }

    public boolean isVoiceToTextEnabled() {
        // False until a setting with voice support has been loaded; after that, true only when a
        // voice-to-text plugin is present.
        if (!voiceSupport) {
            return voiceSupport;
        }
        return IMPluginManager.getInstance().getVoiceToTextPlugin() != null;
    }
}
