/*
 * Turns outbound customer-service data, a JSON string carried in RemoteData, into a Protocol frame
 * whose body is a serialized protobuf message. toProtocol picks a builder by the RemoteData type
 * and pairs it with a command code. It then fills the frame header from ImServiceCache. Each
 * builder parses the JSON itself and returns null when the input is empty or unusable. toProtocol
 * turns that null into a null frame, which means nothing is sent.
 */
package com.cyroza.im.protobuf.customer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.customer.protocol.CustomerService;

import java.util.List;

/**
 * 客服打包器
 */
public class CustomerPacker {
    /**
     * 将需要上报给服务端的对象，打包成协议对象
     *
     * @param remoteData 需要上报给服务端的内容，打包时会根据type区分打包方式，内容为JSON字符串（XMessage或XReportSeq）
     * @return 打包好的协议对象, 如果返回null，则不需要发送协议
     */
    public static Protocol toProtocol(RemoteData remoteData) {

        // A null RemoteData, or content that is null or only whitespace, yields null, so no frame
        // is sent.
        if (remoteData == null)
            return null;

        String content = remoteData.getContent();
        if (content == null || "".equals(content.trim())) {
            return null;
        }

        byte[] protoBuffer = null;
        int cmd = -1;
        // The data type chooses both the builder and the command code: 3000 gives 1282, 3001 gives
        // 1293 and 3002 gives 1298. Any other type leaves cmd at -1 and logs an error.
        switch (remoteData.getType()) {
            case 3000:
                protoBuffer = buildCustomerMsgBytes(content);
                cmd = 1282;
                break;
            case 3001:
                protoBuffer = buildZuoxiReadSeqBytes(content);
                cmd = 1293;
                break;
            case 3002:
                protoBuffer = buildSubmitReceivedSeqBytes(content);
                cmd = 1298;
                break;
            default:
                ImLogger.logError("date type customerservice not support");
                break;
        }
        // A builder returns null for input it cannot use, so either an unknown type or a failed
        // build drops the whole frame rather than sending an empty body.
        if (cmd == -1 || protoBuffer == null)
            return null;
        Protocol protocol = new Protocol();
        // Header identity and auth bytes are read from the shared ImServiceCache at pack time, so
        // they reflect whichever user is cached when this runs. The RemoteData sub type travels as
        // the frame's trace id.
        protocol.uid = ImServiceCache.getInstance().getImUid();
        protocol.clientId = ImServiceCache.getInstance().getClientUid();
        protocol.protocolCode = (short) cmd;
        protocol.auth = ImServiceCache.getInstance().getAppIdBytes();
        protocol.traceId = remoteData.getSubType();

        // The platform code (the frame's client type) is fixed at 3 for every customer-service
        // packet built here.
        protocol.clientType = 3;

        protocol.body = protoBuffer;
        return protocol;
    }

    /**
     * Builds a SubmitReceivedSeqMsg from JSON holding imUid, params (an array of XReportSeq) and
     * an optional extra. Each report becomes one ImGroup carrying its group id, group type and
     * common seq id, the last sent as the received seq.
     */
    private static byte[] buildSubmitReceivedSeqBytes(String content) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        JSONObject jsonObject = JSON.parseObject(content);
        ProtoIM.SubmitReceivedSeqMsg.Builder builder = ProtoIM.SubmitReceivedSeqMsg.newBuilder();

        // A missing or non-positive imUid reads as 0 or less and falls back to the cached uid. If
        // that is also 0 the build fails with null. For example, {"imUid":0} with a cached uid of
        // 42 sends uid 42.
        Long imUid = jsonObject.getLongValue("imUid");
        if (imUid <= 0) {
            imUid = ImServiceCache.getInstance().getImUid();
        }
        if (imUid == 0)
            return null;
        builder.setUid(imUid);

        String s = jsonObject.getString("params");
        List<XReportSeq> paramsObj = JSONArray.parseArray(s, XReportSeq.class);
        // If params parses to null nothing is sent, while an empty array still builds a message
        // with no groups.
        if (paramsObj == null)
            return null;
        for (XReportSeq reportSeq : paramsObj) {
            ProtoIM.ImGroup.Builder grpBuilder = ProtoIM.ImGroup.newBuilder();
            grpBuilder.setGroupId(reportSeq.getGroupId());
            grpBuilder.setGroupType(reportSeq.getGroupType());
            grpBuilder.setReceivedSeqId(reportSeq.getCommonSeqId());
            builder.addGroup(grpBuilder);
        }

        String extra = jsonObject.getString("extra");
        // Extra is always set, with "" used when it is absent, because protobuf string setters
        // reject null.
        builder.setExtra(TextUtils.isEmpty(extra) ? "" : extra);

        ProtoIM.SubmitReceivedSeqMsg msg = builder.build();
        return msg.toByteArray();
    }

    /**
     * build method：将客服消息的xMessage转换成pb
     * 命令id ：0x0502--1282
     */
    public static byte[] buildCustomerMsgBytes(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // When the JSON does not yield an XMessage the result is null, so toProtocol drops the
        // frame.
        XMessage xMessage = JSON.parseObject(content, XMessage.class);
        if (xMessage == null) {
            return null;
        }
        CustomerService.CustomerMsg.Builder builder = buildCustomerMsgBuilder(xMessage);
        CustomerService.CustomerMsg msg = builder.build();
        return msg.toByteArray();
    }

    /**
     * Copies XMessage fields onto a CustomerMsg builder. Each optional string is written as ""
     * when it is null or empty, because protobuf string setters throw on null. Numeric fields are
     * copied as they are.
     */
    private static CustomerService.CustomerMsg.Builder buildCustomerMsgBuilder(XMessage xMessage) {
        CustomerService.CustomerMsg.Builder builder = CustomerService.CustomerMsg.newBuilder();
        if (TextUtils.isEmpty(xMessage.getMsgId())) {
            builder.setMsgId("");
        } else {
            builder.setMsgId(xMessage.getMsgId());
        }
        if (TextUtils.isEmpty(xMessage.getChannelId())) {
            builder.setChannelId("");
        } else {
            builder.setChannelId(xMessage.getChannelId());
        }
        if (TextUtils.isEmpty(xMessage.getPlatformId())) {
            builder.setPlatformId("");
        } else {
            builder.setPlatformId(xMessage.getPlatformId());
        }
        if (TextUtils.isEmpty(xMessage.getShopId())) {
            builder.setShopId("");
        } else {
            builder.setShopId(xMessage.getShopId());
        }
        builder.setMsgType(xMessage.getMsgType());
        if (TextUtils.isEmpty(xMessage.getMsgBody())) {
            builder.setMsgBody("");
        } else {
            builder.setMsgBody(xMessage.getMsgBody());
        }

        builder.setSenderId(xMessage.getSenderId());
        if (TextUtils.isEmpty(xMessage.getSenderName())) {
            builder.setSenderName("");
        } else {
            builder.setSenderName(xMessage.getSenderName());
        }
        if (TextUtils.isEmpty(xMessage.getGroupId())) {
            builder.setGroupId("");
        } else {
            builder.setGroupId(xMessage.getGroupId());
        }
        builder.setGroupType(xMessage.getGroupType());
        builder.setSendTime(xMessage.getSendTime());
        builder.setMsgSeqId(xMessage.getMsgSeqId());
        if (TextUtils.isEmpty(xMessage.getMsgUrl())) {
            builder.setMsgUrl("");
        } else {
            builder.setMsgUrl(xMessage.getMsgUrl());
        }

        builder.setOrigiImg(xMessage.getAttachOrigiImg());
        builder.setMsgStatus(xMessage.getMsgStatus());
        builder.setWhetherHide(xMessage.getWhetherHide());
        // Receive uids arrive as a comma-separated string such as "7,8,9" and are added one by
        // one. A non-numeric entry stops the loop and is only printed, so uids before it stay
        // added: "7,x,9" sends just 7.
        if (!TextUtils.isEmpty(xMessage.getReceiveUids())) {
            try {
                String uidStrings = xMessage.getReceiveUids();
                String str[] = uidStrings.split(",");
                if (str.length > 0) {
                    for (int i = 0; i < str.length; i++) {
                        builder.addReceiveUids(Long.parseLong(str[i]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        builder.setGroupChatType(xMessage.getGroupChatType());
        builder.setSourceType(xMessage.getSourceType());
        builder.setExtra(TextUtils.isEmpty(xMessage.getExtra()) ? "" : xMessage.getExtra());
        int type = xMessage.getAttachType();
        // Only attach types 2, 3, 4 and 6 produce an ImCsAttach, and any other type sends no
        // attachment. The attachment's extra reuses the message-level extra rather than an
        // attachment-specific one.
        if (type == 2 || type == 3 || type == 4 || type == 6) {
            CustomerService.ImCsAttach.Builder imCsAttachBuilder = CustomerService.ImCsAttach.newBuilder();
            if (TextUtils.isEmpty(xMessage.getAttachId())) {
                imCsAttachBuilder.setAttachId("");
            } else {
                imCsAttachBuilder.setAttachId(xMessage.getAttachId());
            }
            if (TextUtils.isEmpty(xMessage.getAttachName())) {
                imCsAttachBuilder.setAttachName("");
            } else {
                imCsAttachBuilder.setAttachName(xMessage.getAttachName());
            }
            imCsAttachBuilder.setAttachType(xMessage.getAttachType());
            if (TextUtils.isEmpty(xMessage.getAttachUrl())) {
                imCsAttachBuilder.setAttachUrl("");
            } else {
                imCsAttachBuilder.setAttachUrl(xMessage.getAttachUrl());
            }
            imCsAttachBuilder.setAttachSize(xMessage.getAttachSize());

            imCsAttachBuilder.setWidth(xMessage.getAttachWidth());
            imCsAttachBuilder.setHeight(xMessage.getAttachHeight());
            imCsAttachBuilder.setAttachPlaytime(xMessage.getAttachPlayTime());
            imCsAttachBuilder.setAttachUploadtime(xMessage.getAttachUploadTime());
            imCsAttachBuilder.setExtra(TextUtils.isEmpty(xMessage.getExtra()) ? "" : xMessage.getExtra());
            builder.addAttach(imCsAttachBuilder);
        }
        // 位置消息
        if (xMessage.getMsgType() == 5) {
            // A type-5 message also gets a location block built from the attach fields: the attach
            // id becomes its msg id and the attach url its image url. This block is added
            // independently of the attachment above, so one message can carry both.
            CustomerService.ImCsMsgLocation.Builder locationBuilder = CustomerService.ImCsMsgLocation.newBuilder();

            if (TextUtils.isEmpty(xMessage.getAttachId())) {
                locationBuilder.setMsgId("");
            } else {
                locationBuilder.setMsgId(xMessage.getAttachId());
            }

            locationBuilder.setLongitude(xMessage.getAttachLongitude());
            locationBuilder.setLatitude(xMessage.getAttachLatitude());

            if (TextUtils.isEmpty(xMessage.getAttachUrl())) {
                locationBuilder.setImgUrl("");
            } else {
                locationBuilder.setImgUrl(xMessage.getAttachUrl());
            }

            if (TextUtils.isEmpty(xMessage.getAttachContent())) {
                locationBuilder.setContent("");
            } else {
                locationBuilder.setContent(xMessage.getAttachContent());
            }

            if (TextUtils.isEmpty(xMessage.getAttachExtra())) {
                locationBuilder.setExtra("");
            } else {
                locationBuilder.setExtra(xMessage.getAttachExtra());
            }

            if (TextUtils.isEmpty(xMessage.getAttachDescribe())) {
                locationBuilder.setDescribe("");
            } else {
                locationBuilder.setDescribe(xMessage.getAttachDescribe());
            }
            builder.setLocation(locationBuilder);
        }
        return builder;
    }


    /**
     * Builds a ZuoxiSubmitReadSeqMsg from JSON holding imUid and params. Each XReportSeq becomes a
     * CustomerGroup with its group id and its common seq id as the read seq. Group type is not
     * sent in this message.
     */
    public static byte[] buildZuoxiReadSeqBytes(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject == null) {
            return null;
        }
        List<XReportSeq> reportSeqs = JSON.parseArray(jsonObject.getString("params"), XReportSeq.class);
        if (reportSeqs == null) {
            return null;
        }
        CustomerService.ZuoxiSubmitReadSeqMsg.Builder zuoxi = CustomerService.ZuoxiSubmitReadSeqMsg.newBuilder();
        // Unlike the received-seq builder there is no fallback to the cached uid, so a missing
        // imUid is sent as 0.
        zuoxi.setZId(jsonObject.getLongValue("imUid"));
        for (XReportSeq reportSeq : reportSeqs) {
            CustomerService.CustomerGroup.Builder custgroup = CustomerService.CustomerGroup.newBuilder();
            custgroup.setGroupId(reportSeq.getGroupId());
            custgroup.setReadSeqId(reportSeq.getCommonSeqId());
            zuoxi.addGroup(custgroup);
        }
        zuoxi.setExtra("");
        CustomerService.ZuoxiSubmitReadSeqMsg msg = zuoxi.build();
        return msg.toByteArray();
    }


}
