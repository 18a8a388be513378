/*
 * Turns decoded protobuf IM payloads into RemoteData envelopes whose type code tells the receiver
 * what the content holds: 0/1/2 for a single message, 20/21 for a consult message, 6 for a group
 * list, 16 for one group, 14 for read-seq reports, and 25/26 for notices. Every path that carries
 * chat messages goes through fillMessage, which maps one ImMsg onto an XMessage and works out its
 * status, @-mention state and deletion flag for the current user. Notice paths go through
 * convertNotice, which stores a type-specific bean as a JSON string. fillMessage also has a side
 * effect: for attachment messages of type 2 it queues a background file task on CacheExecutors.
 * The class keeps no state of its own and reads the base URL and Context from the AppConfigCache
 * and ImManager singletons.
 */
package com.cyroza.im.protobuf.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ConversationManager2;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.XAttach;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XPushData;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XNotice;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.inner.notice.XEditGroupNotice;
import com.cyroza.im.model.inner.notice.XRevokeNotice;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.thread.CacheExecutors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pb解析工厂类
 * 将Pb数据处理后封装为RemoteData
 */
public class UnpackFactory {

    /**
     * 解析单条消息
     */
    public static RemoteData unpackMessage(Protocol protocol,ProtoIM.ImMsg message, long currentUid){
        // Content is an XMessage only when protocol.type is 0. Any other value gets an empty
        // string, and isSpecial then stays false.
        RemoteData remoteData = new RemoteData();
        boolean isSpecial = false;
        if(protocol.type == 0){
            XMessage xMessage = new XMessage();
            fillMessage(xMessage, protocol , message, currentUid, AppConfigCache.getInstance().getCommonDownLoadFileUrl(), ImManager.getInstance().getContext());
            ImLogger.logDebug("UnpackFactory-getMessage----ack--"+(int) protocol.status+" traceid : "+protocol.getCount()+" type :"+xMessage.getMsgType() + " msgid " + xMessage.getMsgId() + " body :" + xMessage.getMsgBody());
            isSpecial = ConversationUtils.isSpecialMessage(xMessage);
            remoteData.setContent(xMessage);
        }else {
            remoteData.setContent("");
        }
        // Protocol status 1 is checked before the special-message test, so it wins. For example,
        // status 1 with a special message gives type 2, status 0 with a special message gives 1,
        // and anything else gives 0.
        int type = 0;
        if (protocol.status == 1) {
            type = 2;
        } else if (isSpecial) {
            type = 1;
        }
        remoteData.setType(type);
        // subType takes protocol.count, which the log above prints as the trace id, and status
        // takes protocol.type. A non-zero status therefore marks an envelope whose content is an
        // empty string.
        int subType = protocol.count;
        int status = protocol.type;
        remoteData.setSubType(subType);
        remoteData.setStatus(status);
        return remoteData;
    }

    /**
     * Consult variant of unpackMessage. It unpacks the wrapped ImMsg the same way but does no
     * special-message check, and it carries the consult metadata in tag, payload and extraInfo.
     */
    public static RemoteData unpackConsultMessage(Protocol protocol,ProtoIM.ConsultImMsg consultMsg, long currentUid){
        RemoteData remoteData = new RemoteData();
        if(protocol.type == 0){
            XMessage xMessage = new XMessage();
            fillMessage(xMessage, protocol , consultMsg.getImMsg(), currentUid, AppConfigCache.getInstance().getCommonDownLoadFileUrl(), ImManager.getInstance().getContext());
            ImLogger.logDebug("UnpackFactory-getMessage----ack--"+(int) protocol.status+" traceid : "+protocol.getCount()+" type :"+xMessage.getMsgType() + " msgid " + xMessage.getMsgId() + " body :" + xMessage.getMsgBody());
            remoteData.setContent(xMessage);
        }else {
            remoteData.setContent("");
        }
        int type;
        // Type is 20 when protocol status is 1 and 21 for every other status.
        if (protocol.status == 1) {
            type = 20;
        }else {
        	type = 21;
        }
        int subType = protocol.count;
        int status = protocol.type;
        remoteData.setSubType(subType);
        remoteData.setStatus(status);
        // The customer id is stored as a string tag. The extra text becomes payload bytes through
        // String.getBytes() with the platform default charset, and the shop id goes into
        // extraInfo.
        remoteData.setTag(String.valueOf(consultMsg.getCustomerId()));
        remoteData.setPayload(consultMsg.getExtra().getBytes());
        remoteData.setExtraInfo(consultMsg.getShopId());
        remoteData.setType(type);
        return remoteData;
    }

    /**
     * Builds one CommonConversation per group, with its last message and offline messages, under
     * type 6. protocol may be null. In that case subType keeps its default, and fillMessage falls
     * back to a send time of 0 unless the message carries its own.
     */
    public static RemoteData unpackGroupConversationList(Protocol protocol, ProtoIM.UserData userData, long currentUid, String commonDownLoadFileUrl, Context applicationContext){
        RemoteData remoteData = new RemoteData();
        int type = 6;
        if(protocol != null){
            remoteData.setSubType(protocol.count);
        }
        remoteData.setType(type);
        List<ProtoIM.ImGroup> impGroups = null;
        List<CommonConversation> commonConversations = new ArrayList<CommonConversation>();
        // With no groups the content is an empty list, never null.
        if(userData != null && userData.getGroupList() != null && userData.getGroupList().size()>0){
            impGroups = userData.getGroupList();
            ImLogger.logDebug("UnpackFactory-getGroupConversationList----list size--"+impGroups.size());
            for (ProtoIM.ImGroup impGroup : impGroups) {
                // Groups the user has quit are only logged. They are still converted and returned,
                // with isQuit set to 1.
                if(impGroup.getIsQuit()){
                    ImLogger.logDebug("UnpackFactory-getGroupConversationList----group "+impGroup.getGroupId()+" isQuit is true");
                }
                CommonConversation commonConversation = new CommonConversation();
                commonConversation.setGroupId(impGroup.getGroupId());
                commonConversation.setGroupType(impGroup.getGroupType());
                commonConversation.setGroupChatType(impGroup.getGroupChatType());
                commonConversation.setMaxSeq(impGroup.getSeqId());
                commonConversation.setAvatar(impGroup.getAvatar());
                commonConversation.setGroupName(impGroup.getGroupName());
                commonConversation.setInitSeq(impGroup.getInitSeqId());
                commonConversation.setReceivedSeqId(impGroup.getReceivedSeqId());
                commonConversation.setIsQuit(impGroup.getIsQuit()?1:0);
                commonConversation.setIsShield(impGroup.getIsMsgBlocked()?1:0);
                commonConversation.setSortOrder(impGroup.getStickieTime());
                commonConversation.setExtra(impGroup.getExtra());
                commonConversation.setPullType(impGroup.getPullType());
                ProtoIM.ImMsg immsg  = impGroup.getLastMsg();
                // 如果自己是最后一条消息的发送人，已读seq取最大seq，否则取readSeqId
                long readSeqId;
                // With no last message, or a last message from someone else, the server's
                // readSeqId is used.
                if(immsg != null){
                    if(immsg.getSenderId() == currentUid){
                        readSeqId = impGroup.getSeqId();
                    }else{
                        readSeqId = impGroup.getReadSeqId();
                    }
                }else{
                    readSeqId = impGroup.getReadSeqId();
                }
                commonConversation.setReadSeq(readSeqId);
                XMessage xMessage ;
                // The last message shares the read rule with the offline list below: a seq at or
                // below readSeq is forced to status -4. For example, with readSeq 50, seq 50
                // becomes -4 and seq 51 keeps the status fillMessage gave it.
                if(immsg != null){
                    xMessage = new XMessage();
                    fillMessage(xMessage, protocol, immsg, currentUid, commonDownLoadFileUrl, applicationContext);
                    commonConversation.setLastMessage(xMessage);
                    if(xMessage.getMsgSeqId()<=commonConversation.getReadSeq()){
                        xMessage.setStatus(-4);
                    }
                }
                // Offline messages keep the server's order. Any message with a positive altStatus
                // overwrites the conversation's altYou, so the last mentioning message wins. For
                // example, altStatus 1 followed later by altStatus 2 leaves altYou at 2.
                List<ProtoIM.ImMsg> messages = impGroup.getMsgList();
                List<XMessage> xMessages = new ArrayList<XMessage>();
                for (ProtoIM.ImMsg msg:messages) {
                    xMessage = new XMessage();
                    fillMessage(xMessage, protocol, msg, currentUid, commonDownLoadFileUrl, applicationContext);
                    if(xMessage.getMsgSeqId()<=commonConversation.getReadSeq()){
                        xMessage.setStatus(-4);
                    }
                    int AltStatus = xMessage.getAltStatus();
                    if(AltStatus>0){
                        commonConversation.setAltYou(AltStatus);
                    }
                    xMessages.add(xMessage);
                }
                commonConversation.setMessagesOffLine(xMessages);
                commonConversations.add(commonConversation);
            }
        }else{
            // The list is assigned again below in both branches, so the final content is always
            // commonConversations.
            remoteData.setContent(commonConversations);
        }
        remoteData.setContent(commonConversations);
        return remoteData;
    }

    /**
     * 解析群聊系统消息中请求群列表
     */
    public static RemoteData unpackGroupConversationByGrpId(Protocol protocol, ProtoIM.UserData userData) {
        // userData must be non-null. A conversation is built for each group, but each new one
        // replaces the last, so only the final group in the list is returned.
        List<ProtoIM.ImGroup> impGroups = null;
        CommonConversation commonConversation = null;
        impGroups = userData.getGroupList();
        for (ProtoIM.ImGroup impGroup : impGroups) {
            commonConversation = new CommonConversation();
            commonConversation.setGroupId(impGroup.getGroupId());
            commonConversation.setGroupType(impGroup.getGroupType());
            commonConversation.setGroupChatType(impGroup.getGroupChatType());
            commonConversation.setMaxSeq(impGroup.getSeqId());
            commonConversation.setInitSeq(impGroup.getInitSeqId());
            // Unlike unpackGroupConversationList, readSeq is the raw readSeqId with no adjustment
            // for the sender. No avatar, name, last message or offline messages are set here.
            commonConversation.setReadSeq(impGroup.getReadSeqId());
            commonConversation.setSortOrder(impGroup.getStickieTime());
            commonConversation.setIsShield(impGroup.getIsMsgBlocked() ? 1 : 0);
            commonConversation.setReceivedSeqId(impGroup.getReceivedSeqId());
            commonConversation.setPullType(impGroup.getPullType());
            commonConversation.setIsQuit(impGroup.getIsQuit() ? 1 : 0);
            commonConversation.setExtra(impGroup.getExtra());
            // Logged at error level for every group, whatever its values.
            ImLogger.logError("getGroupConversationListByGrpID InitSeqId:"+commonConversation.getInitSeq() + " maxseq:"+commonConversation.getMaxSeq() +
                    " readseq:"+commonConversation.getReadSeq() + " sortorder:"+commonConversation.getSortOrder()+" isShield:"+commonConversation.getIsShield());
        }
        RemoteData remoteData = new RemoteData();
        if (protocol != null) {
            remoteData.setSubType(protocol.count);
        }
        // Type 16 carries a single conversation, or an empty string when the group list is empty.
        int type = 16;
        remoteData.setType(type);
        if (!userData.getGroupList().isEmpty()) {
            remoteData.setContent(commonConversation);
        } else {
            remoteData.setContent("");
        }

        return remoteData;
    }

    /**
     * Returns plain XMessages in server order, not wrapped in RemoteData. The null protocol means
     * each send time comes only from the message itself and is 0 when the message has none.
     */
    public static List<XMessage> unpackMessageList(ProtoIM.UserData userData,long currentUid, String commonDownLoadFileUrl, Context applicationContext){
        List<ProtoIM.ImMsg> imMsgs = userData.getMsgList();
        List<XMessage> xMessages = new ArrayList<XMessage>();
        XMessage xMessage ;
        for (ProtoIM.ImMsg msg:imMsgs) {
            xMessage = new XMessage();
            fillMessage(xMessage, null, msg, currentUid, commonDownLoadFileUrl, applicationContext);
            xMessages.add(xMessage);
        }
        return xMessages;
    }

    /**
     * 离线批量单聊通知
     */
    public static RemoteData unpackOfflineNoticeMessage(Protocol protocol, ProtoIM.UserData userData) {
        // userData must be non-null. Offline notices are returned under type 26, set through the
        // RemoteData constructor.
        List<ProtoIM.NoticeMsg> noticeMsgList = userData.getNoticeMsgList();
        ImLogger.logDebug("getOfflineNoticeMessage NOTICE_MSG size:" + (noticeMsgList.isEmpty() ? 0 : noticeMsgList.size()));
        List<XNotice> noticeList = new ArrayList<XNotice>(noticeMsgList.size());
        for (ProtoIM.NoticeMsg noticeMsg : noticeMsgList) {
            // convertNotice returns null for unknown notice types and for missing sub-messages.
            // Those nulls are added to the list as they are.
            XNotice xNotice = convertNotice(noticeMsg);
            noticeList.add(xNotice);
        }
        RemoteData remoteData = new RemoteData(26);
        if (protocol != null) {
            remoteData.setSubType(protocol.count);
        }
        remoteData.setContent(noticeList);
        return remoteData;
    }
    /**
     * 发起持久化已读上报
     */
    public static RemoteData unpackIssueReadSeq(Protocol protocol, ProtoIM.IssueReadSeqMsg issueReadSeqMsg) {
        // protocol must be non-null, because its count is read directly. The content is a map with
        // a single "params" key holding a JSON array of {groupId, groupType, commonSeqId} per
        // group. For example, two groups give a two-element array, and no groups give an empty
        // map.
        RemoteData remoteData = new RemoteData();
        remoteData.setType(14);
        remoteData.setSubType(protocol.getCount());
        HashMap<String, String> reportsHashMap = new HashMap<String, String>();
        List<ProtoIM.ImGroup> list = issueReadSeqMsg.getGroupList();
        if(! list.isEmpty()){
            XReportSeq reportSeq = null;
            ArrayList<XReportSeq> reportSeqs = new ArrayList<XReportSeq>();
            for(ProtoIM.ImGroup group : list){
                reportSeq = new XReportSeq();
                reportSeq.setGroupId(group.getGroupId());
                reportSeq.setGroupType(group.getGroupType());
                reportSeq.setCommonSeqId(group.getReadSeqId());
                reportSeqs.add(reportSeq);
            }
           reportsHashMap.put("params", JSON.toJSONString(reportSeqs));
        }
        remoteData.setContent(reportsHashMap);
        return remoteData;
    }

    /**
     * 获取单条消息
     */
    private static void fillMessage(XMessage xMessage,  Protocol protocol , ProtoIM.ImMsg imMsg,long currentUid, String commonDownLoadFileUrl, Context applicationContext) {
        String txt = imMsg.getMsgBody();
        xMessage.setMsgId(imMsg.getMsgId());
        xMessage.setMsgType(imMsg.getMsgType());
        xMessage.setSenderId(imMsg.getSenderId());
        xMessage.setSenderName(imMsg.getSenderName());
        xMessage.setMsgSeqId(imMsg.getMsgSeqId());
        // The base send time comes from protocol.getUserId(), or is 0 when there is no protocol.
        // The message's own sendTime replaces it whenever it is positive.
        if(protocol == null){
            xMessage.setSendTime(0L);
        }else {
            xMessage.setSendTime(protocol.getUserId());
        }
        if(imMsg.getSendTime()>0) {
                    xMessage.setSendTime(imMsg.getSendTime());
        }
        xMessage.setMsgBody(txt);
        xMessage.setGroupId(imMsg.getGroupId());
        xMessage.setGroupType(imMsg.getGroupType());
        xMessage.setGroupChatType(imMsg.getGroupChatType());
        xMessage.setGroupName(imMsg.getGroupName());
        xMessage.setSenderRemark(imMsg.getSenderRemark());
        xMessage.setMsgUrl(imMsg.getMsgUrl());
        xMessage.setAttachOrigiImg(imMsg.getOrigiImg());
        xMessage.setExtra(imMsg.getExtra());
        xMessage.setMsgStatus(imMsg.getMsgStatus());
        // msgStatus 2 and 3 mark the message deleted. msgStatus 1 is not marked deleted, but the
        // status step further down still forces it to -4.
        switch (imMsg.getMsgStatus()) {
            case 2:
                xMessage.setDelete(true);
                break;
            case 3:
                xMessage.setDelete(true);
                break;
        }
        xMessage.setMsgFuncTag(imMsg.getMsgFuncTag());

        List<Long> atUids = imMsg.getAtUidsList();
        int altStatus = 0;
        // The comma-terminated string holds each uid up to and including the first match. For
        // example, with atUids [7, 9, 5] and currentUid 9 the result is "7,9," with altStatus 1.
        // With no match it lists all uids and altStatus stays 0.
        if(atUids != null && !atUids.isEmpty()) {
            String atUidStr = "";
            // 遇到第一个@自己或@所有人(-100)即停止
            for (long uid : atUids) {
                atUidStr+=uid+",";
                if (uid == currentUid) {
                    altStatus = 1;
                    break;
                } else if (uid == -100) {
                    altStatus = 2;
                    break;
                }
            }
            xMessage.setAltUidStr(atUidStr);
        }
        // A message the current user sent never counts as mentioning them, even if they @'d
        // themselves or everyone.
        if(currentUid == imMsg.getSenderId()){
            altStatus = 0;
        }
        xMessage.setAltStatus(altStatus);
        // 检查删除
        List<Long> delUsers = imMsg.getMsgDelUidsList();
        // The message is also treated as deleted when the current user's uid is in its per-user
        // delete list.
        if(delUsers != null && delUsers.size()>0){
            for (long uid:delUsers) {
                if (uid == currentUid) {
                    xMessage.setDelete(true);
                    break;
                }
            }
        }

        // Status starts as -4 for non-counted messages, 0 for the user's own messages and -3 for
        // incoming ones. The hide, deleted and msgStatus 1 checks below can only move it to -4.
        // For example, an incoming message with all flags 0 ends at -3; the same message with
        // msgStatus 2 ends at -4.
        xMessage.setWhetherNonCount(imMsg.getWhetherNonCount());
        if(imMsg.getWhetherNonCount() == 1){
            xMessage.setStatus(-4);
        }else if(currentUid == imMsg.getSenderId()){
            xMessage.setStatus(0);
        }else {
            xMessage.setStatus(-3);
        }
        xMessage.setWhetherHide(imMsg.getWhetherHide());
        if(xMessage.getWhetherHide() == 1){
            xMessage.setStatus(-4);
        }
        // The receiver list is only set when the list is non-empty; otherwise XMessage keeps its
        // default.
        if (!imMsg.getReceiveUidsList().isEmpty()){
            xMessage.setReceiveUidList(imMsg.getReceiveUidsList());
        }
        if(xMessage.isDelete()||xMessage.getMsgStatus()== 1) {
            xMessage.setStatus(-4);
        }
        List<ProtoIM.ImMsgAttach> attachList = imMsg.getAttchList();
        // Only the first attachment is mapped; any others are ignored.
        if(attachList != null && attachList.size()>0){
            ProtoIM.ImMsgAttach attach = attachList.get(0);
            XAttach imAttach = new XAttach();
            imAttach.messageId = imMsg.getMsgId();
            imAttach.attachId = attach.getAttachId();
            imAttach.attachName = attach.getAttachName();
            imAttach.attachType = attach.getAttachType();
            imAttach.attachUrl = attach.getAttachUrl();
            // For message type 2 the local path is the user's cache box for this group plus
            // attachUrl. The URL is commonDownLoadFileUrl + "/v1/img/" + attachUrl.
            if(xMessage.getMsgType() == 2){
                File fileBox = MediaFileUtils.createCacheFileBox(xMessage.getGroupId(),currentUid);
                if(fileBox != null){
                    final String finalFilePath = fileBox.getAbsolutePath()+ File.separator+imAttach.attachUrl;
                    final String fileName = imAttach.attachUrl;
                    final String url = commonDownLoadFileUrl+"/v1/img/"+fileName;
                    ImLogger.logDebug("download voice url:"+url);
                    // The task is queued only when attachUrl is non-empty and the canonical target
                    // lies strictly inside the cache box. An attachUrl whose ".." segments resolve
                    // outside it is skipped.
                    if(!TextUtils.isEmpty(fileName) && isInsideFolder(fileBox, new File(finalFilePath))){
                        final Context context = applicationContext;
                        // Runs on CacheExecutors, off the caller's thread. Exceptions are logged
                        // and never reach the caller, and the XMessage is returned without waiting
                        // for the task. Group-list unpacking calls this for every message, so each
                        // qualifying message queues its own task.
                        CacheExecutors.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ConversationManager2.getInstance().uploadFile(url,new File(finalFilePath), null, context);
                                } catch (Exception e) {
                                    ImLogger.logErrorWithThrowable("UnpackFactory- init message download voice ",e);
                                }
                            }
                        });
                    }
                }
            }
            // The remaining attachment fields are filled after scheduling. The task only uses the
            // captured final path, URL and context.
            imAttach.attachSize = attach.getAttachSize();
            imAttach.width = attach.getWidth();
            imAttach.height = attach.getHeight();
            imAttach.attachPlayTime = attach.getAttachPlaytime();
            imAttach.attachUploadTime = attach.getAttachUploadtime();
            imAttach.extra = attach.getExtra();
            xMessage.setAttach(imAttach);
        }
        // 设置location
        ProtoIM.ImMsgLocation location = imMsg.getLocation();
        // Location is copied only when both coordinates are non-zero. For example, latitude 0 with
        // longitude 120 is skipped.
        if(location.getLongitude() != 0 && location.getLatitude() != 0){
            xMessage.setAttachId(location.getMsgId());
            xMessage.setAttachLatitude(location.getLatitude());
            xMessage.setAttachLongitude(location.getLongitude());
            xMessage.setAttachUrl(location.getImgUrl());
            xMessage.setAttachContent(location.getContent());
            xMessage.setAttachExtra(location.getExtra());
            xMessage.setAttachDescribe(location.getDescribe());
        }

        xMessage.setPushStatus(imMsg.getPushStatus());

        ProtoIM.PushDataMsg pushDataMsg = imMsg.getPushData();
        // The push data is stored both as an object and as its fastjson string, so both forms
        // carry the same fields.
        if(pushDataMsg != null){
            XPushData pushData = new XPushData();
            pushData.setMsgId(pushDataMsg.getMsgId());
            pushData.setTitle(pushDataMsg.getTitle());
            pushData.setContent(pushDataMsg.getContent());
            pushData.setActivity(pushDataMsg.getActivity());
            pushData.setUrl(pushDataMsg.getUrl());
            pushData.setExtra(pushDataMsg.getExtras());
            xMessage.setPushData(pushData);
            xMessage.setPushDataStr(JSON.toJSONString(pushData));
        }

        ProtoIM.RedEnvelopesMsg redMsg = imMsg.getEnvelopes();
        // The red-envelope object is stored together with its JSON string, in the same way as the
        // push data.
        if (null != redMsg){
            XRedEnvelopesMsg redEnvelopMsg = new XRedEnvelopesMsg();
            redEnvelopMsg.setRedEnvelopesId(redMsg.getRedEnvelopesId());
            redEnvelopMsg.setRedEnvelopeType(redMsg.getRedEnvelopeType());
            redEnvelopMsg.setTitle(redMsg.getTitle());
            redEnvelopMsg.setTotalAmount(redMsg.getTotalAmount());
            redEnvelopMsg.setRedEnvelopeCount(redMsg.getRedEnvelopeCount());
            redEnvelopMsg.setExtras(redMsg.getExtras());
            xMessage.setRedEnvelopesMsg(redEnvelopMsg);
            xMessage.setRedEnvelopesMsgStr(JSON.toJSONString(redEnvelopMsg));
        }
        ProtoIM.RedEnvelNoticeMsg redMsgNotic =imMsg.getRedEnvelNotice();
        // The red-envelope notice is stored both as an object and as its JSON string.
        if (redMsgNotic != null){
            XRedEnvelNoticeMsg xredMsgNotic = new XRedEnvelNoticeMsg();
            xredMsgNotic.setRedEnvelopesId(redMsgNotic.getRedEnvelopesId());
            xredMsgNotic.setRedEnvelopeType(redMsgNotic.getRedEnvelopeType());
            xredMsgNotic.setAmount(redMsgNotic.getAmount());
            xredMsgNotic.setContent(redMsgNotic.getContent());
            xredMsgNotic.setuId(redMsgNotic.getUId());
            xredMsgNotic.setWhetherEnd(redMsgNotic.getWhetherEnd());
            xredMsgNotic.setExtra(redMsgNotic.getExtras());
            xMessage.setRedEnvelNoticeMsg(xredMsgNotic);
            xMessage.setRedEnvelNoticeMsgStr(JSON.toJSONString(xredMsgNotic));
        }

        xMessage.setMsgProperty(imMsg.getMsgProperty());
        xMessage.setMsgTempletType(imMsg.getMsgTempletType());
        xMessage.setErrorMsgCode(imMsg.getErrorMsgCode());

    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Adding the separator
     * rejects the folder itself and sibling folders that share its prefix. For example, with base
     * "/a/box", "/a/box2/f" is rejected and "/a/box/f" is accepted. An IOException counts as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * protocol must be non-null. A single notice is returned under type 25, with an empty string
     * when convertNotice yields null.
     */
    public static RemoteData unpackNotice(Protocol protocol, ProtoIM.NoticeMsg noticeMsg) {
        XNotice xNotice = convertNotice(noticeMsg);

        RemoteData data = new RemoteData(25);
        data.setSubType(protocol.count);
        if(xNotice == null){
            data.setContent("");
        }else{
            data.setContent(xNotice);
        }
        return data;
    }

    /**
     * Notice type 2 is mapped to XRevokeNotice, 3 to ReadReportBean and 4 to XEditGroupNotice.
     * Each bean goes into jsonExtra as a JSON string beside the notice's msgId and type. Any other
     * type, or a null sub-message, returns null.
     */
    private static XNotice convertNotice(ProtoIM.NoticeMsg noticeMsg){
        String msgId = noticeMsg.getMsgId();
        int nType = noticeMsg.getNoticeType();
        switch (nType){
            case 2:
                ProtoIM.IssueRevokeMsg ms_revoke = noticeMsg.getIssueRevoke();
                if (ms_revoke == null){
                    return null;
                }
                XNotice xNotice = new XNotice();
                xNotice.setMsgId(msgId);
                xNotice.setNoticeType(nType);
                XRevokeNotice revokeNotice = new XRevokeNotice();
                revokeNotice.setGroupId(ms_revoke.getGroupId());
                revokeNotice.setOptTime(ms_revoke.getOptTime());
                revokeNotice.setUid(ms_revoke.getUid());
                revokeNotice.setMsgId(ms_revoke.getMsgId());
                revokeNotice.setExtra(ms_revoke.getExtra());
                xNotice.setJsonExtra(JSON.toJSONString(revokeNotice));
                return xNotice;
            case 3:
                ProtoIM.ReadReportSyncMsg report = noticeMsg.getReadReportSync();
                if (report == null){
                    return null;
                }
                XNotice xN = new XNotice();
                xN.setMsgId(msgId);
                xN.setNoticeType(nType);
                ReadReportBean bean = new ReadReportBean();
                bean.setGroupId(report.getGroupId());
                bean.setMsgFuncTag(report.getMsgFuncTag());
                bean.setReaderId(report.getReaderId());
                bean.setSenderId(report.getSenderId());
                bean.setMsgId(report.getMsgId());
                xN.setJsonExtra(JSON.toJSONString(bean));
                return xN;
            case 4:
                ProtoIM.EditGroupMsg ms = noticeMsg.getEditGroupMsg();
                if (ms == null){
                    return null;
                }
                XNotice xn = new XNotice();
                xn.setMsgId(msgId);
                xn.setNoticeType(nType);
                XEditGroupNotice group = new XEditGroupNotice();
                group.setFromUid(ms.getFromUid());
                group.setClientId(ms.getClientId());
                group.setGroupType(ms.getGroupType());
                // The setter name on XEditGroupNotice is setGroupChatTyp. It receives the group
                // chat type from EditGroupMsg.
                group.setGroupChatTyp(ms.getGroupChatType());
                group.setOptType(ms.getOptType());
                group.setGroupId(ms.getGroupId());
                group.setOptTime(ms.getOptTime());
                group.setExtra(ms.getExtra());
                xn.setJsonExtra(JSON.toJSONString(group));
                return xn;
            default:
                return null;
        }

    }
}
