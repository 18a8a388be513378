/*
 * Builds a hidden type-415 message to a customer-service conversation whose id comes from the
 * current user id. As a side effect, it records the matching org prefix in ChatParamsHolder.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.model.entity.XMessage;

/**
 * 通知构造类
 */
public class CustomerServiceMessageFactory {

    public static XMessage createCustomerServiceMessage() {
        // For user id 1001 the id is "222222_1001_3000"; the trailing 3000 matches the
        // groupChatType set below.
        String chatterId = "222222_" + CommonConfig.getUserId() + "_3000";
        XMessage xMessage = XMessage.createSendMessage(415);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(1);
        xMessage.setGroupChatType(3000);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        // The same prefix used in the conversation id is stored through setOrgi before the message
        // is returned.
        ChatParamsHolder.getInstance().setOrgi("222222");
        return xMessage;
    }

}
