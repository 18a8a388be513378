/*
 * Turns incoming customer-service Protocol frames and UserData snapshots into XMessage, XResult
 * and CusConversation objects wrapped in RemoteData. dispatchProtocol switches on the command
 * code: 1297 and 1282 parse a CustomerMsg body, and 1294 builds a report acknowledgement.
 * fillMessage is the shared converter for full messages, used for pushed messages, for a
 * conversation's last and offline messages, and for the UserData message list. It may also queue a
 * voice file transfer on CacheExecutors. The RemoteData type is chosen from the frame's ack byte
 * and from whether ConversationUtils flags the message as special.
 */
package com.cyroza.im.protobuf.customer;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.ConversationManager2;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XAttach;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.customer.protocol.CustomerService;
import com.cyroza.im.thread.CacheExecutors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拆包的工厂类
 * description:接受数据的拆包类
 */
public class CustomerUnpacker {

    /**
     * @return 返回给远端调用的类
     * @description 公有接口
     */
    public static RemoteData dispatchProtocol(Protocol protocol) {

        // Returns null for a null frame, for an unknown command, or when parsing or conversion
        // throws. Exceptions are logged, not rethrown.
        if (protocol == null)
            return null;
        int cmd = protocol.protocolCode;
        RemoteData remoteData = null;
        try {
            switch (cmd) {
                case 1297:
                    ImLogger.logError("cus -- 收到客服功能性消息");
                    CustomerService.CustomerMsg message = CustomerService.CustomerMsg.parseFrom(protocol.body);
                    // The current user's uid is read from AppConfigCache so the converter can tell
                    // whether this user sent the message.
                    long uid = AppConfigCache.getInstance().getImUid();
                    remoteData = parseCustomerMsg(protocol, message, uid);
                    break;
                case 1294:
                    ImLogger.logError("cus -- 收到客服上报的回执");
                    remoteData = parseReportAck(protocol);
                    break;
                case 1282:
                    CustomerService.CustomerMsg message2 = CustomerService.CustomerMsg.parseFrom(protocol.body);
                    long uid2 = AppConfigCache.getInstance().getImUid();
                    // Pushed messages also get the download base url and the application context.
                    // An empty url or a null context disables the voice download in fillMessage.
                    String downloadFileUrl = AppConfigCache.getInstance().getCommonDownLoadFileUrl();
                    Context context = ImManager.getInstance().getContext();
                    remoteData = parseCustomerMessage(protocol, message2, uid2, downloadFileUrl, context);
                    break;

                default:
                    ImLogger.logDebug("command is not customer ");
                    break;
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("process sub command error : ", e);
        }
        return remoteData;
    }

    /**
     * 客服功能性消息（命令id 1297）
     */
    private static RemoteData parseCustomerMsg(Protocol protocol, CustomerService.CustomerMsg message, long newSenderUid) {
        // Builds the RemoteData for a 1297 frame. The body is converted only when status is 0, and
        // only plain fields are copied: unlike fillMessage, there is no attachment, location or
        // message status. Any other status sends an empty string as content but still sets type,
        // trace key and status.
        RemoteData remoteData = new RemoteData();
        int type = 1;
        boolean isSpecialMsg = false;
        final byte subCommand = protocol.ack;
        switch (protocol.status) {
            case 0:
                final XMessage xMessage = new XMessage();
                xMessage.setGroupId(message.getGroupId());
                xMessage.setChannelId(message.getChannelId());
                xMessage.setPlatformId(message.getPlatformId());
                xMessage.setShopId(message.getShopId());
                xMessage.setMsgId(message.getMsgId());
                xMessage.setMsgType(message.getMsgType());
                xMessage.setMsgBody(message.getMsgBody());
                xMessage.setSenderId(message.getSenderId());
                xMessage.setSenderName(message.getSenderName());
                xMessage.setGroupType(message.getGroupType());
                xMessage.setReceiveUids(message.getReceiveUidsList());
                xMessage.setWhetherNonCount(message.getWhetherNonCount());
                xMessage.setWhetherHide(message.getWhetherHide());
                if (null == protocol) {
                    xMessage.setSendTime(0);
                } else {
                    xMessage.setSendTime(protocol.millistime);
                }
                // A positive send time inside the message overrides the frame's millistime, while
                // 0 or less keeps the frame time.
                if (message.getSendTime() > 0) {
                    xMessage.setSendTime(message.getSendTime());
                }

                xMessage.setMsgSeqId(message.getMsgSeqId());
                xMessage.setMsgUrl(message.getMsgUrl());
                // Messages whose sender is the current user get status 0. Received ones get -4 on
                // this path whether or not they are hidden or uncounted.
                if (newSenderUid == message.getSenderId()) { // 发送
                    xMessage.setStatus(0);
                } else { // 收到消息
                    if (xMessage.getWhetherHide() == 1 || message.getWhetherNonCount() == 1) {
                        // 不计数的消息
                        xMessage.setStatus(-4);
                    } else {
                        // 计数的消息
                        xMessage.setStatus(-4);
                    }
                }
                xMessage.setGroupChatType(message.getGroupChatType());
                xMessage.setSourceType(0);
                xMessage.setExtra(message.getExtra());
                isSpecialMsg = ConversationUtils.isSpecialMessage(xMessage);
                remoteData.setContent(xMessage);

                break;
            default:
                remoteData.setContent("");
                break;
        }
        // Type is chosen after the switch. Ack byte 1 gives 3500 regardless of content. Otherwise
        // a special message gives 1, and anything else gives 3501, including a non-zero status
        // with empty content.
        if (subCommand == 1) {
            type = 3500;
        } else {
            if (isSpecialMsg) {
                type = 1;
            } else {
                type = 3501;
            }
        }
        remoteData.setType(type);
        remoteData.setSubType(protocol.getTraceKey());
        remoteData.setStatus(protocol.status);
        return remoteData;
    }

    /**
     * 客服回执
     */
    public static RemoteData parseReportAck(Protocol protocol) {
        // Acknowledges a submitted report (1294) without reading the body. The frame status and
        // the cached uid form an XResult, and the type is always 3506.
        RemoteData remoteData = new RemoteData();
        remoteData.setSubType(protocol.getTraceKey());
        remoteData.setStatus(protocol.status);
        remoteData.setType(3506);
        long uid = AppConfigCache.getInstance().getImUid();
        XResult xResult = new XResult(protocol.status, uid);
        remoteData.setContent(xResult);
        return remoteData;
    }


    /**
     * 推送的客服消息（命令id 1282）
     */
    public static RemoteData parseCustomerMessage(Protocol protocol, CustomerService.CustomerMsg message, long newSenderUid, String downloadFileUrl, Context context) {
        // Follows the same flow and type rule as the 1297 path, but the message is filled by
        // fillMessage. That adds the attachment, location, delete flag and counted-or-uncounted
        // status.
        RemoteData remoteData = new RemoteData();
        int type = 0;
        boolean isSpecialMsg = false;
        final byte subCommand = protocol.ack;
        switch (protocol.status) {
            case 0:
                final XMessage xMessage = new XMessage();
                fillMessage(xMessage, protocol, message, newSenderUid, downloadFileUrl, context);
                ImLogger.logDebug("CusUnPacketFactory---getMessage----ack--" + protocol.ack + "receive id : " + protocol.uid + " traceId : " + protocol.getTraceKey() + " groupId : "
                        + xMessage.getGroupId() + " messageId : " + xMessage.getMsgId() + " type :" + xMessage.getMsgType() + " msgId "
                        + xMessage.getMsgId() + " body :" + xMessage.getMsgBody());
                isSpecialMsg = ConversationUtils.isSpecialMessage(xMessage);
                remoteData.setContent(xMessage);

                break;
            default:
                remoteData.setContent("");
                break;
        }
        if (subCommand == 1) {
            type = 3500;
        } else {
            if (isSpecialMsg) {
                type = 1;
            } else {
                type = 3501;
            }
        }
        remoteData.setType(type);
        remoteData.setSubType(protocol.getTraceKey());
        remoteData.setStatus(protocol.status);
        return remoteData;
    }

    /**
     * Copies a CustomerMsg into the given XMessage. Protocol may be null, as for a conversation's
     * last message. In that case the send time starts at 0 before the message's own positive time
     * is applied.
     */
    private static void fillMessage(final XMessage xMessage, Protocol protocol, CustomerService.CustomerMsg message, long newSenderUid, String downloadFileUrl, Context context) {
        xMessage.setGroupId(message.getGroupId());
        xMessage.setChannelId(message.getChannelId());
        xMessage.setPlatformId(message.getPlatformId());
        xMessage.setShopId(message.getShopId());
        xMessage.setMsgId(message.getMsgId());
        xMessage.setMsgType(message.getMsgType());
        xMessage.setMsgBody(message.getMsgBody());
        xMessage.setSenderId(message.getSenderId());
        xMessage.setSenderName(message.getSenderName());
        xMessage.setGroupType(message.getGroupType());
        if (null == protocol) {
            xMessage.setSendTime(0);
        } else {
            xMessage.setSendTime(protocol.millistime);
        }
        if (message.getSendTime() > 0) {
            xMessage.setSendTime(message.getSendTime());
        }

        xMessage.setMsgSeqId(message.getMsgSeqId());
        xMessage.setMsgUrl(message.getMsgUrl());
        // Only the first entry of the attachment list becomes the XAttach, and further entries are
        // ignored.
        List<CustomerService.ImCsAttach> imCsAttachList = message.getAttachList();
        if (null != imCsAttachList && imCsAttachList.size() > 0) {
            CustomerService.ImCsAttach ImCsAttach = imCsAttachList.get(0);
            XAttach xAttach = new XAttach();
            xAttach.messageId = message.getMsgId();
            xAttach.attachId = ImCsAttach.getAttachId();
            xAttach.attachName = ImCsAttach.getAttachName();
            xAttach.attachType = ImCsAttach.getAttachType();
            xAttach.attachUrl = ImCsAttach.getAttachUrl();

            // A voice message (type 2) with a non-empty download url and a context starts a
            // background transfer of its file into the per-group cache box made by MediaFileUtils.
            if (!TextUtils.isEmpty(downloadFileUrl) && null != context) {
                // 语音消息：后台下载语音文件
                if (xMessage.getMsgType() == 2) {
                    File fileBox = MediaFileUtils.createCacheFileBox(xMessage.getGroupId(), newSenderUid);
                    if (null != fileBox) {
                        // The local path is the box directory plus the attach url used as a file
                        // name. The remote url is the download base plus "/v1/img/" plus the same
                        // attach url, so base B and attach "a.amr" give "B/v1/img/a.amr".
                        final String finalFilePath = fileBox.getAbsolutePath() + File.separator + xAttach.attachUrl;
                        final String attachUrl = xAttach.attachUrl;
                        final String url = downloadFileUrl + "/v1/img/" + attachUrl;
                        ImLogger.logDebug("download voice url:" + url);
                        // The transfer is queued only when the attach url is non-empty and the
                        // resolved path stays inside the box. An attach url such as "../x" that
                        // leaves the directory is skipped.
                        if (!TextUtils.isEmpty(attachUrl) && isInsideDir(fileBox, finalFilePath)) {
                            // The work runs on the CacheExecutors pool, so this method returns
                            // before the file exists. Failures in the task are only logged.
                            CacheExecutors.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ConversationManager2.getInstance().uploadFile(
                                                url, new File(finalFilePath), null, context);
                                    } catch (Exception e) {
                                        ImLogger.logErrorWithThrowable("CusUnPacketFactory--- init message download voice ", e);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    xMessage.getMsgType();
                }
            }
            xAttach.attachSize = ImCsAttach.getAttachSize();
            xAttach.width = ImCsAttach.getWidth();
            xAttach.height = ImCsAttach.getHeight();
            xAttach.attachPlayTime = ImCsAttach.getAttachPlaytime();
            xAttach.attachUploadTime = ImCsAttach.getAttachUploadtime();
            xAttach.extra = ImCsAttach.getExtra();
            xMessage.setAttach(xAttach);
        }
        xMessage.setAttachOrigiImg(message.getOrigiImg());
        CustomerService.ImCsMsgLocation location = message.getLocation();
        // A location is copied only when both longitude and latitude are non-zero, so a point
        // exactly on the equator or the prime meridian is dropped. Its fields go into the
        // message's attach fields.
        if (location.getLongitude() != 0 && location.getLatitude() != 0) {
            xMessage.setAttachId(location.getMsgId());
            xMessage.setAttachLatitude(location.getLatitude());
            xMessage.setAttachLongitude(location.getLongitude());
            xMessage.setAttachUrl(location.getImgUrl());
            xMessage.setAttachContent(location.getContent());
            xMessage.setAttachExtra(location.getExtra());
            xMessage.setAttachDescribe(location.getDescribe());
        }
        xMessage.setMsgStatus(message.getMsgStatus());

        // Message status 2 or 3 marks the message deleted, and other values leave the delete flag
        // untouched.
        switch (message.getMsgStatus()) {
            case 2:
                xMessage.setDelete(true);
                break;
            case 3:
                //did delete msg
                xMessage.setDelete(true);
                break;
        }

        xMessage.setReceiveUids(message.getReceiveUidsList());
        xMessage.setWhetherNonCount(message.getWhetherNonCount());
        xMessage.setWhetherHide(message.getWhetherHide());
        // The user's own messages get status 0. Received messages get -4 when hidden or not
        // counted, and -3 otherwise. For example, a message from another sender with whetherHide 0
        // and whetherNonCount 0 gets -3.
        if (newSenderUid == message.getSenderId()) { // 发送
            xMessage.setStatus(0);
        } else { // 收到消息
            if (xMessage.getWhetherHide() == 1 || message.getWhetherNonCount() == 1) {
                // 不计数的消息
                xMessage.setStatus(-4);
            } else {
                // 计数的消息
                xMessage.setStatus(-3);
            }
        }
        xMessage.setGroupChatType(message.getGroupChatType());
        xMessage.setSourceType(0);
        xMessage.setExtra(message.getExtra());
    }

    /**
     * Resolves both paths canonically, which removes ".." and follows symbolic links, and requires
     * the target to start with the directory plus a separator. For box /c/g, /c/g/v.amr passes and
     * /c/g/../v.amr resolves to /c/v.amr and fails. /c/g2/v.amr also fails because of the
     * separator. Any IO error counts as outside.
     */
    private static boolean isInsideDir(File dir, String filePath) {
        try {
            String dirPath = dir.getCanonicalPath();
            String targetPath = new File(filePath).getCanonicalPath();
            return targetPath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            ImLogger.logErrorWithThrowable("CusUnPacketFactory--- resolve voice file path ", e);
            return false;
        }
    }

    /**
     * 解析UserData中的客服会话
     *
     * @param userData       用户数据包
     * @param newSenderUid   UID
     * @param downloadFileUrl 文件下载地址
     * @param context        上下文
     */
    public static RemoteData parseUserData(
            Protocol protocol, ProtoIM.UserData userData, long newSenderUid, String downloadFileUrl,
            Context context) {
        // Builds one CusConversation per customer group in the UserData, skips null results and
        // wraps the list as type 3504. The trace key is set only when a frame is given, and an
        // empty group list still yields an empty list.
        List<CusConversation> cusConversations = new ArrayList<CusConversation>();
        List<CustomerService.CustomerGroup> custGroups = userData.getCustGroupList();
        if (custGroups != null) {
            for (CustomerService.CustomerGroup group : custGroups) {
                CusConversation cusConversation = parseCustomerGroup(protocol, group, newSenderUid, downloadFileUrl, context);
                if (cusConversation != null) {
                    cusConversations.add(cusConversation);
                }
            }

        }
        RemoteData remoteData = new RemoteData();
        remoteData.setType(3504);
        if (protocol != null)
            remoteData.setSubType(protocol.getTraceKey());
        remoteData.setContent(cusConversations);
        return remoteData;
    }

    /**
     * Copies group-level fields, then converts the last message and the offline messages with
     * fillMessage. A null group gives null.
     */
    private static CusConversation parseCustomerGroup(Protocol protocol, CustomerService.CustomerGroup group, long newSenderUid, String downloadFileUrl, Context context) {
        if (null == group) {
            return null;
        }
        CusConversation cusConversation = new CusConversation();
        cusConversation.setGroupType(group.getGroupType());
        cusConversation.setGroupChatType(group.getGroupChatType());
        cusConversation.setUid(group.getUid());
        cusConversation.setChannelid(group.getChannelId());
        cusConversation.setGroupId(group.getGroupId());
        cusConversation.setAvatar(group.getAvatar());
        cusConversation.setGroupName(group.getGroupName());
        cusConversation.setType(group.getType());
        cusConversation.setAskseq(group.getAskSeq());
        cusConversation.setMsgseq(group.getMsgSeq());
        cusConversation.setReadseqid(group.getReadSeqId());
        cusConversation.setIsShield(group.getIsMsgBlocked());
        cusConversation.setSortOrder(group.getTopTime());
        cusConversation.setIsDel(group.getIsDele());
        cusConversation.setInitseqid(group.getInitSeqId());
        cusConversation.setReceiveseqid(group.getReceivedSeqId());
        cusConversation.setIsQuit(group.getIsQuit() ? 1 : 0);
        cusConversation.setWhetherNonCount(group.getWhetherNonCount());
        cusConversation.setExtra(group.getExtra());
        CustomerService.CustomerMsg lastCustMsg = group.getLastCustMsg();
        // 最后一条消息
        if (lastCustMsg != null) {
            XMessage xMessage = new XMessage();
            // The last message is filled with no frame, so if the message has no positive send
            // time its time is 0.
            fillMessage(xMessage, null, lastCustMsg, newSenderUid, downloadFileUrl, context);
            // Here and for offline messages below, any message at or below the group's read seq is
            // forced to status -4. With read seq 10, messages 9 and 10 become -4, while 11 keeps
            // the status fillMessage set.
            if (xMessage.getMsgSeqId() <= cusConversation.getReadseqid()) {
                ImLogger.logError("cus -- 拉取的历史标记已读,groupName=" + cusConversation.getGroupName() + ",messageBody="
                        + xMessage.getMsgBody());
                xMessage.setStatus(-4);
            }
            // An unset last message arrives as an empty default whose group id is empty and whose
            // type is 0. It becomes a type-1 message with an empty body, stamped with the current
            // time.
            if (TextUtils.isEmpty(xMessage.getGroupId()) && xMessage.getMsgType() == 0) {
                xMessage.setMsgType(1);
                xMessage.setMsgBody("");
                xMessage.setSendTime(System.currentTimeMillis());
            }
            cusConversation.setLastMessage(xMessage);
        }
        // 离线消息
        List<CustomerService.CustomerMsg> custMsgs = group.getMsgList();
        List<XMessage> messagesOffLine = new ArrayList<>();
        for (CustomerService.CustomerMsg customerMsg : custMsgs) {
            XMessage xMessage = new XMessage();
            // Offline messages are filled with the frame, so they fall back to its millistime when
            // their own send time is not positive.
            fillMessage(xMessage, protocol, customerMsg, newSenderUid, downloadFileUrl, context);
            if (xMessage.getMsgSeqId() <= cusConversation.getReadseqid()) {
                ImLogger.logError("cus -- 拉取的历史标记已读,groupName=" + cusConversation.getGroupName() + ",messageBody="
                        + xMessage.getMsgBody());
                xMessage.setStatus(-4);
            }
            messagesOffLine.add(xMessage);
        }
        cusConversation.setMessagesOffLine(messagesOffLine);
        return cusConversation;
    }

    /**
     * Converts the UserData message list with fillMessage and no frame. Unlike conversation
     * messages, no read-seq check adjusts their status.
     */
    public static List<XMessage> parseCustomerMessages(ProtoIM.UserData userData, long newSenderUid, String downloadFileUrl, Context context) {
        List<CustomerService.CustomerMsg> custMsgList = userData.getCustMsgList();
        List<XMessage> xMessageList = new ArrayList<>();
        for (CustomerService.CustomerMsg customerMsg : custMsgList) {
            XMessage xMessage = new XMessage();
            fillMessage(xMessage, null, customerMsg, newSenderUid, downloadFileUrl, context);
            xMessageList.add(xMessage);
        }
        return xMessageList;
    }

}
