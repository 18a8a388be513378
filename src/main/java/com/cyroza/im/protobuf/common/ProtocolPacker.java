/*
 * Converts queued outgoing RemoteData items into Protocol frames. packProtocol switches on the
 * item's integer type to pick one protobuf builder and one fixed sequenceNo. The builder parses
 * the item's JSON content with fastjson and serializes it to bytes, and the frame is then stamped
 * with identity values read from the ImServiceCache singleton. A null payload or an unknown type
 * yields no frame. Login frames are built separately by buildLoginProtocol, which takes everything
 * from the cache and clears the stored login trace id after reading it. Plain and consult chat
 * messages share the XMessage-to-ImMsg mapping in toImMsgBuilder.
 */
package com.cyroza.im.protobuf.common;

import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMService;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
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
 * Stateless holder of static packing helpers; every method reads shared session values from
 * ImServiceCache rather than from fields of its own.
 */
public class ProtocolPacker {

    /**
     * Used only as a prefix in the login debug log line.
     */
    private static final String TAG = "a";

    /**
     * 将待发送的消息封装成Protocol
     *
     * @param item RemoteData
     * @return Protocol
     */
    public static Protocol packProtocol(RemoteData item) {
        int type = item.getType();
        int subType = item.getSubType();
        String json = item.getContent();
        // Blank or whitespace-only content stops packing before any builder runs, so even type
        // 109, whose builder ignores the JSON, needs non-blank content to produce a frame.
        if (json == null || "".equals(json.trim())) {
            return null;
        }
        byte[] sendBytes = null;
        int seq = -1;
        // Each type code picks one payload builder and one sequenceNo. For example, type 101 runs
        // buildImMsgBytes and stamps 513, while type 120 runs buildReadReportBytes and stamps 519.
        switch (type) {
            case 109:
                sendBytes = buildLogoutBytes();
                seq = 3;
                break;
            case 102:
                sendBytes = buildListGroupMsgBytes(json);
                seq = 256;
                break;
            case 111:
                sendBytes = buildGetGroupByIdBytes(json);
                seq = 529;
                break;
            case 101:
                sendBytes = buildImMsgBytes(json);
                seq = 513;
                break;
            case 114:
                sendBytes = buildRevokeMsgBytes(json);
                seq = 522;
                break;
            case 115:
                sendBytes = buildListNoticeOfflineBytes(json);
                seq = 524;
                break;
            case 112:
                sendBytes = buildSubmitInitSeqBytes(json);
                seq = 521;
                break;
            case 108:
                sendBytes = buildListSysGroupMsgBytes(json);
                seq = 518;
                break;
            case 120:
                sendBytes = buildReadReportBytes(json);
                seq = 519;
                break;
            case 104:
                sendBytes = buildSubmitReadSeqBytes(json);
                seq = 515;
                break;
            case 106:
                sendBytes = buildConsultMsgBytes(json, item);
                seq = 517;
                break;
            case 113:
                sendBytes = buildNoticeAckBytes(json);
                seq = 526;
                break;
            case 121:
                sendBytes = buildSubmitReceivedSeqBytes(json);
                seq = 530;
                break;
            // Unrecognised types leave seq at -1, so the check below makes the method return null.
            default:
                break;
        }
        Protocol protocol = null;
        // Builders may return null, for example when the "params" array is absent, and then no
        // frame is produced even for a known type.
        if (seq != -1 && sendBytes != null) {
            protocol = new Protocol();
            protocol.timestamp = ImServiceCache.getInstance().getImUid();
            protocol.magic = ImServiceCache.getInstance().getClientUid();//客户端ID
            protocol.header = ImServiceCache.getInstance().getAppIdBytes();
            // Every sequence value in the switch is at most 530, so the short cast keeps it
            // unchanged.
            protocol.sequenceNo = (short) seq;
            // subType is passed through unchanged; unlike the login frame, ack is fixed at 0 here.
            protocol.count = subType;//服务端做流水tranceid使用
            protocol.signature = sendBytes;
            protocol.reserved = 0;
            protocol.ack = 0;
        }

        return protocol;
    }

    /**
     * Takes uid, token and device id from the session cache and the platform's ANDROID_ID setting;
     * nothing comes from the item's JSON.
     */
    private static byte[] buildLogoutBytes() {
        ProtoIM.UserLogout.Builder sendUserLogout = ProtoIM.UserLogout.newBuilder();
        sendUserLogout.setUid(ImServiceCache.getInstance().getImUid());
        sendUserLogout.setToken(ImServiceCache.getInstance().getImToken());
        sendUserLogout.setDeviceId(Settings.Secure.getString(ImServiceCache.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        return sendUserLogout.build().toByteArray();
    }

    /**
     * fastjson's getLongValue returns 0 for a missing key, so absent "uid" or "time" is sent as 0
     * rather than failing.
     */
    private static byte[] buildListSysGroupMsgBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        ProtoIM.ListSysGroupMsg.Builder listSysGroupMsg = ProtoIM.ListSysGroupMsg.newBuilder();
        listSysGroupMsg.setUid(obj.getLongValue("uid"));
        listSysGroupMsg.setTime(obj.getLongValue("time"));
        return listSysGroupMsg.build().toByteArray();
    }

    /**
     * Wraps the same ImMsg built for plain messages and adds two values taken from the RemoteData
     * envelope rather than the JSON: the tag as extra and the time as customerId.
     */
    private static byte[] buildConsultMsgBytes(String json, RemoteData item) {
        XMessage msg = JSON.parseObject(json, XMessage.class);
        ProtoIM.ImMsg.Builder imMsgBuilder = toImMsgBuilder(msg);
        ProtoIM.ConsultImMsg.Builder consultImMsg = ProtoIM.ConsultImMsg.newBuilder();
        consultImMsg.setImMsg(imMsgBuilder);
        consultImMsg.setExtra(item.getTag());
        consultImMsg.setCustomerId(item.getTime());
        return consultImMsg.build().toByteArray();
    }

    public static byte[] buildImMsgBytes(String json) {
        // When reached through packProtocol the content is already non-blank; this check covers
        // direct callers, and a JSON literal null that parses to no object also returns null.
        if (TextUtils.isEmpty(json)) return null;
        XMessage msg = JSON.parseObject(json, XMessage.class);
        if (msg == null) return null;
        ProtoIM.ImMsg.Builder imMsgBuilder = toImMsgBuilder(msg);
        return imMsgBuilder.build().toByteArray();
    }

    /**
     * Copies an XMessage into a fresh ImMsg builder. Nullable string fields are set only when
     * present because protobuf-java setters reject null, while primitive fields are always copied.
     * Nested JSON strings for push data and red-envelope data are parsed a second time into their
     * own entities.
     */
    private static ProtoIM.ImMsg.Builder toImMsgBuilder(XMessage msg) {
        ProtoIM.ImMsg.Builder imMsgBuilder = ProtoIM.ImMsg.newBuilder();

        if (msg.getMsgId() != null) {
            imMsgBuilder.setMsgId(msg.getMsgId());
        }
        imMsgBuilder.setMsgType(msg.getMsgType());
        if (msg.getMsgBody() != null) {
            imMsgBuilder.setMsgBody(msg.getMsgBody());
        }
        imMsgBuilder.setWhetherHide(msg.getWhetherHide());//是否对本人隐藏
        imMsgBuilder.setSenderId(msg.getSenderId());
        if (msg.getSenderName() != null) {
            imMsgBuilder.setSenderName(msg.getSenderName());
        }
        //发送人在群里的昵称
        if (msg.getSenderRemark() != null) {
            imMsgBuilder.setSenderRemark(msg.getSenderRemark());
        }
        if (msg.getGroupId() != null) {
            imMsgBuilder.setGroupId(msg.getGroupId());
        }
        imMsgBuilder.setGroupType(msg.getGroupType());
        imMsgBuilder.setGroupChatType(msg.getGroupChatType());
        if (msg.getGroupName() != null) {
            imMsgBuilder.setGroupName(msg.getGroupName());
        }
        imMsgBuilder.setSendTime(msg.getSendTime());
        imMsgBuilder.setMsgSeqId(msg.getMsgSeqId());
        if (msg.getMsgUrl() != null) {
            imMsgBuilder.setMsgUrl(msg.getMsgUrl());
        }
        imMsgBuilder.setOrigiImg(msg.getAttachOrigiImg());
        if (msg.getExtra() != null) {
            imMsgBuilder.setExtra(msg.getExtra());
        }
        imMsgBuilder.setMsgStatus(msg.getMsgStatus());
        imMsgBuilder.setMsgFuncTag(msg.getMsgFuncTag());
        imMsgBuilder.setWhetherNonCount(msg.getWhetherNonCount());

        // Comma-separated ids become the at-uid list, and empty pieces are skipped: "12,,34"
        // yields [12, 34]. Each piece goes to Long.parseLong, so it must be plain digits, because
        // a space or letter makes parsing throw.
        String atUidStr = msg.getAltUidStr();
        if (!TextUtils.isEmpty(atUidStr)) {
            List<Long> longs = new ArrayList<>();
            for (String s : atUidStr.split(",")) {
                if (!TextUtils.isEmpty(s)) {
                    longs.add(Long.parseLong(s));
                }
            }
            if (!longs.isEmpty()) {
                imMsgBuilder.addAllAtUids(longs);
            }
        }
        int attachTpe = msg.getAttachType();//附件消息
        // Only attach types 2, 3, 4 and 6 add an attachment entry; any other value leaves the
        // attach list empty.
        if (attachTpe == 2 || attachTpe == 3 || attachTpe == 4 || attachTpe == 6) {
            ProtoIM.ImMsgAttach.Builder attachBuilder = ProtoIM.ImMsgAttach.newBuilder();
            if (!TextUtils.isEmpty(msg.getAttachId())) {
                attachBuilder.setAttachId(msg.getAttachId());
            }
            attachBuilder.setAttachType(msg.getAttachType());
            if (!TextUtils.isEmpty(msg.getAttachName())) {
                attachBuilder.setAttachName(msg.getAttachName());
            }
            if (!TextUtils.isEmpty(msg.getAttachUrl())) {
                attachBuilder.setAttachUrl(msg.getAttachUrl());//图片链接地址
            }
            attachBuilder.setAttachSize(msg.getAttachSize());
            attachBuilder.setWidth(msg.getAttachWidth());
            attachBuilder.setHeight(msg.getAttachHeight());
            attachBuilder.setAttachPlaytime(msg.getAttachPlayTime());
            attachBuilder.setAttachUploadtime(msg.getAttachUploadTime());
            // The message-level extra is copied into the attachment as well, so both carry the
            // same value.
            if (msg.getExtra() != null) {
                attachBuilder.setExtra(msg.getExtra());
            }
            imMsgBuilder.addAttch(attachBuilder);
        }

        // 位置消息
        if (msg.getMsgType() == 5) {
            ProtoIM.ImMsgLocation.Builder locationBuilder = ProtoIM.ImMsgLocation.newBuilder();
            // The location entry reuses the attachment id field as its msgId; the remaining
            // location values also come from the attach-prefixed getters.
            locationBuilder.setMsgId(msg.getAttachId());//可对应选中的对象消息ID
            locationBuilder.setLongitude(msg.getAttachLongitude());// 经度
            locationBuilder.setLatitude(msg.getAttachLatitude());// 纬度
            if (!TextUtils.isEmpty(msg.getAttachContent())) {
                locationBuilder.setContent(msg.getAttachContent());// 地图截图的内容
            }

            if (!TextUtils.isEmpty(msg.getAttachUrl())) {
                locationBuilder.setImgUrl(msg.getAttachUrl());// 地图截图的URL
            }

            if (!TextUtils.isEmpty(msg.getAttachExtra())) {
                locationBuilder.setExtra(msg.getAttachExtra());// 扩展
            }

            String describe = msg.getAttachDescribe();
            // describe is always set, so an absent description is sent as an empty string rather
            // than left unset.
            locationBuilder.setDescribe(TextUtils.isEmpty(describe) ? "" : describe);
            imMsgBuilder.setLocation(locationBuilder);
        }
        imMsgBuilder.setPushStatus(msg.getPushStatus());
        // pushDataStr is itself a JSON document inside the message JSON and is parsed into
        // XPushData here; only non-empty fields are copied, and the entity's extra goes to the
        // proto field named extras.
        if (!TextUtils.isEmpty(msg.getPushDataStr())) {
            ProtoIM.PushDataMsg.Builder pushDataMsg = ProtoIM.PushDataMsg.newBuilder();
            XPushData pushData = JSON.parseObject(msg.getPushDataStr(), XPushData.class);
            if (!TextUtils.isEmpty(pushData.getMsgId())) {
                pushDataMsg.setMsgId(pushData.getMsgId());// 消息ID
            }
            if (!TextUtils.isEmpty(pushData.getTitle())) {
                pushDataMsg.setTitle(pushData.getTitle());// 消息title
            }
            if (!TextUtils.isEmpty(pushData.getContent())) {
                pushDataMsg.setContent(pushData.getContent());// 消息内容
            }
            if (!TextUtils.isEmpty(pushData.getActivity())) {
                pushDataMsg.setActivity(pushData.getActivity());// 跳转的activity
            }
            if (!TextUtils.isEmpty(pushData.getUrl())) {
                pushDataMsg.setUrl(pushData.getUrl());// 跳转链接地址
            }
            if (!TextUtils.isEmpty(pushData.getExtra())) {
                pushDataMsg.setExtras(pushData.getExtra());// 扩展跳转参数
            }
            imMsgBuilder.setPushData(pushDataMsg);
        }

        // Same pattern for the red-envelope payload: parse the nested JSON and copy ids and text
        // only when non-empty, while type, count and amount are always copied.
        if (!TextUtils.isEmpty(msg.getRedEnvelopesMsgStr())) {
            ProtoIM.RedEnvelopesMsg.Builder envelopesMsg = ProtoIM.RedEnvelopesMsg.newBuilder();
            XRedEnvelopesMsg redEnvelopesMsg = JSON.parseObject(msg.getRedEnvelopesMsgStr(), XRedEnvelopesMsg.class);
            if (!TextUtils.isEmpty(redEnvelopesMsg.getRedEnvelopesId())) {
                envelopesMsg.setRedEnvelopesId(redEnvelopesMsg.getRedEnvelopesId());// 红包ID
            }
            envelopesMsg.setRedEnvelopeType(redEnvelopesMsg.getRedEnvelopeType());// 红包类型
            if (!TextUtils.isEmpty(redEnvelopesMsg.getTitle())) {
                envelopesMsg.setTitle(redEnvelopesMsg.getTitle());// 红包标题
            }
            envelopesMsg.setRedEnvelopeCount(redEnvelopesMsg.getRedEnvelopeCount());// 红包个数
            envelopesMsg.setTotalAmount(redEnvelopesMsg.getTotalAmount());// 发包金额
            if (!TextUtils.isEmpty(redEnvelopesMsg.getExtras())) {
                envelopesMsg.setExtras(redEnvelopesMsg.getExtras());// 扩展
            }
            imMsgBuilder.setEnvelopes(envelopesMsg);
        }

        // Nested notice JSON is parsed into XRedEnvelNoticeMsg; amount, receiver uid and the
        // finished flag are always copied, and text fields only when non-empty.
        if (!TextUtils.isEmpty(msg.getRedEnvelNoticeMsgStr())) {
            ProtoIM.RedEnvelNoticeMsg.Builder redEnvelNoticeMsg = ProtoIM.RedEnvelNoticeMsg.newBuilder();
            XRedEnvelNoticeMsg envelopesMsg = JSON.parseObject(msg.getRedEnvelNoticeMsgStr(), XRedEnvelNoticeMsg.class);
            if (!TextUtils.isEmpty(envelopesMsg.getRedEnvelopesId())) {
                redEnvelNoticeMsg.setRedEnvelopesId(envelopesMsg.getRedEnvelopesId());// 红包ID
            }
            redEnvelNoticeMsg.setRedEnvelopeType(envelopesMsg.getRedEnvelopeType());// 红包类型

            if (!TextUtils.isEmpty(envelopesMsg.getContent())) {
                redEnvelNoticeMsg.setContent(envelopesMsg.getContent());// 通知内容
            }
            redEnvelNoticeMsg.setAmount(envelopesMsg.getAmount());// 红包金额
            redEnvelNoticeMsg.setUId(envelopesMsg.getuId());// 领红包人的ID
            redEnvelNoticeMsg.setWhetherEnd(envelopesMsg.getWhetherEnd());// 红包是否被领完标识
            if (!TextUtils.isEmpty(envelopesMsg.getExtra())) {
                redEnvelNoticeMsg.setExtras(envelopesMsg.getExtra());// 扩展
            }
            imMsgBuilder.setRedEnvelNotice(redEnvelNoticeMsg);
        }
        //添加消息属性字段
        imMsgBuilder.setMsgProperty(msg.getMsgProperty());
        // These three fields are set last and unconditionally, so defaults of the XMessage getters
        // are sent as they are.
        imMsgBuilder.setMsgTempletType(msg.getMsgTempletType());
        imMsgBuilder.setErrorMsgCode(msg.getErrorMsgCode());
        return imMsgBuilder;
    }

    /**
     * Reads "uid" and "time" from the JSON; missing keys become 0 through getLongValue.
     */
    public static byte[] buildListGroupMsgBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        long uid = obj.getLongValue("uid");
        long time = obj.getLongValue("time");
        ProtoIM.ListGroupMsg.Builder sendListGroupMsg = ProtoIM.ListGroupMsg.newBuilder();
        sendListGroupMsg.setUid(uid);
        sendListGroupMsg.setTime(time);
        return sendListGroupMsg.build().toByteArray();
    }

    public static byte[] buildGetGroupByIdBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        long uid = obj.getLongValue("uid");
        // This request uses the lowercase key "groupid", unlike the "groupId" key read by the
        // revoke and notice-ack builders.
        String groupid = obj.getString("groupid");
        ProtoIM.GetGroupByIdMsg.Builder msg = ProtoIM.GetGroupByIdMsg.newBuilder();
        msg.setUid(uid);
        msg.setGroupId(groupid);
        return msg.build().toByteArray();
    }

    public static byte[] buildReadReportBytes(String json) {
        // Deserializes the whole content into ReadReportBean and copies its fields one to one,
        // including the function tag.
        ReadReportBean bean = JSON.parseObject(json, ReadReportBean.class);
        ProtoIM.ReadReportMsg.Builder readReportMsg = ProtoIM.ReadReportMsg.newBuilder();
        readReportMsg.setSenderId(bean.getSenderId());
        readReportMsg.setGroupId(bean.getGroupId());
        readReportMsg.setReaderId(bean.getReaderId());
        readReportMsg.setMsgId(bean.getMsgId());
        //添加接口类型字段
        readReportMsg.setMsgFuncTag(bean.getMsgFuncTag());
        return readReportMsg.build().toByteArray();
    }

    /**
     * The JSON is expected to hold "imUid" plus "params", a JSON array of XReportSeq. Each entry
     * becomes one ImGroup whose readSeqId takes the entry's commonSeqId. An empty array still
     * produces a message with no groups.
     */
    public static byte[] buildSubmitReadSeqBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        ProtoIM.SubmitReadSeqMsg.Builder submitReadSeqMsg = ProtoIM.SubmitReadSeqMsg.newBuilder();
        submitReadSeqMsg.setUid(obj.getLongValue("imUid"));
        List<XReportSeq> params = JSONArray.parseArray(obj.getString("params"), XReportSeq.class);
        // A missing "params" key parses to null, and returning null here makes packProtocol drop
        // the item.
        if (params == null) {
            return null;
        }
        for (XReportSeq seq : params) {
            ProtoIM.ImGroup.Builder group = ProtoIM.ImGroup.newBuilder();
            group.setGroupId(seq.getGroupId());
            group.setGroupType(seq.getGroupType());
            group.setReadSeqId(seq.getCommonSeqId());
            submitReadSeqMsg.addGroup(group);
        }
        return submitReadSeqMsg.build().toByteArray();
    }

    /**
     * Same shape as buildSubmitReadSeqBytes, except that commonSeqId is written to initSeqId.
     */
    public static byte[] buildSubmitInitSeqBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        ProtoIM.SubmitInitSeqMsg.Builder submitInitSeqMsg = ProtoIM.SubmitInitSeqMsg.newBuilder();
        submitInitSeqMsg.setUid(obj.getLongValue("imUid"));

        List<XReportSeq> params = JSONArray.parseArray(obj.getString("params"), XReportSeq.class);
        if (params == null) {
            return null;
        }
        for (XReportSeq seq : params) {
            ProtoIM.ImGroup.Builder group = ProtoIM.ImGroup.newBuilder();
            group.setGroupId(seq.getGroupId());
            group.setGroupType(seq.getGroupType());
            group.setInitSeqId(seq.getCommonSeqId());
            submitInitSeqMsg.addGroup(group);
        }
        return submitInitSeqMsg.build().toByteArray();
    }

    public static byte[] buildRevokeMsgBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        ProtoIM.RevokeMsg.Builder sendRevokeMsgDoMsgId = ProtoIM.RevokeMsg.newBuilder();
        // Revoke keys are "imUid", "nickName", "groupId" and "messageId"; a missing imUid is sent
        // as 0.
        sendRevokeMsgDoMsgId.setUid(obj.getLongValue("imUid"));
        sendRevokeMsgDoMsgId.setNickName(obj.getString("nickName"));
        sendRevokeMsgDoMsgId.setGroupId(obj.getString("groupId"));
        sendRevokeMsgDoMsgId.setMsgId(obj.getString("messageId"));
        return sendRevokeMsgDoMsgId.build().toByteArray();
    }

    /**
     * Acknowledges a notice by uid, group and message id, and logs the parsed message id for
     * debugging.
     */
    public static byte[] buildNoticeAckBytes(String json) {
        JSONObject obj = JSON.parseObject(json);
        long uid = obj.getLongValue("uid");
        ProtoIM.NoticeAckMsg.Builder sendNoticeAck = ProtoIM.NoticeAckMsg.newBuilder();
        sendNoticeAck.setUid(uid);
        sendNoticeAck.setGroupId(obj.getString("groupId"));
        sendNoticeAck.setMsgId(obj.getString("messageId"));
        //获取json解析后的数据
        ImLogger.logDebug("parseObject msgId:" + obj.getString("messageId"));
        return sendNoticeAck.build().toByteArray();
    }

    public static byte[] buildListNoticeOfflineBytes(String json) {
        // Repeats packProtocol's emptiness check so direct callers get null instead of a parse
        // error.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = JSON.parseObject(json);
        long uid = obj.getLongValue("uid");
        ProtoIM.ListNoticeOffileMsg.Builder protoListOfflineMsg = ProtoIM.ListNoticeOffileMsg.newBuilder();
        protoListOfflineMsg.setUid(uid);
        return protoListOfflineMsg.build().toByteArray();
    }

    /**
     * Builds the login frame outside packProtocol's switch. It returns null until the cache holds
     * a positive uid, and it always uses sequenceNo 2.
     */
    public static Protocol buildLoginProtocol() {
        long uid = ImServiceCache.getInstance().getImUid();
        if (uid <= 0) {
            return null;
        }
        String token = ImServiceCache.getInstance().getImToken();
        // The cached send type goes into the frame's ack field, whereas packProtocol always sends
        // ack 0.
        byte appType = ImServiceCache.getInstance().getSendType();
        byte[] header = ImServiceCache.getInstance().getAppIdBytes();
        ProtoIM.UserLogin.Builder sendUserLogin = ProtoIM.UserLogin.newBuilder();
        sendUserLogin.setUid(uid);//用户id
        sendUserLogin.setToken(token);// 用户token
        sendUserLogin.setDeviceId(Settings.Secure.getString(IMService.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        byte[] loginBytes = sendUserLogin.build().toByteArray();
        Protocol protocol = new Protocol();
        protocol.timestamp = uid;
        protocol.sequenceNo = 2;
        protocol.header = header;
        protocol.magic = ImServiceCache.getInstance().getClientUid();//客户端ID
        protocol.ack = appType;
        protocol.count = ImServiceCache.getInstance().getLoginTraceId();
        ImLogger.logDebug(TAG + "getLoginProtocolPack----traceId is--" + protocol.count + "--");
        protocol.signature = loginBytes;
        // The trace id is cleared after being copied into count, so a later login sends 0 unless a
        // new trace id is stored before it.
        ImServiceCache.getInstance().setLoginTraceId(0);

        return protocol;
    }

    /**
     * Same pattern as the other seq reports, writing commonSeqId to receivedSeqId, but the uid can
     * fall back to the session and an extra string is added.
     */
    private static byte[] buildSubmitReceivedSeqBytes(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = JSON.parseObject(json);
        ProtoIM.SubmitReceivedSeqMsg.Builder submitReceivedSeqMsg = ProtoIM.SubmitReceivedSeqMsg.newBuilder();
        // A missing or non-positive "imUid" falls back to the cached session uid. For example,
        // {"params":[]} with a cached uid of 42 sends uid 42, and if the cache is also 0 the
        // method returns null.
        Long imUid = obj.getLongValue("imUid");
        if (imUid <= 0) {
            imUid = ImServiceCache.getInstance().getImUid();
        }
        if (imUid.longValue() == 0L) {
            return null;
        }
        submitReceivedSeqMsg.setUid(imUid);
        List<XReportSeq> params = JSONArray.parseArray(obj.getString("params"), XReportSeq.class);
        if (params == null) {
            return null;
        }
        for (XReportSeq seq : params) {
            ProtoIM.ImGroup.Builder group = ProtoIM.ImGroup.newBuilder();
            group.setGroupId(seq.getGroupId());
            group.setGroupType(seq.getGroupType());
            group.setReceivedSeqId(seq.getCommonSeqId());
            submitReceivedSeqMsg.addGroup(group);
        }

        String extra = obj.getString("extra");
        // extra is always set, with an absent value sent as an empty string.
        submitReceivedSeqMsg.setExtra(TextUtils.isEmpty(extra) ? "" : extra);
        return submitReceivedSeqMsg.build().toByteArray();
    }
}
