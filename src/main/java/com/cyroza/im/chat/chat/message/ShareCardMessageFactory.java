/*
 * Makes a type-85 share-card message whose body is the card type in brackets; for example,
 * cardType "店铺" gives "[店铺]".
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.model.entity.XMessage;

public class ShareCardMessageFactory {

    public static XMessage createShareCardMessage(String chatterId, int chatterType, int groupChatType, ShareCardExtra shareCardExtra) {
        XMessage xMessage = XMessage.createSendMessage(85);
        xMessage.setGroupId(chatterId);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        // Only cardType is read from shareCardExtra and the extra field stays unset; a null
        // shareCardExtra throws here.
        xMessage.setMsgBody("[" + shareCardExtra.cardType + "]");
        return xMessage;
    }

}
