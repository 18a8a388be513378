/*
 * Fallback for group chat categories that SenderRouter does not map to a wrapper. Every callback
 * method reports error -1 with the same text and toRemoteData returns null, so nothing is ever
 * sent.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;

import java.util.List;

/**
 * 消息包装器-不支持的功能
 */

class UnsupportedSenderWrapper implements SenderWrapper {

    @Override
    public RemoteData toRemoteData(XMessage msg) {
        // Returning null leaves the caller of SenderRouter.toRemoteData to handle a category with
        // no packet format.
        return null;
    }

    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack back) {
        // back may be null, in which case the call has no effect at all.
        if(back!=null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back){
        if(back!=null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void reportSeq(List<XReportSeq> reportSeqParamsList, IMCallBack back){
        // Batch reports from SenderRouter reach here once per unmapped chat type, so back may see
        // several errors in one call.
        if(back!=null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void reportSeqStatus(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void reportSeqExtra(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        if(back!=null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        if(back!=null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }
}
