/*
 * Turns client requests into IM protocol packets. createProtocol reads a numeric request code and
 * JSON params from a RemoteData, picks a protocol command and a body builder, and wraps the
 * serialized protobuf body in a Protocol header filled from ImServiceCache. Most body builders
 * parse the params with fastjson and copy fields into a generated ProtoIM builder. Message sends
 * go through toImMsgBuilder, which also expands nested JSON strings for push data and red
 * envelopes. createLoginProtocol builds the login packet straight from cached credentials and
 * consumes the cached login trace id, and a null result from any builder means nothing should be
 * sent.
 */
package com.cyroza.im.protobuf.common;

import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMService;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.conversation.support.Logger;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XPushData;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.protobuf.Protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and keeps no per-instance state. The uid, token, app id bytes, context
 * and login trace id all come from the ImServiceCache singleton, so the cache must be filled
 * before packets are built.
 */
public class PacketBuilder {
    private static final String TAG = "a";

    /**
     * Returns null when params are null or blank, when the request code matches no case, or when
     * the chosen builder returns null, so callers must treat null as nothing to send. Blank params
     * are rejected even for code 109, whose logout body never reads them. Example: code 104 with
     * params {"imUid":7,"params":"[...]"} selects command 515 and a SubmitReadSeqMsg body.
     */
    public static Protocol createProtocol(RemoteData remoteData) {
        int cmd = remoteData.getCmd();
        int traceId = remoteData.getTraceId();
        String params = remoteData.getParams();
        if (params == null || "".equals(params.trim())) {
            return null;
        }

        // -1 marks an unmapped request code and is checked together with body after the switch.
        int type = -1;
        byte[] body = null;
        // Maps the request code to the protocol command and builds its body
        switch (cmd) {
            case 109: {
                type = 3;
                body = buildUserLogoutBody();
                break;
            }
            case 102: {
                type = 256;
                body = buildListGroupBody(params);
                break;
            }
            case 108: {
                type = 518;
                body = buildListSysGroupBody(params);
                break;
            }
            case 101: {
                type = 513;
                body = buildImMsgBody(params);
                break;
            }
            case 104: {
                type = 515;
                body = buildSubmitReadSeqBody(params);
                break;
            }
            case 121: {
                type = 530;
                body = buildSubmitReceivedSeqBody(params);
                break;
            }
            case 114: {
                type = 522;
                body = buildRevokeBody(params);
                break;
            }
            case 112: {
                type = 521;
                body = buildSubmitInitSeqBody(params);
                break;
            }
            case 120: {
                type = 519;
                body = buildReadReportBody(params);
                break;
            }
            case 111: {
                type = 529;
                body = buildGetGroupByIdBody(params);
                break;
            }
            case 115: {
                type = 524;
                body = buildListNoticeOfflineBody(params);
                break;
            }
            case 113: {
                type = 526;
                body = buildNoticeAckBody(params);
                break;
            }
            // Consult messages take the message itself from params but the consult info and extra
            // from the RemoteData, which is why the whole request object is passed along.
            case 106: {
                type = 517;
                body = buildConsultImBody(params, remoteData);
                break;
            }
            default:
                break;
        }
        // Header fields come from the cache rather than from the request, so the packet carries
        // whatever uid and app id bytes the cache holds at this moment. Every mapped command is at
        // most 530, so the cast to short keeps its value.
        if (type != -1 && body != null) {
            Protocol p = new Protocol();
            p.userId = ImServiceCache.getInstance().getUid();
            p.sessionKey = ImServiceCache.getInstance().getAppIdBytes();
            p.command = (short) type;
            p.traceId = traceId;
            p.body = body;
            // Both reserved header fields are zeroed explicitly for every packet built here.
            p.reserved1 = 0;
            p.reserved2 = 0;
            return p;
        }
        return null;
    }

    /**
     * Takes no params: uid and token come from the cache and the device id is the Android
     * ANDROID_ID secure setting, read through the cached context.
     */
    private static byte[] buildUserLogoutBody() {
        ProtoIM.UserLogout.Builder builder = ProtoIM.UserLogout.newBuilder();
        builder.setUid(ImServiceCache.getInstance().getUid());
        builder.setToken(ImServiceCache.getInstance().getToken());
        builder.setDeviceId(Settings.Secure.getString(ImServiceCache.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        ProtoIM.UserLogout userLogout = builder.build();
        return userLogout.toByteArray();
    }

    /**
     * Expects a JSON object with uid and time. fastjson's getLongValue yields 0 for a missing key,
     * so absent fields are sent as 0 rather than failing.
     */
    private static byte[] buildListSysGroupBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        ProtoIM.ListSysGroupMsg.Builder listSysGroupMsgBuilder = ProtoIM.ListSysGroupMsg.newBuilder();
        listSysGroupMsgBuilder.setUid(jsonObject.getLongValue("uid"));
        listSysGroupMsgBuilder.setTime(jsonObject.getLongValue("time"));
        return listSysGroupMsgBuilder.build().toByteArray();
    }

    /**
     * Reuses toImMsgBuilder for the embedded message, so consult messages get the same optional
     * sub-messages as plain sends.
     */
    private static byte[] buildConsultImBody(String params, RemoteData data) {
        XMessage message = JSON.parseObject(params, XMessage.class);
        ProtoIM.ImMsg.Builder imMsgBuilder = toImMsgBuilder(message);
        ProtoIM.ConsultImMsg.Builder builder = ProtoIM.ConsultImMsg.newBuilder();
        builder.setImMsg(imMsgBuilder);
        builder.setConsultInfo(data.getConsultInfo());
        builder.setConsultExtra(data.getConsultExtra());
        return builder.build().toByteArray();
    }

    /**
     * Guards its own input as well: empty params, or JSON that parses to null, give a null body
     * instead of an exception.
     */
    public static byte[] buildImMsgBody(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        XMessage imMsg = JSON.parseObject(params, XMessage.class);
        if (imMsg == null) {
            return null;
        }
        return toImMsgBuilder(imMsg).build().toByteArray();
    }

    /**
     * Copies an XMessage into a fresh ImMsg builder. Protobuf string setters throw on null, so the
     * nullable fields are set only when present, while the others are copied unconditionally.
     * Optional sub-messages are attached only when their trigger holds: an attach type in the
     * listed set, msgType 5, or a non-empty nested JSON string. The builder is returned unbuilt so
     * buildConsultImBody can embed it.
     */
    private static ProtoIM.ImMsg.Builder toImMsgBuilder(XMessage imMsg) {
        ProtoIM.ImMsg.Builder imMsgBuilder = ProtoIM.ImMsg.newBuilder();
        if (imMsg.getMsgId() != null) {
            imMsgBuilder.setMsgId(imMsg.getMsgId());
        }
        imMsgBuilder.setMsgType(imMsg.getMsgType());
        if (imMsg.getMsgBody() != null) {
            imMsgBuilder.setMsgBody(imMsg.getMsgBody());
        }
        imMsgBuilder.setWhetherHide(imMsg.getWhetherHide());
        imMsgBuilder.setSenderId(imMsg.getSenderId());
        if (imMsg.getSenderName() != null) {
            imMsgBuilder.setSenderName(imMsg.getSenderName());
        }
        if (imMsg.getSenderRemark() != null) {
            imMsgBuilder.setSenderRemark(imMsg.getSenderRemark());
        }
        if (imMsg.getGroupId() != null) {
            imMsgBuilder.setGroupId(imMsg.getGroupId());
        }
        imMsgBuilder.setGroupType(imMsg.getGroupType());
        imMsgBuilder.setGroupChatType(imMsg.getGroupChatType());
        if (imMsg.getGroupName() != null) {
            imMsgBuilder.setGroupName(imMsg.getGroupName());
        }
        imMsgBuilder.setSendTime(imMsg.getSendTime());
        imMsgBuilder.setMsgSeqId(imMsg.getMsgSeqId());
        if (imMsg.getMsgUrl() != null) {
            imMsgBuilder.setMsgUrl(imMsg.getMsgUrl());
        }
        imMsgBuilder.setAttachOrigiImg(imMsg.getAttachOrigiImg());
        // The same extra value is copied into the attachment as well when one is built below.
        imMsgBuilder.setExtra(imMsg.getExtra());
        imMsgBuilder.setMsgStatus(imMsg.getMsgStatus());
        imMsgBuilder.setMsgFuncTag(imMsg.getMsgFuncTag());
        imMsgBuilder.setWhetherNonCount(imMsg.getWhetherNonCount());
        // altUidStr is a comma-separated id list and empty pieces are skipped, so "12,,34," yields
        // [12, 34]. Any non-empty piece that is not a plain decimal long, such as " 34" with a
        // leading space, makes Long.parseLong throw NumberFormatException.
        String altUidStr = imMsg.getAltUidStr();
        if (!TextUtils.isEmpty(altUidStr)) {
            List<Long> altUid = new ArrayList<>();

            String[] altUids = altUidStr.split(",");
            for (String uid : altUids) {
                if (!TextUtils.isEmpty(uid)) {
                    altUid.add(Long.parseLong(uid));
                }
            }
            // Leaves the repeated field untouched when every piece was empty, as for ",".
            if (!altUid.isEmpty()) {
                imMsgBuilder.addAllAltUids(altUid);
            }
        }
        // Only these four attach types produce an ImMsgAttach; for any other type the attach
        // fields are not sent in an attachment, though the location branch below reads some of
        // them.
        int attachType = imMsg.getAttachType();
        if (attachType == 2
                || attachType == 3
                || attachType == 4
                || attachType == 6) {
            ProtoIM.ImMsgAttach.Builder imMsgAttachBuilder = ProtoIM.ImMsgAttach.newBuilder();
            if (!TextUtils.isEmpty(imMsg.getAttachId())) {
                imMsgAttachBuilder.setAttachId(imMsg.getAttachId());
            }
            imMsgAttachBuilder.setAttachType(imMsg.getAttachType());
            if (!TextUtils.isEmpty(imMsg.getAttachName())) {
                imMsgAttachBuilder.setAttachName(imMsg.getAttachName());
            }
            if (!TextUtils.isEmpty(imMsg.getAttachUrl())) {
                imMsgAttachBuilder.setAttachUrl(imMsg.getAttachUrl());
            }
            imMsgAttachBuilder.setAttachSize(imMsg.getAttachSize());
            imMsgAttachBuilder.setAttachWidth(imMsg.getAttachWidth());
            imMsgAttachBuilder.setAttachHeight(imMsg.getAttachHeight());
            imMsgAttachBuilder.setAttachPlayTime(imMsg.getAttachPlayTime());
            imMsgAttachBuilder.setAttachUploadTime(imMsg.getAttachUploadTime());
            imMsgAttachBuilder.setExtra(imMsg.getExtra());
            imMsgBuilder.setAttach(imMsgAttachBuilder);
        }

        // message type 5 carries a location
        if (imMsg.getMsgType() == 5) {
            ProtoIM.ImMsgLocation.Builder locationBuilder = ProtoIM.ImMsgLocation.newBuilder();
            locationBuilder.setId(imMsg.getAttachId());
            locationBuilder.setLongitude(imMsg.getAttachLongitude());
            locationBuilder.setLatitude(imMsg.getAttachLatitude());
            if (!TextUtils.isEmpty(imMsg.getAttachContent())) {
                locationBuilder.setContent(imMsg.getAttachContent());
            }
            if (!TextUtils.isEmpty(imMsg.getAttachUrl())) {
                locationBuilder.setUrl(imMsg.getAttachUrl());
            }
            if (!TextUtils.isEmpty(imMsg.getAttachExtra())) {
                locationBuilder.setExtra(imMsg.getAttachExtra());
            }
            String attachDescribe = imMsg.getAttachDescribe();
            // Describe is always set, with an empty string in place of null so the protobuf setter
            // never sees null.
            locationBuilder.setDescribe((attachDescribe == null || attachDescribe.isEmpty()) ? "" : attachDescribe);
            imMsgBuilder.setLocation(locationBuilder);
        }
        imMsgBuilder.setPushStatus(imMsg.getPushStatus());

        // Push data arrives as its own JSON string inside the message and is parsed into XPushData
        // here; only its non-empty string fields are copied.
        if (!TextUtils.isEmpty(imMsg.getPushDataStr())) {
            ProtoIM.PushDataMsg.Builder pushDataMsgBuilder = ProtoIM.PushDataMsg.newBuilder();
            XPushData pushData = JSON.parseObject(imMsg.getPushDataStr(), XPushData.class);
            if (!TextUtils.isEmpty(pushData.getMsgId())) {
                pushDataMsgBuilder.setMsgId(pushData.getMsgId());
            }
            if (!TextUtils.isEmpty(pushData.getTitle())) {
                pushDataMsgBuilder.setTitle(pushData.getTitle());
            }
            if (!TextUtils.isEmpty(pushData.getContent())) {
                pushDataMsgBuilder.setContent(pushData.getContent());
            }
            if (!TextUtils.isEmpty(pushData.getActivity())) {
                pushDataMsgBuilder.setActivity(pushData.getActivity());
            }
            if (!TextUtils.isEmpty(pushData.getUrl())) {
                pushDataMsgBuilder.setUrl(pushData.getUrl());
            }
            if (!TextUtils.isEmpty(pushData.getExtra())) {
                pushDataMsgBuilder.setExtra(pushData.getExtra());
            }

            imMsgBuilder.setPushData(pushDataMsgBuilder);
        }

        // Same pattern for a red envelope: the nested JSON is parsed into XRedEnvelopesMsg, type,
        // count and total amount are copied as they are, and string fields only when non-empty.
        if (!TextUtils.isEmpty(imMsg.getRedEnvelopesMsgStr())) {
            ProtoIM.RedEnvelopesMsg.Builder redEnvelopesMsgBuilder = ProtoIM.RedEnvelopesMsg.newBuilder();
            XRedEnvelopesMsg redEnvelopesMsg = JSON.parseObject(imMsg.getRedEnvelopesMsgStr(), XRedEnvelopesMsg.class);
            if (!TextUtils.isEmpty(redEnvelopesMsg.getRedEnvelopesId())) {
                redEnvelopesMsgBuilder.setRedEnvelopesId(redEnvelopesMsg.getRedEnvelopesId());
            }
            redEnvelopesMsgBuilder.setRedEnvelopeType(redEnvelopesMsg.getRedEnvelopeType());
            if (!TextUtils.isEmpty(redEnvelopesMsg.getTitle())) {
                redEnvelopesMsgBuilder.setTitle(redEnvelopesMsg.getTitle());
            }
            redEnvelopesMsgBuilder.setRedEnvelopeCount(redEnvelopesMsg.getRedEnvelopeCount());
            redEnvelopesMsgBuilder.setTotalAmount(redEnvelopesMsg.getTotalAmount());
            if (!TextUtils.isEmpty(redEnvelopesMsg.getExtras())) {
                redEnvelopesMsgBuilder.setExtras(redEnvelopesMsg.getExtras());
            }
            imMsgBuilder.setRedEnvelopesMsg(redEnvelopesMsgBuilder);
        }

        // Same pattern for a red envelope notice, whose amount, uid and end flag are copied as
        // they are.
        if (!TextUtils.isEmpty(imMsg.getRedEnvelNoticeMsgStr())) {
            ProtoIM.RedEnvelNoticeMsg.Builder redEnvelNoticeMsgBuilder = ProtoIM.RedEnvelNoticeMsg.newBuilder();
            XRedEnvelNoticeMsg xRedEnvelNoticeMsg = JSON.parseObject(imMsg.getRedEnvelNoticeMsgStr(), XRedEnvelNoticeMsg.class);
            if (!TextUtils.isEmpty(xRedEnvelNoticeMsg.getRedEnvelopesId())) {
                redEnvelNoticeMsgBuilder.setRedEnvelopesId(xRedEnvelNoticeMsg.getRedEnvelopesId());
            }
            redEnvelNoticeMsgBuilder.setRedEnvelopeType(xRedEnvelNoticeMsg.getRedEnvelopeType());
            if (!TextUtils.isEmpty(xRedEnvelNoticeMsg.getContent())) {
                redEnvelNoticeMsgBuilder.setContent(xRedEnvelNoticeMsg.getContent());
            }
            redEnvelNoticeMsgBuilder.setAmount(xRedEnvelNoticeMsg.getAmount());
            redEnvelNoticeMsgBuilder.setUid(xRedEnvelNoticeMsg.getuId());
            redEnvelNoticeMsgBuilder.setWhetherEnd(xRedEnvelNoticeMsg.getWhetherEnd());
            if (!TextUtils.isEmpty(xRedEnvelNoticeMsg.getExtra())) {
                redEnvelNoticeMsgBuilder.setExtra(xRedEnvelNoticeMsg.getExtra());
            }
            imMsgBuilder.setRedEnvelNoticeMsg(redEnvelNoticeMsgBuilder);
        }
        // These trailing fields are set no matter which optional branches above ran.
        imMsgBuilder.setMsgProperty(imMsg.getMsgProperty());
        imMsgBuilder.setMsgTempletType(imMsg.getMsgTempletType());
        imMsgBuilder.setErrorMsgCode(imMsg.getErrorMsgCode());
        return imMsgBuilder;
    }

    /**
     * Reads uid and time, with missing keys becoming 0 through getLongValue; same input shape as
     * buildListSysGroupBody but produces a ListGroupMsg.
     */
    public static byte[] buildListGroupBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        long uid = jsonObject.getLongValue("uid");
        long time = jsonObject.getLongValue("time");
        ProtoIM.ListGroupMsg.Builder listGroupMsgBuilder = ProtoIM.ListGroupMsg.newBuilder();
        listGroupMsgBuilder.setUid(uid);
        listGroupMsgBuilder.setTime(time);
        return listGroupMsgBuilder.build().toByteArray();
    }

    /**
     * The group key is lowercase groupid. getString returns null when it is absent and the
     * protobuf setter rejects null, so callers must supply it.
     */
    public static byte[] buildGetGroupByIdBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        long uid = jsonObject.getLongValue("uid");
        String groupId = jsonObject.getString("groupid");
        ProtoIM.GetGroupByIdMsg.Builder builder = ProtoIM.GetGroupByIdMsg.newBuilder();
        builder.setUid(uid);
        builder.setGroupId(groupId);
        return builder.build().toByteArray();
    }

    /**
     * Maps the JSON onto ReadReportBean and copies its sender, group, reader, message id and
     * function tag one to one into a ReadReportMsg.
     */
    public static byte[] buildReadReportBody(String params) {
        ReadReportBean readReportBean = JSON.parseObject(params, ReadReportBean.class);
        ProtoIM.ReadReportMsg.Builder builder = ProtoIM.ReadReportMsg.newBuilder();
        builder.setSenderId(readReportBean.getSenderId());
        builder.setGroupId(readReportBean.getGroupId());
        builder.setReaderId(readReportBean.getReaderId());
        builder.setMsgId(readReportBean.getMsgId());
        builder.setMsgFuncTag(readReportBean.getMsgFuncTag());
        return builder.build().toByteArray();
    }

    /**
     * Expects {"imUid":..,"params":"<JSON array>"}: params holds a JSON array encoded as a string,
     * which is parsed a second time into XReportSeq items. Each item becomes one ImGroup whose
     * commonSeqId is stored as readSeqId; the init and received variants take the same input but
     * store it as initSeqId and receivedSeqId.
     */
    public static byte[] buildSubmitReadSeqBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        ProtoIM.SubmitReadSeqMsg.Builder builder = ProtoIM.SubmitReadSeqMsg.newBuilder();
        builder.setUid(jsonObject.getLongValue("imUid"));
        String strParams = jsonObject.getString("params");
        List<XReportSeq> reportSeqs = JSONArray.parseArray(strParams, XReportSeq.class);
        for (XReportSeq xReportSeq : reportSeqs) {
            ProtoIM.ImGroup.Builder imGroupBuilder = ProtoIM.ImGroup.newBuilder();
            imGroupBuilder.setGroupId(xReportSeq.getGroupId());
            imGroupBuilder.setGroupType(xReportSeq.getGroupType());
            imGroupBuilder.setReadSeqId(xReportSeq.getCommonSeqId());
            builder.addGroup(imGroupBuilder);
        }
        return builder.build().toByteArray();
    }

    /**
     * Same input shape as buildSubmitReadSeqBody; the only difference is that commonSeqId fills
     * initSeqId.
     */
    public static byte[] buildSubmitInitSeqBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        ProtoIM.SubmitInitSeqMsg.Builder builder = ProtoIM.SubmitInitSeqMsg.newBuilder();
        builder.setUid(jsonObject.getLongValue("imUid"));
        String strParams = jsonObject.getString("params");
        List<XReportSeq> reportSeqs = JSONArray.parseArray(strParams, XReportSeq.class);
        for (XReportSeq xReportSeq : reportSeqs) {
            ProtoIM.ImGroup.Builder imGroupBuilder = ProtoIM.ImGroup.newBuilder();
            imGroupBuilder.setGroupId(xReportSeq.getGroupId());
            imGroupBuilder.setGroupType(xReportSeq.getGroupType());
            imGroupBuilder.setInitSeqId(xReportSeq.getCommonSeqId());
            builder.addGroup(imGroupBuilder);
        }
        return builder.build().toByteArray();
    }

    /**
     * Reads the imUid key, unlike the list and notice bodies that read uid. nickName, groupId and
     * messageId go straight to protobuf string setters, so each must be present in the JSON.
     */
    public static byte[] buildRevokeBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        ProtoIM.RevokeMsg.Builder builder = ProtoIM.RevokeMsg.newBuilder();
        builder.setUid(jsonObject.getLongValue("imUid"));
        builder.setNickName(jsonObject.getString("nickName"));
        builder.setGroupId(jsonObject.getString("groupId"));
        builder.setMessageId(jsonObject.getString("messageId"));
        return builder.build().toByteArray();
    }

    /**
     * Acknowledges a single notice by groupId and messageId; the message id is also written to the
     * log.
     */
    public static byte[] buildNoticeAckBody(String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        long uid = jsonObject.getLongValue("uid");
        ProtoIM.NoticeAckMsg.Builder builder = ProtoIM.NoticeAckMsg.newBuilder();
        builder.setUid(uid);
        builder.setGroupId(jsonObject.getString("groupId"));
        builder.setMessageId(jsonObject.getString("messageId"));
        Logger.log("parseObject msgId:"+jsonObject.getString("messageId"));
        return builder.build().toByteArray();
    }

    /**
     * Only uid is read from the params, and a missing key sends 0.
     */
    public static byte[] buildListNoticeOfflineBody(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        JSONObject jsonObject = JSON.parseObject(params);
        long uid = jsonObject.getLongValue("uid");
        ProtoIM.ListNoticeOffileMsg.Builder builder = ProtoIM.ListNoticeOffileMsg.newBuilder();
        builder.setUid(uid);
        return builder.build().toByteArray();
    }

    /**
     * Builds the login packet without a RemoteData and returns null until a positive uid is
     * cached. Its command is fixed at 2 and never passes through createProtocol's switch.
     */
    public static Protocol createLoginProtocol() {
        long uid = ImServiceCache.getInstance().getUid();
        if (uid <= 0) {
            return null;
        }

        String token = ImServiceCache.getInstance().getToken();
        byte[] sessionKey = ImServiceCache.getInstance().getAppIdBytes();

        ProtoIM.UserLogin.Builder builder = ProtoIM.UserLogin.newBuilder();
        builder.setUid(uid);
        builder.setToken(token);
        // Reads the device id through IMService's app context, while logout reads it through the
        // cached context; both resolve ANDROID_ID.
        builder.setDeviceId(Settings.Secure.getString(IMService.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        byte[] body = builder.build().toByteArray();

        Protocol p = new Protocol();
        p.userId = uid;
        p.command = 2;
        p.sessionKey = sessionKey;
        p.traceId = ImServiceCache.getInstance().getLoginTraceId();
        Logger.log(TAG + "getLoginProtocolPack----traceId is--" + p.traceId + "--");
        p.body = body;
        // Resetting the cached trace id after copying it means a second login built without a new
        // trace id sends 0.
        ImServiceCache.getInstance().setLoginTraceId(0);
        return p;
    }

    /**
     * uid falls back to the cached uid when imUid is missing or not positive, and after that
     * fallback only a zero uid gives a null body, so createProtocol sends nothing. Example:
     * {"params":"[]"} with a cached uid of 42 gives uid 42 and no groups.
     */
    private static byte[] buildSubmitReceivedSeqBody(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        JSONObject jsonObject = JSON.parseObject(params);
        ProtoIM.SubmitReceivedSeqMsg.Builder builder = ProtoIM.SubmitReceivedSeqMsg.newBuilder();
        Long uid = jsonObject.getLongValue("imUid");
        if (uid <= 0) {
            uid = ImServiceCache.getInstance().getUid();
        }

        if (uid == 0) {
            return null;
        }

        builder.setUid(uid);
        String strParams = jsonObject.getString("params");
        List<XReportSeq> reportSeqs = JSONArray.parseArray(strParams, XReportSeq.class);
        for (XReportSeq xReportSeq : reportSeqs) {
            ProtoIM.ImGroup.Builder imGroupBuilder = ProtoIM.ImGroup.newBuilder();
            imGroupBuilder.setGroupId(xReportSeq.getGroupId());
            imGroupBuilder.setGroupType(xReportSeq.getGroupType());
            // commonSeqId fills receivedSeqId here, the third use of the shared XReportSeq shape.
            imGroupBuilder.setReceivedSeqId(xReportSeq.getCommonSeqId());
            builder.addGroup(imGroupBuilder);
        }
        // extra is optional; a missing or empty value becomes an empty string because the protobuf
        // setter cannot take null.
        String extra = jsonObject.getString("extra");
        builder.setExtra(extra != null && !extra.isEmpty() ? extra : "");
        return builder.build().toByteArray();
    }
}
