package com.cyroza.im.config.proxy;

import com.cyroza.im.config.config.IBusinessConfig;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;

/**
 * Answers the IM module's feature questions from the business config that the app hands to
 * IMConfigManager. Without one, every feature reads as off and no callback is given.
 */
public class ConfigProxy {
    private static final ConfigProxy INSTANCE = new ConfigProxy();

    public static ConfigProxy getInstance() {
        return INSTANCE;
    }

    private IBusinessConfig config() {
        return IMConfigManager.getInstance().getBusinessConfig();
    }

    /**
     * Whether the host app runs the IM module with its business config (the staff app does): its
     * groups take members from the staff's friends and guides, and an owner hands the group over
     * before leaving it.
     */
    public boolean isEnabled() {
        return config() != null;
    }

    /** The long connection runs unless the app turns automatic IM login off. */
    public boolean isConnectionEnabled() {
        return config() != null && !config().isAutoLoginDisabled();
    }

    public boolean isPushEnabled() {
        return config() != null && config().isPushEnabled();
    }

    /** Faces (stickers and custom expressions) are synced for the user when stickers are on. */
    public boolean isFaceSyncEnabled() {
        return config() != null && config().isStickerEnabled();
    }

    /** A token error sends the user back to login only where the app logs in again itself. */
    public boolean isCustomerServiceLogin() {
        return config() != null && !config().isAutoLoginDisabled();
    }

    /** A chat loads its older messages from the IM platform's history where the app keeps history. */
    public boolean isNetMessageEnabled() {
        return config() != null && config().isHistoryEnabled();
    }

    /** A group chat shows the tag bar over its keyboard (the staff's group tags) where the staff app runs the IM module. */
    public boolean isKeyTagEnabled() {
        return isEnabled();
    }

    public boolean isVideoGuideEnabled() {
        return config() != null && !config().isVideoCallDisabled();
    }

    public ImCardCallback getCardCallback() {
        return config() == null ? null : config().createCardCallback();
    }

    public ImProductCardCallback getGoodsCardCallback() {
        return config() == null ? null : config().createProductCardCallback();
    }
}
