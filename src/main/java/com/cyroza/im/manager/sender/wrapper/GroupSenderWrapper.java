/*
 * Builds packets for chats whose category maps to 3 in SenderRouter, using its own type codes
 * 3000, 3001 and 3002 for messages, sequence reports and extra reports. The status report shares
 * type 112 with the default wrapper. Each sending method builds a RemoteData and passes it, with
 * the caller's callback, straight to MessageSender.sendRequest.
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
 * 消息包装器-聚合群
 */
public class GroupSenderWrapper implements SenderWrapper {

    @Override
    public RemoteData toRemoteData(XMessage msg) {
        // A null message yields null instead of a packet, which callers must check.
        if (msg == null) {
            return null;
        }
        RemoteData msgData = new RemoteData();
        msgData.setSubType(CommonUtils2.randomPositiveInt());
        // Type 3000 with a fresh random positive sub type; the message object itself is the
        // content.
        msgData.setType(3000);
        msgData.setContent(msg);
        return msgData;
    }

    @Override
    public void reportSeq(List<XReportSeq> reportSeqParamsList, final IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        // Same payload shape as the default sequence report, imUid plus the params list, but sent
        // as type 3001.
        remoteData.setType(3001);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        Map<String, Object> params = new HashMap<>();
        params.put("imUid", AppConfigCache.getInstance().getImUid());
        params.put("params", reportSeqParamsList);
        remoteData.setContent(params);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeqStatus(List<XReportSeq> reportSeqParamsList, final IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        // Same request as DefaultSenderWrapper.reportSeqStatus, type 112 included.
        remoteData.setType(112);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        Map<String, Object> params = new HashMap<>();
        params.put("imUid", AppConfigCache.getInstance().getImUid());
        params.put("params", reportSeqParamsList);
        remoteData.setContent(params);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeqExtra(List<XReportSeq> reportSeqParamsList, final IMCallBack back) {
        // JSONObject payload with imUid as a Long from ImManager's self id, sent as type 3002.
        JSONObject obj = new JSONObject();
        obj.put("params", reportSeqParamsList);
        obj.put("imUid", Long.valueOf(ImManager.getInstance().getSelfId()));
        obj.put("extra", "");
        RemoteData remoteData = new RemoteData();
        remoteData.setType(3002);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        remoteData.setContent(obj);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void revokeMessage(final XMessage message, final String nickName, final IMCallBack<XMessage> back) {
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
    }

    @Override
    public void sendNotice(final String groupId, int chatType, final String messageId, final IMCallBack back) {
    }
}
