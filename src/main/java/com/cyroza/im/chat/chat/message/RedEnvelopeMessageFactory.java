/*
 * Builds a red-envelope chat message (type 7) from a bare new XMessage rather than
 * createSendMessage. It therefore stamps sender, send time and status itself, and nests a
 * serialized XRedEnvelopesMsg in its own string field.
 */
package com.cyroza.im.chat.chat.message;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeMessageFactory {
    public static XMessage createRedEnvelopeMessage(String chatterId, String title,String redEnvelopeId, int chatterType) {
        // Only chatterId is validated; an empty or null id throws before any ImManager call.
        if (TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("red reve info can not be null");
        }
        Map<String, String> redEnvelopeMessageMap = new HashMap<>();
        XMessage xMessage = new XMessage();
        xMessage.setMsgType(7);
        // The envelope id doubles as the message id, so two messages built for one envelope share
        // an id.
        xMessage.setMsgId(redEnvelopeId);
        Log.d("redEnvelopeId",redEnvelopeId);
        xMessage.setSenderId(ImManager.getInstance().getSelfId());
        // The send time field is filled from ImManager's last sequence id, not from a clock.
        xMessage.setSendTime(ImManager.getInstance().getLastSeqId());
        xMessage.setGroupId(chatterId);
        xMessage.setGroupType(chatterType);
        xMessage.setStatus(0);
        XRedEnvelopesMsg xRedEnvelopesMsg = new XRedEnvelopesMsg();
        xRedEnvelopesMsg.setRedEnvelopesId(redEnvelopeId);
        // The envelope type is fixed at 0; fastjson then serializes the nested object into the
        // message's red-envelope string.
        xRedEnvelopesMsg.setRedEnvelopeType(0);
        xRedEnvelopesMsg.setTitle(title);
        xMessage.setRedEnvelopesMsgStr(JSON.toJSONString(xRedEnvelopesMsg));
        xMessage.setMsgBody("优选红包");
        return xMessage;
    }


}
