/*
 * Builds request packets for chats whose category routes here (0 and 2 in SenderRouter) and hands
 * them to MessageSender. Each request pairs a numeric type code with a fresh random positive sub
 * type and a payload, a map or JSON object that mostly carries the user's IM uid; results come
 * back through the IMCallBack given to sendRequest. Only revokeMessage wraps the callback to act
 * on the server's answer before passing it on.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageStore;
import com.cyroza.im.manager.mutils.ImLogger;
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
 * 消息包装器-单聊群
 */

class DefaultSenderWrapper implements SenderWrapper {

    @Override
    public RemoteData toRemoteData(XMessage msg) {
        // The message is sent as the payload unchanged, under type 101 with a random positive
        // request id as its sub type, the trace id that DataSender waits on.
        RemoteData msgData = new RemoteData();
        msgData.setSubType(CommonUtils2.randomPositiveInt());
        msgData.setType(101);
        msgData.setContent(msg);
        return msgData;
    }

    @Override
    public void revokeMessage(final XMessage message, final String nickName, final IMCallBack<XMessage> back){
        // The revoke request is type 114; its payload names the message by group id and message id
        // and carries the nickname.
        RemoteData remoteData = new RemoteData();
        remoteData.setType(114);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());
        Map<String, Object> params = new HashMap<>();
        params.put("imUid", AppConfigCache.getInstance().getImUid());
        params.put("groupId", message.getGroupId());
        params.put("messageId", message.getMsgId());
        params.put("nickName",nickName);
        remoteData.setContent(params);

        ImLogger.logDebug("revokeMessage: "+remoteData.getSubType());

        MessageSender.getInstance().sendRequest(remoteData, new IMCallBack() {
            @Override
            public void Complete(int code, Object t) {
                // A code of 0 counts as success: the local message goes to MessageStore.markFailed
                // before back.Complete receives it. Any other code goes to back.Error with the
                // server's object.
                if(code == 0) {
                    ImLogger.logDebug("revokeMessage  server back   success : "+code);
                    MessageStore.markFailed(message);
                    if(back!=null) {
                        back.Complete(code,message);
                    }
                }else {
                    ImLogger.logDebug("revokeMessage  server back   error "+code);
                    if(back!=null) {
                        back.Error(code,t);
                    }
                }
            }


            @Override
            public void Error(int code, Object err) {
                ImLogger.logDebug("revokeMessage local error");
                if(back!=null) {
                    back.Error(code,err);
                }
            }
        });
    }

    @Override
    public void sendNotice(final String groupId,int chatType,final String messageId, final IMCallBack back){
        // The notice request is type 113; unlike the revoke payload, the key here is uid, not
        // imUid.
        RemoteData remoteData = new RemoteData();
        remoteData.setType(113);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppConfigCache.getInstance().getImUid());
        params.put("groupId", groupId);
        params.put("messageId",messageId);
        remoteData.setContent(params);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeq(List<XReportSeq> reportSeqParamsList, final IMCallBack back){
        RemoteData remoteData = new RemoteData();
        // The sequence report is type 104. The list is sent as is under params, and the router
        // passes only entries of one chat type.
        remoteData.setType(104);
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
        // The status report uses type 112, the same code GroupSenderWrapper uses.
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
        // Builds the payload as a fastjson JSONObject rather than a map, with imUid taken from
        // ImManager's self id as a Long instead of from AppConfigCache; it is sent as type 121.
        JSONObject obj = new JSONObject();
        obj.put("params",reportSeqParamsList);
        obj.put("imUid", Long.valueOf(ImManager.getInstance().getSelfId()));
        obj.put("extra","");
        RemoteData remoteData = new RemoteData();
        remoteData.setType(121);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());

        remoteData.setContent(obj);
        MessageSender.getInstance().sendRequest(remoteData, back);
    }


    @Override
    public void reportRead(ReadReportBean bean,IMCallBack back){
        RemoteData remoteData =new RemoteData();
        remoteData.setType(120);
        remoteData.setSubType(CommonUtils2.randomPositiveInt());
        // The read report is type 120. JSON.toJSON turns the bean into a fastjson JSON tree, so
        // its fields become the payload keys.
        remoteData.setContent(JSON.toJSON(bean));
        MessageSender.getInstance().sendRequest(remoteData, back);
    }
}
