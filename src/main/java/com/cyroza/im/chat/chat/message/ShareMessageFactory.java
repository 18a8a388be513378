/*
 * Builds link-share messages. createShareMessage serializes an ImShareBase into the extra and
 * derives a preview body, and createShareMessageFromCard maps a CardInfo into that same path. The
 * forward and copy variants clone the body and extra of an existing message under type 96 or 86.
 * getShareUrl2 reads the URL back out of a type-86 extra, so it pairs with copyShareLinkMessage.
 */
package com.cyroza.im.chat.chat.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.model.entity.XMessage;

/**
 * @ClassName: com.cyroza.im.chat.chat.message.ShareMessageFactory.java
 * @Description: 构建分享消息
 */
public class ShareMessageFactory {

    /**
     * @param chatterId
     * @param chatterType
     * @param shareBase
     * @return XMessage
     * @Title: createShareMessage
     * @Description: 创建分享消息
     */
    public static XMessage createShareMessage(String chatterId, int chatterType,
                                              ImShareBase shareBase) {
        XMessage xMessage = XMessage.createSendMessage(96);
        xMessage.setGroupId(chatterId);
        xMessage.setGroupType(chatterType);
        // 保存其它字段
        String otherFields = new Gson().toJson(shareBase);
        // The whole ImShareBase is kept as JSON in the extra, so every share field travels with
        // the message, not just the ones shown in the body.
        xMessage.setExtra(otherFields);
        xMessage.setSenderName(CommonConfig.getToken());
        // The body is "[source] title". An empty source with title "Sale" gives "[链接] Sale"; an
        // empty title with source "Web" gives "[Web] " with a trailing space.
        String content = TextUtils.isEmpty(shareBase.getTitle()) ? "" : shareBase.getTitle();
        String sourceContent = TextUtils.isEmpty(shareBase.getSourceContent()) ? "链接" : shareBase.getSourceContent();
        xMessage.setMsgBody("[" + sourceContent + "] " + content);

        return xMessage;
    }

    public static XMessage forwardShareMessage(String chatterId, int chatterType, XMessage oldXMessage) {
        XMessage xMessage = XMessage.createSendMessage(96);
        // Body and extra are reused unchanged, so the forwarded card shows the original preview;
        // groupChatType is not carried over.
        xMessage.setMsgBody(oldXMessage.getMsgBody());
        xMessage.setGroupType(chatterType);
        xMessage.setExtra(oldXMessage.getExtra());
        xMessage.setGroupId(chatterId);
        xMessage.setSenderName(CommonConfig.getToken());
        return xMessage;
    }

    public static XMessage copyShareLinkMessage(String chatterId, int chatterType, XMessage oldXMessage) {
        // The same copy as forwardShareMessage but with type 86, the only type getShareUrl2 will
        // parse.
        XMessage xMessage = XMessage.createSendMessage(86);
        xMessage.setMsgBody(oldXMessage.getMsgBody());
        xMessage.setGroupType(chatterType);
        xMessage.setExtra(oldXMessage.getExtra());
        xMessage.setGroupId(chatterId);
        xMessage.setSenderName(CommonConfig.getToken());
        return xMessage;
    }

    /**
     * @param chatterId
     * @param chatterType
     * @param cardInfo
     * @return XMessage
     * @Title: createShareMessageFromCard
     * @Description: 创建分享消息
     */
    public static XMessage createShareMessageFromCard(String chatterId, int chatterType,
                                                      CardInfo cardInfo) {
        // sourceContent is not set from the card, so the body label comes from ImShareBase's own
        // value, falling back to 链接 when that is empty.
        ImShareBase imShareBase = new ImShareBase();
        imShareBase.setTitle(cardInfo.getTitle());
        imShareBase.setTitleColor(cardInfo.getTitleColor());
        imShareBase.setShareImg(cardInfo.getImageUrl());
        imShareBase.setShareUrl(cardInfo.getLinkUrl());
        imShareBase.setShareContent(cardInfo.getContent());
        imShareBase.setShareContentColor(cardInfo.getContentColor());
        return createShareMessage(chatterId, chatterType, imShareBase);
    }

    public static String getShareUrl2(XMessage xMessage) {
        // Any other type returns null. For type 86 the extra must hold ImShareBase JSON: Gson
        // returns null for a null or empty string, and the following getShareUrl call would then
        // throw.
        if (xMessage.getMsgType() == 86) {
            ImShareBase imShareBase = new Gson().fromJson(xMessage.getExtra(), ImShareBase.class);
            return imShareBase.getShareUrl();
        }
        return null;
    }

}
