/*
 * Maps a decoded frame to RemoteData by its command code and hands the result to
 * ChatMessageManager.onMessage. Commands that carry a message parse their protobuf body and go
 * through UnpackFactory. Plain acknowledgements become a RemoteData of a fixed type holding the
 * trace key and an XResult of the result code and current uid. Codes with no case are offered to
 * SubUnpackFactory and then to CustomerUnpacker. Any exception, including a body that fails to
 * parse, is logged, and no callback is made for that frame.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ChatMessageManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.im.protobuf.customer.CustomerUnpacker;
import com.cyroza.im.protobuf.sub.SubUnpackFactory;

public class ProcessorUtils {


    public static void dispatch(Protocol data) {
        try {
            RemoteData remoteData = null;
            // Codes 513 to 530 share high byte 0x02, for example 513 is 0x0201. Codes with high
            // byte 0x05 (1280 to 1535), which MessageDecoder treats as customer commands, have no
            // case here and reach the default branch.
            short mType = data.protocolCode;
            ImLogger.logError("ProcessorUtils"+"protocol.ack : "+data.ack + " protocol command :" + String.valueOf(mType) + " result:" + data.result + " traceId: "+data.traceId);
            switch (mType) {
                // Chat messages (513) and consult messages (517) are unpacked with the current IM
                // uid from AppConfigCache passed to the factory.
                case 513://接收到短消息
                    ProtoIM.ImMsg msg = ProtoIM.ImMsg.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackMessage(data, msg, AppConfigCache.getInstance().getImUid());
                    ImLogger.logError("ProcessorUtils-CMD_IM_SEND_MSG——receive=" + data.result  +" ack=" + data.ack + " traceid : "+data.getTraceKey()+" XMessage id :" + msg.getMsgId() + " seqid : "+msg.getMsgSeqId() + " body :"+msg.getMsgBody() + " groupType " + msg.getGroupType());
                    break;

                // Acknowledgement cases like this one parse no body; only the result code and
                // trace key are passed on, and the uid comes from AppConfigCache, not from the
                // frame.
                case 515:
                    remoteData = new RemoteData();
                    remoteData.setType(15);
                    remoteData.setSubType(data.getTraceKey());
                    remoteData.setContent(new XResult(data.result, AppConfigCache.getInstance().getImUid()));
                    break;

                case 516://接收消已读回执
                    ProtoIM.IssueReadSeqMsg readMsg = ProtoIM.IssueReadSeqMsg.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackIssueReadSeq(data, readMsg);
                    break;

                case 517: //咨询系统推送消息
                    ProtoIM.ConsultImMsg cMsg = ProtoIM.ConsultImMsg.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackConsultMessage(data, cMsg, AppConfigCache.getInstance().getImUid());
                    ImLogger.logDebug("ProcessorUtils-CMD_CONSULT_IM_MSG——receive=" + data.result + " ack=" + data.ack + " ConsultMessage=" + cMsg);
                    break;

                case 519:
                    remoteData = new RemoteData();
                    remoteData.setType(36);
                    remoteData.setSubType(data.getTraceKey());
                    remoteData.setContent(new XResult(data.result, AppConfigCache.getInstance().getImUid()));
                    break;

                case 521:
                    remoteData = new RemoteData();
                    remoteData.setType(17);
                    remoteData.setSubType(data.getTraceKey());
                    remoteData.setContent(new XResult(data.result, AppConfigCache.getInstance().getImUid()));
                    break;

                case 522:
                    remoteData = new RemoteData();
                    remoteData.setType(24);
                    remoteData.setSubType(data.getTraceKey());
                    remoteData.setContent(new XResult(data.result, AppConfigCache.getInstance().getImUid()));
                    break;

                case 525: //通告消息
                    ProtoIM.NoticeMsg noticeMsg = ProtoIM.NoticeMsg.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackNotice(data, noticeMsg);
                    break;

                case 524: //离线消息通告
                    ProtoIM.UserData userDataMsg = ProtoIM.UserData.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackOfflineNoticeMessage(data, userDataMsg);
                    break;

                case 526:
                    remoteData = new RemoteData();
                    remoteData.setType(27);
                    remoteData.setSubType(data.getTraceKey());
                    remoteData.setContent(new XResult(data.result, AppConfigCache.getInstance().getImUid()));
                    break;


                // Commands 256 and 518 share one handler: the body is parsed as UserData, and the
                // group conversation list is built with the download URL and the application
                // context.
                case 256:
                case 518:
                    ProtoIM.UserData userDataMsgGroupList = ProtoIM.UserData.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackGroupConversationList(data, userDataMsgGroupList, AppConfigCache.getInstance().getImUid(), AppConfigCache.getInstance().getCommonDownLoadFileUrl(),ImManager.getInstance().getContext());
                    break;

                case 529:
                    ProtoIM.UserData userDataMsgGroup = ProtoIM.UserData.parseFrom(data.frameBody);
                    remoteData = UnpackFactory.unpackGroupConversationByGrpId(data, userDataMsgGroup);
                    break;

                case 530:
                    remoteData = new RemoteData();
                    remoteData.setType(43);
                    remoteData.setSubType(data.getTraceKey());
                    remoteData.setContent(new XResult(data.result, AppConfigCache.getInstance().getImUid()));
                    break;


                default:
                    // SubUnpackFactory is asked first, and CustomerUnpacker is tried only when it
                    // returns null, so a code both could handle takes the sub-message path.
                    remoteData = SubUnpackFactory.toRemoteData(data);
                    if(remoteData==null){
                        remoteData = CustomerUnpacker.dispatchProtocol(data);
                    }
                    break;
            }

            //拆包完了发到回调
            ChatMessageManager.getInstance().onMessage(remoteData);

        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
    }

}
