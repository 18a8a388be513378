package com.cyroza.im.config.proxy;

import android.content.Context;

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

    /** The conversation list offers search, friends and its add menu where the app runs the IM module. */
    public boolean isSearchEnabled() {
        return isEnabled();
    }

    public boolean isFriendEnabled() {
        return isEnabled();
    }

    public boolean isAddFunDisabled() {
        return !isEnabled();
    }

    /** The staff app keeps a customer's closed service chats (type 2) off the conversation list. */
    public boolean isClientFilterEnabled() {
        return isEnabled();
    }

    public boolean isVideoGuideEnabled() {
        return config() != null && !config().isVideoCallDisabled();
    }

    /** In the staff app a customer's messages carry the customer's store, shown before the name. */
    public boolean isCustomerStoreMode() {
        return isEnabled();
    }

    /** An order card opens the order search where the staff app runs the IM module. */
    public boolean isOrderCardClickEnabled() {
        return isEnabled();
    }

    /** Cards in a chat or from customer service open on a tap where the staff app runs the IM module. */
    public boolean isClickEnabled() {
        return isEnabled();
    }

    public boolean isCardClickEnabled() {
        return isEnabled();
    }

    /** A product card opens the staff app's product dialog rather than its link. */
    public boolean isProductCardDialogEnabled() {
        return isEnabled();
    }

    public boolean isProductDialogEnabled() {
        return isEnabled();
    }

    /** A product list card offers adding its goods to the cart (the staff app's cart). */
    public boolean isAddCartEnabled() {
        return isEnabled();
    }

    public boolean isProductCardExtraEnabled() {
        return isEnabled();
    }

    /** The newer message kinds (cards, notices, red envelopes) have their rows where the staff app runs the IM module. */
    public boolean isNewMessageTypeSupported() {
        return isEnabled();
    }

    /** Whether the host app plays a video message itself; no business config names a player, so the chat opens the file. */
    public boolean jump(Context context, String localUrl, String imgUrl) {
        return false;
    }

    public ImCardCallback getCardCallback() {
        return config() == null ? null : config().createCardCallback();
    }

    public ImProductCardCallback getGoodsCardCallback() {
        return config() == null ? null : config().createProductCardCallback();
    }
}
