package com.cyroza.im.config.config;

import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;

/**
 * The host app's feature switches for the IM module and the callbacks for cards shown in a video
 * chat. The "Disabled" switches are inverted: true turns the feature off.
 */
public interface IBusinessConfig {
    boolean isRecallEnabled();

    boolean isOfflineMessageEnabled();

    boolean isStickerEnabled();

    boolean isReadReceiptEnabled();

    boolean isTypingEnabled();

    boolean isAutoLoginDisabled();

    boolean isGroupInviteDisabled();

    boolean isVideoCallDisabled();

    boolean isRedPacketDisabled();

    boolean isLocationDisabled();

    boolean isPushEnabled();

    boolean isNotificationEnabled();

    boolean isHistoryEnabled();

    boolean isImageSendEnabled();

    boolean isFileSendEnabled();

    ImCardCallback createCardCallback();

    ImProductCardCallback createProductCardCallback();
}
