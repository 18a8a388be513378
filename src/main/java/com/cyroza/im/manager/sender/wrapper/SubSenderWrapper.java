/*
 * Builds packets for chats whose category maps to 4 in SenderRouter, with its own type codes in
 * the 2000 range: 2000 for messages, 2003 for sequence reports, 2001 for status reports and 2002
 * for extra reports. Revoke, notice and read reports are refused by calling back.Error with -1 and
 * a text, so no request is sent for them.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.sender.MessageSender;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.CommonUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息包装器-子群
 */

class SubSenderWrapper implements SenderWrapper {

    @Override
    public RemoteData toRemoteData(XMessage msg) {
        // A null message yields null instead of a packet.
        if (msg == null) {
            return null;
        }
        RemoteData msgData = new RemoteData();
        msgData.setSubType(CommonUtils2.randomPositiveInt());
        // Type 2000 with a fresh random positive sub type; the message itself is the content.
        msgData.setType(2000);
        msgData.setContent(msg);
        return msgData;
    }

    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack back) {
        // The callback is optional; with none, the refusal is silent.
        if (back != null) {
            back.Error(-1, " sub sender  wrapper not support revoke ");
        }
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sub sender  wrapper not support notice msg ");
        }
    }

    @Override
    public void reportSeq(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        // The payload is imUid from AppConfigCache plus the params list, as in the other wrappers;
        // only the type code 2003 differs.
        remoteData.setType(2003);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        Map<String, Object> params = new HashMap<>();
        params.put("imUid", AppConfigCache.getInstance().getImUid());
        params.put("params", reportSeqParamsList);
        remoteData.setContent(params);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeqStatus(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        // The status report differs from the sequence report only by type 2001.
        remoteData.setType(2001);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        Map<String, Object> params = new HashMap<>();
        params.put("imUid", AppConfigCache.getInstance().getImUid());
        params.put("params", reportSeqParamsList);
        remoteData.setContent(params);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeqExtra(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        JSONObject obj = new JSONObject();
        // JSONObject payload; here imUid comes from ImManager's self id as a Long rather than from
        // AppConfigCache.
        obj.put("params", reportSeqParamsList);
        obj.put("imUid", Long.valueOf(ImManager.getInstance().getSelfId()));
        obj.put("extra", "");
        RemoteData remoteData = new RemoteData();
        remoteData.setType(2002);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        remoteData.setContent(obj);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        // Read reports are refused the same way as revoke and notice.
        if (back != null) {
            back.Error(-1, " sub sender  wrapper not support read report ");
        }
    }
}
