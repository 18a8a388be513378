/*
 * Turns outgoing subscription requests, held in RemoteData as JSON text, into Protocol frames
 * whose payload is protobuf bytes. toProtocol picks an encoder by the RemoteData type (2000 to
 * 2003) and pairs it with a command code from 1024 to 1027. The message encoder goes through
 * toImSubMsgBuilder. The three sequence encoders read a "params" list of XReportSeq plus an
 * "imUid" field, and differ only in which ImSubGroup sequence fields they fill. Frame header
 * values come from the shared ImServiceCache singleton, so it must be populated before toProtocol
 * is called.
 */
package com.cyroza.im.protobuf.sub;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubGroup;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubMsg;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubMsgAttach;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.ImSubMsgLocation;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.SubmitSubInitSeqMsg;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.SubmitSubReadSeqMsg;
import com.cyroza.im.protobuf.sub.protocol.ProtoSubscribe.SubmitSubReceivedSeqMsg;

import java.util.List;

/**
 * 订阅消息发送打包
 */
public class SubMessageCodec {

    private static final String TAG = "a";

    /**
     * Returns null when data is null, its content is null or blank, the type is not 2000 to 2003,
     * or the chosen encoder returns null. Otherwise the command code is the type minus 976; for
     * example, type 2002 gives 1026.
     */
    public static Protocol toProtocol(RemoteData data) {
        if(data == null){
            return null;
        }

        String strData = data.getContent();
        // Whitespace-only content is rejected here. The encoders themselves only reject null or
        // zero-length text through TextUtils.isEmpty.
        if(strData == null || "".equals(strData.trim())){
            return null;
        }

        byte[] signature = null;
        // -1 means that no command was chosen. It stays -1 only on the default branch, which then
        // leads to the null return below.
        int sequenceNo = -1;

        switch (data.getType()) {
            case 2000:
                signature = encodeMessage(strData);
                sequenceNo = 1024;
                break;
            case 2001:
                signature = encodeSubmitInitSeq(strData);
                sequenceNo = 1025;
                break;
            case 2002:
                signature = encodeSubmitReceivedSeq(strData);
                sequenceNo = 1026;
                break;
            case 2003:
                signature = encodeSubmitReadSeq(strData);
                sequenceNo = 1027;
                break;
            default:
                // An unsupported type leaves signature null and sequenceNo -1, so the method
                // returns null after logging.
                ImLogger.logError("date type sub not support");
                break;
        }

        if (sequenceNo != -1 && signature != null) {
            Protocol protocol = new Protocol();
            // The fields are filled from ImServiceCache as the code stands: the IM uid goes into
            // timestamp, the app id bytes into header and the client uid into magic.
            protocol.timestamp = ImServiceCache.getInstance().getImUid();
            // The cast to short keeps the value unchanged, because only 1024 to 1027 can reach
            // this point.
            protocol.sequenceNo = (short) sequenceNo;
            protocol.header = ImServiceCache.getInstance().getAppIdBytes();
            protocol.magic = ImServiceCache.getInstance().getClientUid();
            // The caller's subType travels in count. SubUnpackFactory copies count back into
            // subType on the frames it decodes.
            protocol.count = data.getSubType();
            protocol.ack = 0;
            protocol.reserved = 0;
            protocol.signature = signature;
            return  protocol;
        }else {
            return null;
        }
    }

    /**
     * Parses the JSON into an XMessage with fastjson and serializes the ImSubMsg built from it.
     * Returns null for null or empty text, or when parsing yields null.
     */
    public static byte[] encodeMessage(String messagejson) {
        if (TextUtils.isEmpty(messagejson)) {
            return null;
        }

        XMessage xMessage = JSON.parseObject(messagejson, XMessage.class);
        if (xMessage == null) {
            return null;
        }

        ImSubMsg.Builder builder = toImSubMsgBuilder(xMessage);
        return builder.build().toByteArray();
    }

    public static byte[] encodeSubmitInitSeq(String messagejson) {
        if (TextUtils.isEmpty(messagejson)) {
            return null;
        }

        // The expected input is an object with a long "imUid" and a "params" value whose text is a
        // JSON array of XReportSeq items. This is the same shape that
        // SubUnpackFactory.toReadSeqData produces.
        JSONObject juggle = JSON.parseObject(messagejson);
        if (juggle == null) {
            return null;
        }

        String params = juggle.getString("params");
        // A missing params value leads to the null return below. An empty array still produces a
        // message that carries only the uid.
        List<XReportSeq> xReportSeqs =  JSON.parseArray(params, XReportSeq.class);
        if (xReportSeqs == null) {
            return null;
        }

        SubmitSubInitSeqMsg.Builder submitSubInitSeqMsgBuilder = SubmitSubInitSeqMsg.newBuilder();
        // getLongValue yields 0 when "imUid" is absent, so the message is built with uid 0 instead
        // of failing.
        long imUid = juggle.getLongValue("imUid");
        submitSubInitSeqMsgBuilder.setUid(imUid);
        for (XReportSeq xReportSeq : xReportSeqs) {
            ImSubGroup.Builder builder = ImSubGroup.newBuilder();
            builder.setGroupId(xReportSeq.getGroupId());
            builder.setGroupChatType(xReportSeq.getGroupChatType());
            builder.setGroupType(xReportSeq.getGroupType());
            // The generic commonSeqId and firstExtraSeqId become the init Msg and Art sequence
            // ids. The received and read encoders below reuse the same two source fields for their
            // own pair.
            builder.setInitMsgSeqId(xReportSeq.getCommonSeqId());
            builder.setInitArtSeqId(xReportSeq.getFirstExtraSeqId());
            submitSubInitSeqMsgBuilder.addImSubGroup(builder);
        }
        return submitSubInitSeqMsgBuilder.build().toByteArray();
    }

    /**
     * Same input and steps as encodeSubmitInitSeq, except that each group's two sequence ids are
     * written as received ids.
     */
    public static byte[] encodeSubmitReceivedSeq(String messagejson) {
        if (TextUtils.isEmpty(messagejson)) {
            return null;
        }

        JSONObject juggle = JSON.parseObject(messagejson);
        if (juggle == null) {
            return null;
        }

        String params = juggle.getString("params");
        List<XReportSeq> xReportSeqs =  JSON.parseArray(params, XReportSeq.class);
        if (xReportSeqs == null) {
            return null;
        }

        SubmitSubReceivedSeqMsg.Builder submitSubReceivedSeqMsgBuilder = SubmitSubReceivedSeqMsg.newBuilder();
        long imUid = juggle.getLongValue("imUid");
        submitSubReceivedSeqMsgBuilder.setUid(imUid);
        for (XReportSeq xReportSeq : xReportSeqs) {
            ImSubGroup.Builder builder = ImSubGroup.newBuilder();
            builder.setGroupId(xReportSeq.getGroupId());
            builder.setGroupChatType(xReportSeq.getGroupChatType());
            builder.setGroupType(xReportSeq.getGroupType());
            builder.setReceivedMsgSeqId(xReportSeq.getCommonSeqId());
            builder.setReceivedArtSeqId(xReportSeq.getFirstExtraSeqId());
            submitSubReceivedSeqMsgBuilder.addImSubGroup(builder);
        }
        return submitSubReceivedSeqMsgBuilder.build().toByteArray();
    }

    /**
     * Same input as encodeSubmitInitSeq, but the ids are written as read ids. This mirrors what
     * toReadSeqData decodes from incoming read-sequence frames.
     */
    public static byte[] encodeSubmitReadSeq(String messagejson) {
        if (TextUtils.isEmpty(messagejson)) {
            return null;
        }

        JSONObject juggle = JSON.parseObject(messagejson);
        if (juggle == null) {
            return null;
        }

        String params = juggle.getString("params");
        List<XReportSeq> xReportSeqs =  JSON.parseArray(params, XReportSeq.class);
        if (xReportSeqs == null) {
            return null;
        }

        SubmitSubReadSeqMsg.Builder submitSubReadSeqMsgBuilder = SubmitSubReadSeqMsg.newBuilder();
        long imUid = juggle.getLongValue("imUid");
        submitSubReadSeqMsgBuilder.setUid(imUid);
        for (XReportSeq xReportSeq : xReportSeqs) {
            ImSubGroup.Builder builder = ImSubGroup.newBuilder();
            builder.setGroupId(xReportSeq.getGroupId());
            builder.setGroupChatType(xReportSeq.getGroupChatType());
            builder.setGroupType(xReportSeq.getGroupType());
            builder.setReadMsgSeqId(xReportSeq.getCommonSeqId());
            builder.setReadArtSeqId(xReportSeq.getFirstExtraSeqId());
            submitSubReadSeqMsgBuilder.addImSubGroup(builder);
        }
        return submitSubReadSeqMsgBuilder.build().toByteArray();
    }

    /**
     * 获取关注的消息
     */
    private static ImSubMsg.Builder toImSubMsgBuilder(XMessage msg) {
        // Protobuf string setters reject null, so each string field below is replaced with "" when
        // it is null or empty. Numeric fields are copied as they are.
        ImSubMsg.Builder builder = ImSubMsg.newBuilder();

        if (TextUtils.isEmpty(msg.getMsgId())) {
            builder.setMsgId("");
        } else {
            builder.setMsgId(msg.getMsgId());
        }

        builder.setMsgType(msg.getMsgType());

        if (TextUtils.isEmpty(msg.getMsgBody())) {
            builder.setMsgBody("");
        } else {
            builder.setMsgBody(msg.getMsgBody());
        }

        builder.setSenderId(msg.getSenderId());

        if (TextUtils.isEmpty(msg.getSenderName())) {
            builder.setSenderName("");
        } else {
            builder.setSenderName(msg.getSenderName());
        }

        if (TextUtils.isEmpty(msg.getGroupId())) {
            builder.setGroupId("");
        } else {
            builder.setGroupId(msg.getGroupId());
        }

        builder.setGroupType(msg.getGroupType());
        builder.setSendTime(msg.getSendTime());
        builder.setMsgSeqId(msg.getMsgSeqId());

        if (TextUtils.isEmpty(msg.getMsgUrl())) {
            builder.setMsgUrl("");
        } else {
            builder.setMsgUrl(msg.getMsgUrl());
        }

        // The original-image flag is set on the message itself, not inside the attachment entry.
        builder.setOrigiImg(msg.getAttachOrigiImg());
        builder.setMsgStatus(msg.getMsgStatus());
        builder.setWhetherNonCount(msg.getWhetherNonCount());
        builder.setWhetherHide(msg.getWhetherHide());
        builder.setMsgFuncTag(msg.getMsgFuncTag());

        if (TextUtils.isEmpty(msg.getMsgProperty())) {
            builder.setMsgProperty("");
        } else {
            builder.setMsgProperty(msg.getMsgProperty());
        }

        if (TextUtils.isEmpty(msg.getMsgTempletType())) {
            builder.setMsgTempletType("");
        } else {
            builder.setMsgTempletType(msg.getMsgTempletType());
        }

        if (TextUtils.isEmpty(msg.getErrorMsgCode())) {
            builder.setErrorMsgCode("");
        } else {
            builder.setErrorMsgCode(msg.getErrorMsgCode());
        }

        builder.setGroupChatType(msg.getGroupChatType());
        builder.setSourceType(msg.getSourceType());
        builder.setExtra(TextUtils.isEmpty(msg.getExtra()) ? "" : msg.getExtra());

        // 判断附件类型
        int imgType = msg.getAttachType();
        // Only attachment types 2, 3, 4 and 6 produce an attachment entry. Any other value,
        // including 0, sends no attachment.
        if (imgType == 2 || imgType == 3 || imgType == 4 || imgType == 6) {
            ImSubMsgAttach.Builder imSubMsgAttach = ImSubMsgAttach.newBuilder();

            if (TextUtils.isEmpty(msg.getAttachId())) {
                imSubMsgAttach.setAttachId("");
            } else {
                imSubMsgAttach.setAttachId(msg.getAttachId());
            }

            if (TextUtils.isEmpty(msg.getAttachName())) {
                imSubMsgAttach.setAttachName("");
            } else {
                imSubMsgAttach.setAttachName(msg.getAttachName());
            }

            imSubMsgAttach.setAttachType(msg.getAttachType());

            if (TextUtils.isEmpty(msg.getAttachUrl())) {
                imSubMsgAttach.setAttachUrl("");
            } else {
                imSubMsgAttach.setAttachUrl(msg.getAttachUrl());
            }

            imSubMsgAttach.setAttachSize(msg.getAttachSize());
            imSubMsgAttach.setWidth(msg.getAttachWidth());
            imSubMsgAttach.setHeight(msg.getAttachHeight());
            imSubMsgAttach.setAttachPlaytime(msg.getAttachPlayTime());
            imSubMsgAttach.setAttachUploadtime(msg.getAttachUploadTime());
            // The attachment's extra is the message-level extra, the same value already set on the
            // message above.
            imSubMsgAttach.setExtra(TextUtils.isEmpty(msg.getExtra()) ? "" : msg.getExtra());
            // At most one attachment is added, and SubUnpackFactory.fillMessage reads back only
            // the first one.
            builder.addAttch(imSubMsgAttach);
        }

        // 地理位置消息
        if (msg.getMsgType() == 5) {
            // The location reuses attach fields: attachId becomes the location msgId and attachUrl
            // its image URL. A type 5 message whose attachType is also 2, 3, 4 or 6 therefore
            // sends the same id and URL in both parts.
            ImSubMsgLocation.Builder imSubMsgLocation = ImSubMsgLocation.newBuilder();

            if (TextUtils.isEmpty(msg.getAttachId())) {
                imSubMsgLocation.setMsgId("");
            } else {
                imSubMsgLocation.setMsgId(msg.getAttachId());
            }

            imSubMsgLocation.setLongitude(msg.getAttachLongitude());
            imSubMsgLocation.setLatitude(msg.getAttachLatitude());

            if (TextUtils.isEmpty(msg.getAttachUrl())) {
                imSubMsgLocation.setImgUrl("");
            } else {
                imSubMsgLocation.setImgUrl(msg.getAttachUrl());
            }

            if (TextUtils.isEmpty(msg.getAttachContent())) {
                imSubMsgLocation.setContent("");
            } else {
                imSubMsgLocation.setContent(msg.getAttachContent());
            }

            if (TextUtils.isEmpty(msg.getAttachExtra())) {
                imSubMsgLocation.setExtra("");
            } else {
                imSubMsgLocation.setExtra(msg.getAttachExtra());
            }

            if (TextUtils.isEmpty(msg.getAttachDescribe())) {
                imSubMsgLocation.setDescribe("");
            } else {
                imSubMsgLocation.setDescribe(msg.getAttachDescribe());
            }
            builder.setLocation(imSubMsgLocation);
        }
        // The builder is returned unbuilt; encodeMessage calls build() and then toByteArray().
        return builder;
    }
}
