/*
 * Decodes incoming subscription frames into RemoteData events for the rest of the client.
 * toRemoteData dispatches on the command code. Code 1024 parses an ImSubMsg into an XMessage
 * through toMessageData and fillMessage; codes 1025 to 1027 wrap the frame type in XResult
 * replies; code 1028 turns read sequences into the same "params" JSON that SubMessageCodec sends.
 * toMessages and toConversationData apply the same conversion to lists held in UserData, using
 * toConversation for each group. fillMessage can also queue a background file transfer for type 2
 * messages on CacheExecutors.
 */
package com.cyroza.im.protobuf.sub;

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
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XAttach;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM.UserData;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubGroup;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubMsg;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubMsgAttach;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubMsgLocation;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.IssueSubReadSeqMsg;
import com.cyroza.im.thread.CacheExecutors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接收类文件
 */
public class SubUnpackFactory {

    /**
     * Returns null for a null frame or an unknown command code, which is only logged. Any
     * exception during parsing or conversion is logged and swallowed, also leaving the result
     * null.
     */
    public static RemoteData toRemoteData(Protocol protocol){
        if(protocol == null){
            return null;
        }

        RemoteData remoteData = null;
        try {
            switch (protocol.sequenceNo) {
                case 1024:
                    // signature holds the protobuf payload. The user id, download base URL and
                    // context are read from global singletons at the moment of the call.
                    ImSubMsg imSubMsg = ImSubMsg.parseFrom(protocol.signature);
                    remoteData = SubUnpackFactory.toMessageData(protocol, imSubMsg,
                            AppConfigCache.getInstance().getImUid(), AppConfigCache.getInstance().getCommonDownLoadFileUrl(),
                            ImManager.getInstance().getContext());
                    break;
                case 1025:
                    remoteData = SubUnpackFactory.toSubResult(protocol);
                    break;
                case 1026:
                    remoteData = SubUnpackFactory.toSubResultCommand(protocol);
                    break;
                case 1027:
                    remoteData = SubUnpackFactory.toSubResultStatus(protocol);
                    break;
                case 1028:
                    remoteData = SubUnpackFactory.toReadSeqData(protocol);
                    break;
                default:
                    ImLogger.logDebug("command is not sub ");
                    break;
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("process sub command error : ",e);
        }

        return remoteData;
    }

    /**
     * Copies the group's flags and its four pairs of Msg/Art sequence ids (max, init, read,
     * received). As the code stands, isSubscribe is stored as isQuit, isMsgBlocked as isShield and
     * stickieTime as sortOrder.
     */
    private static SubConversation toConversation(ImSubGroup group, long imUid,
                                                  String commonDownLoadFileUrl, final Context commonContext) {
        if (group == null) {
            return null;
        }
        SubConversation conversation = new SubConversation();
        conversation.setpId(group.getPId());
        conversation.setMhId(group.getMhId());
        conversation.setGroupId(group.getGroupId());
        conversation.setGroupType(group.getGroupType());
        conversation.setGroupChatType(group.getGroupChatType());
        conversation.setIsQuit(group.getIsSubscribe());
        conversation.setIsShield(group.getIsMsgBlocked());
        conversation.setSortOrder(group.getStickieTime());

        conversation.setMaxArtSeqId(group.getMaxArtSeqId());
        conversation.setMaxMsgSeqId(group.getMaxMsgSeqId());

        conversation.setInitArtSeqId(group.getInitArtSeqId());
        conversation.setInitMsgSeqId(group.getInitMsgSeqId());

        conversation.setReadArtSeqId(group.getReadArtSeqId());
        conversation.setReadMsgSeqId(group.getReadMsgSeqId());

        conversation.setReceivedArtSeqId(group.getReceivedArtSeqId());
        conversation.setReceivedMsgSeqId(group.getReceivedMsgSeqId());

        conversation.setExtra(group.getExtra());

        ImSubMsg subMsg = group.getLastSubMsg();
        if (subMsg != null) {
            // The last message is converted with a null protocol, so its send time is 0 unless the
            // message carries its own positive sendTime.
            conversation.setLastMessage(fillMessage(null, subMsg, imUid, commonDownLoadFileUrl, commonContext));
        }

        return conversation;
    }

    /**
     * Adopts only the first attachment and derives the send time, delete flag and display status
     * from the message. protocol is null when called from the conversation and list conversions.
     */
    private static XMessage fillMessage(Protocol protocol, ImSubMsg msg, final long imUid,
                               final String commonDownLoadFileUrl, final Context commonContext) {
        XMessage message = new XMessage();
        message.setpId(msg.getPId());
        message.setMsgId(msg.getMsgId());
        message.setMsgType(msg.getMsgType());
        message.setMsgBody(msg.getMsgBody());
        message.setSenderId(msg.getSenderId());
        message.setSenderName(msg.getSenderName());
        message.setGroupId(msg.getGroupId());
        message.setGroupType(msg.getGroupType());
        // The send time starts from protocol.getUserId() when a frame is present, otherwise 0. It
        // is replaced by the message's own sendTime whenever that is positive; for example,
        // sendTime 0 keeps the frame value.
        if(protocol == null) {
            message.setSendTime(0L);
        }else {
            message.setSendTime(protocol.getUserId());
        }

        if(msg.getSendTime() > 0) {
            message.setSendTime(msg.getSendTime());
        }

        message.setMsgSeqId(msg.getMsgSeqId());
        message.setMsgUrl(msg.getMsgUrl());

        List<ImSubMsgAttach> attchList = msg.getAttchList();
        // Entries after the first attachment are ignored.
        if (attchList != null && attchList.size() > 0) {
            ImSubMsgAttach attach = attchList.get(0);
            XAttach xAttach = new XAttach();
            xAttach.messageId = msg.getMsgId();
            xAttach.attachId = attach.getAttachId();
            xAttach.attachName = attach.getAttachName();
            xAttach.attachType = attach.getAttachType();
            xAttach.attachUrl = attach.getAttachUrl();
            // A background transfer is only attempted when both a base URL and a context are
            // supplied and the message type is 2.
            if (!TextUtils.isEmpty(commonDownLoadFileUrl) && commonContext != null) {
                if (message.getMsgType() == 2) {
                    File fileBox = MediaFileUtils.createCacheFileBox(message.getGroupId(), imUid);
                    if (fileBox != null) {
                        // attachUrl serves both as the file name under the cache folder and as the
                        // path segment after "/v1/img/". For example, base B and attachUrl X give
                        // the URL B/v1/img/X and the target file folder/X.
                        final String finalFilePath = fileBox.getAbsolutePath() + File.separator + xAttach.attachUrl;
                        final String attachUrl = xAttach.attachUrl;
                        final String url = commonDownLoadFileUrl + "/v1/img/" + attachUrl;
                        ImLogger.logDebug("download voice url:" + url);
                        // isInsideFolder rejects names such as ../x that would resolve outside
                        // fileBox, so the target file stays under the cache folder.
                        if (!TextUtils.isEmpty(attachUrl) && isInsideFolder(fileBox, finalFilePath)) {
                            // The task runs on the CacheExecutors pool, so fillMessage returns
                            // before it finishes. Its failures are only logged inside the task.
                            CacheExecutors.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ConversationManager2.getInstance().uploadFile(url,
                                                new File(finalFilePath), null, commonContext);
                                    } catch (Exception e) {
                                        ImLogger.logErrorWithThrowable("SubUnpackFactory- init message download voice ", e);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    message.getMsgType();
                }
            }
            // The remaining attachment fields are copied whether or not a transfer was queued.
            xAttach.attachSize = attach.getAttachSize();
            xAttach.width = attach.getWidth();
            xAttach.height = attach.getHeight();
            xAttach.attachPlayTime = attach.getAttachPlaytime();
            xAttach.attachUploadTime = attach.getAttachUploadtime();
            xAttach.extra = attach.getExtra();
            message.setAttach(xAttach);
        }
        message.setAttachOrigiImg(msg.getOrigiImg());

        // The location is copied only when both longitude and latitude are non-zero. A point with
        // either coordinate exactly 0 is dropped.
        ImSubMsgLocation location = msg.getLocation();
        if (location.getLongitude() != 0 && location.getLatitude() != 0) {
            message.setAttachId(location.getMsgId());
            message.setAttachLatitude(location.getLatitude());
            message.setAttachLongitude(location.getLongitude());
            message.setAttachUrl(location.getImgUrl());
            message.setAttachContent(location.getContent());
            message.setAttachExtra(location.getExtra());
            message.setAttachDescribe(location.getDescribe());
        }

        message.setMsgStatus(msg.getMsgStatus());

        // Message statuses 2 and 3 both mark the message deleted; any other status leaves the
        // delete flag as it was.
        switch (msg.getMsgStatus()){
            case 2:  {
                message.setDelete(true);
                break;
            }

            case 3:  {
                message.setDelete(true);
                break;
            }
            default:
                break;
        }
        message.setWhetherNonCount(msg.getWhetherNonCount());

        // The display status is chosen in this order: non-count flag 1 gives -4; a message sent by
        // imUid gives 0; group type 2 from sender 3637479158 gives -4; anything else gives -3. For
        // example, another user's message in group type 1 gets -3.
        if(msg.getWhetherNonCount() == 1){
            message.setStatus(-4);
        }else if(imUid == msg.getSenderId()){
            message.setStatus(0);
        }else if(message.getGroupType() == 2 && message.getSenderId() == 3637479158L){
            message.setStatus(-4);
        }else {
            message.setStatus(-3);
        }
        message.setWhetherHide(msg.getWhetherHide());

        // A hidden message is forced to -4 after the choice above, overriding even the 0 given to
        // the user's own messages.
        if(message.getWhetherHide() == 1){
            message.setStatus(-4);
        }
        message.setMsgFuncTag(msg.getMsgFuncTag());
        message.setMsgProperty(msg.getMsgProperty());
        message.setMsgTempletType(msg.getMsgTempletType());
        message.setErrorMsgCode(msg.getErrorMsgCode());
        message.setGroupChatType(msg.getGroupChatType());
        message.setSourceType(msg.getSourceType());
        message.setExtra(msg.getExtra());
        return message;
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. A separator is
     * appended to the base so that a sibling such as box2 does not match a folder named box. An
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, String filePath) {
        try {
            String base = folder.getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Converts each ImSubMsg without a frame, so send times come only from the messages
     * themselves. userData must not be null, since its list is read directly.
     */
    public static List<XMessage> toMessages(UserData userData, long imUid,
                                            String commonDownLoadFileUrl, Context commonContext) {
        List<ImSubMsg> data = userData.getSubMsgList();
        List<XMessage> messages = new ArrayList<>();
        for (ImSubMsg msg : data) {
            messages.add(fillMessage(null, msg, imUid, commonDownLoadFileUrl, commonContext));
        }
        return messages;
    }

    /**
     * 读取消息
     */
    public static RemoteData toMessageData(Protocol protocol, ImSubMsg msg, final long imUid,
                                           final String commonDownLoadFileUrl, final Context commonContext) {
        RemoteData remoteData = new RemoteData();
        boolean isSpecialMsg = false;
        // Frame type 0 carries a message. Any other type yields empty-string content and skips the
        // special-message check.
        if(protocol.type == 0){
            Object data = fillMessage(protocol, msg, imUid, commonDownLoadFileUrl, commonContext);
            ImLogger.logDebug("SubUnpackFactory-getMessage----ack--" + (int) protocol.status + "receive id : " + protocol.roomId + " traceId : " + protocol.getTraceKey() + " groupId : " + ((XMessage)data).getGroupId() + " messageId : " + ((XMessage) data).getMsgId() + " type :" + ((XMessage) data).getMsgType() + " msgId " + ((XMessage) data).getMsgId()  + " body :" + ((XMessage) data).getMsgBody());
            isSpecialMsg = ConversationUtils.isSpecialMessage((XMessage) data);
            remoteData.setContent(data);
        }else {
            remoteData.setContent((Object) "");
        }

        // Frame status 1 gives event 2500. Otherwise a normal message gives 2501, and one accepted
        // by ConversationUtils.isSpecialMessage gives 1. A status-1 frame therefore gets 2500 even
        // when it carries a special message.
        if (protocol.status == 1) {
            remoteData.setType(2500);
        } else if (!isSpecialMsg) {
            remoteData.setType(2501);
        } else {
            remoteData.setType(1);
        }
        // count carries back the subType that SubMessageCodec.toProtocol stored, and the frame
        // type becomes the event status.
        remoteData.setSubType(protocol.count);
        remoteData.setStatus(protocol.type);
        return remoteData;
    }

    /**
     * Builds a 2506 event with one SubConversation per group in userData. A null protocol only
     * leaves subType unset.
     */
    public static RemoteData toConversationData(Protocol protocol, UserData userData,
                                                final long imUid, final String commonDownLoadFileUrl,
                                                final Context commonContext){
        List<SubConversation> conversations = new ArrayList<>();
        List<ImSubGroup> groups = userData.getSubGroupList();
        if (groups != null) {
            for (ImSubGroup group : groups) {
                SubConversation conversation = toConversation(group, imUid, commonDownLoadFileUrl, commonContext);
                if (conversation != null) {
                    conversations.add(conversation);
                }
            }
        }

        RemoteData remoteData = new RemoteData();
        remoteData.setType(2506);
        if(protocol != null) {
            remoteData.setSubType(protocol.count);
        }
        remoteData.setContent(conversations);
        return remoteData;
    }

    /**
     * Reply for code 1025: the frame type becomes the status and is also wrapped, together with
     * the current IM uid, in an XResult.
     */
    public static RemoteData toSubResult(Protocol protocol){

        RemoteData remoteData = new RemoteData();

        remoteData.setSubType(protocol.count);
        remoteData.setStatus(protocol.type);
        remoteData.setType(2502);
        remoteData.setContent(new XResult(protocol.type, AppConfigCache.getInstance().getImUid()));
        return remoteData;
    }

    /**
     * Same as toSubResult, for code 1026, tagged 2503.
     */
    public static RemoteData toSubResultCommand(Protocol protocol){
        RemoteData remoteData = new RemoteData();
        remoteData.setSubType(protocol.count);
        remoteData.setStatus(protocol.type);
        remoteData.setType(2503);
        remoteData.setContent(new XResult(protocol.type,
                AppConfigCache.getInstance().getImUid()));
        return remoteData;
    }

    /**
     * Same as toSubResult, for code 1027, tagged 2504.
     */
    public static RemoteData toSubResultStatus(Protocol protocol){
        RemoteData remoteData = new RemoteData();
        remoteData.setSubType(protocol.count);
        remoteData.setStatus(protocol.type);
        remoteData.setType(2504);
        remoteData.setContent(new XResult(protocol.type,
                AppConfigCache.getInstance().getImUid()));
        return remoteData;
    }

    /**
     * Builds a map whose "params" entry is the JSON of XReportSeq items, the shape that
     * SubMessageCodec.encodeSubmitReadSeq consumes. With no groups the map stays empty. The event
     * uses the same tag, 2504, as toSubResultStatus. Parse errors propagate to toRemoteData, which
     * logs them.
     */
    public static RemoteData toReadSeqData(Protocol protocol) throws InvalidProtocolBufferException {

        IssueSubReadSeqMsg issueSubReadSeqMsg = IssueSubReadSeqMsg.parseFrom(protocol.signature);
        Map<String, String> strData = new HashMap<>();

        List<ImSubGroup> imSubGroups = issueSubReadSeqMsg.getImSubGroupList();
        if(!imSubGroups.isEmpty()){

            List<XReportSeq> list = new ArrayList<>();
            for (ImSubGroup group : imSubGroups) {
                XReportSeq x = new XReportSeq();
                x.setGroupId(group.getGroupId());
                x.setGroupType(group.getGroupType());
                x.setGroupChatType(group.getGroupChatType());
                // The read ids go back into the generic commonSeqId and firstExtraSeqId fields,
                // reversing the mapping used when sending.
                x.setCommonSeqId(group.getReadMsgSeqId());
                x.setFirstExtraSeqId(group.getReadArtSeqId());
                list.add(x);
            }
            strData.put("params", JSON.toJSONString(list));
        }

        RemoteData remoteData = new RemoteData();
        remoteData.setContent(strData);
        remoteData.setSubType(protocol.count);
        remoteData.setStatus(protocol.type);
        remoteData.setType(2504);
        return remoteData;
    }
}
