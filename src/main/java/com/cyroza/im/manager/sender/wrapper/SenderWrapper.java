/*
 * Package-private contract that each chat-category sender implements. SenderRouter implements it
 * too and forwards each call to the implementation chosen by group chat type. Implementations
 * build a RemoteData request and send it, or report an error to the callback when the category
 * lacks the operation.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;

import java.util.List;

/**
 * 消息包装器接口，根据不用group type分发
 */

interface SenderWrapper {

    RemoteData toRemoteData(XMessage msg);

    void revokeMessage(final XMessage message, final String nickName, final IMCallBack<XMessage> back);

    void reportRead(ReadReportBean bean,IMCallBack back);

    void sendNotice(final String groupId,int chatType,final String messageId, final IMCallBack back);

    void reportSeq(List<XReportSeq> reportSeqParamsList,final IMCallBack back);

    void reportSeqStatus(List<XReportSeq> reportSeqParamsList,final IMCallBack back);

    void reportSeqExtra(List<XReportSeq> reportSeqParamsList,final IMCallBack back);
}
