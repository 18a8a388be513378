/*
 * Static entry points that check input, then pass work to MessageSender, DataSender or
 * SenderRouter. The three sequence-report methods share one pattern. They keep entries with a
 * positive sequence and a group id and can save those to the database first. They send the batch
 * and delete the saved rows by group id only on success, so rows whose send failed stay stored.
 * sendReadReport handles single read reports the same way, under XData type "3".
 */
package com.cyroza.im.manager.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.sender.wrapper.SenderRouter;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenderFacade {
    public static void sendMessage(XMessage msg) {
        if (msg == null) {
            return;
        }
        MessageSender.getInstance().sendMessage(msg);
    }

    /**
     * Incoming replies are handed to DataSender, which offers each one to every waiting request
     * queue.
     */
    public static void sendData(RemoteData response) {
        if (response == null) {
            return;
        }
        DataSender.getInstance().dispatchResponse(response);
    }

    public static void logout(IMCallBack listener) {
        RemoteData requestData = new RemoteData();
        requestData.setType(109);
        // The random positive subType is the trace id; DataSender keys the reply queue on it.
        requestData.setSubType(CommonUtils2.randomPositiveInt());
        Map data = new HashMap();
        data.put("logout", "logout");
        requestData.setContent(data);
        MessageSender.getInstance().sendRequest(requestData, listener);
    }

    public static void sendMessageWithCallback(XMessage msg, String labelType, IMCallBack<XMessage> listener) {
        SenderRouter.getInstance().revokeMessage(msg, labelType, listener);
    }

    public static void sendCommand(String toId,int labelType , String action, IMCallBack listener) {
        SenderRouter.getInstance().sendNotice(toId, labelType, action, listener);
    }

    /**
     * Example: three entries where one has both sequences at 0 and the others have group ids. Two
     * entries are sent, and groupIds holds those two ids for the delete that follows success.
     */
    public static void sendReadSeqs(List<XReportSeq> reportSeqList, final boolean toDataBase) {
        if (reportSeqList == null || reportSeqList.size() <= 0) {
            return;
        }
        final List<String> groupIds = new ArrayList<String>();
        List<XReportSeq> seqList = new ArrayList<XReportSeq>();
        for (XReportSeq xReportSeq : reportSeqList) {
            if ((xReportSeq.getCommonSeqId() > 0 || xReportSeq.getFirstExtraSeqId() > 0) && !TextUtils.isEmpty(xReportSeq.getGroupId())) {
                if (toDataBase) {
                    // When toDataBase is true, the object returned by saveReadSeq replaces the
                    // entry in the batch that is sent.
                    xReportSeq = DataBaseDao.get().saveReadSeq(xReportSeq);
                }
                seqList.add(xReportSeq);
                groupIds.add(xReportSeq.getGroupId());
            }
        }
        // If no entry passes the filter, nothing is sent and no callback is made.
        if (seqList.size() <= 0) {
            return;
        }
        SenderRouter.getInstance().reportSeq(seqList, new IMCallBack() {
            @Override
            public void Complete(int i, Object o) {
                // The delete runs only on success. On error it does not run, so rows saved above
                // remain in the database.
                DataBaseDao.get().deleteReadSeq(groupIds);
                ImLogger.logError("sendReadSeqId success ids : " + String.valueOf(groupIds));
            }

            @Override
            public void Error(int i, Object o) {
                ImLogger.logError("sendReadSeqId error ids : " + String.valueOf(groupIds));
            }
        });
    }

    /**
     * Same filter and flow as sendReadSeqs, but it uses the receive-sequence table and
     * reportSeqExtra.
     */
    public static void sendReceiveSeqs(List<XReportSeq> reportSeqList, final boolean toDataBase) {
        if (reportSeqList == null || reportSeqList.size() <= 0) {
            return;
        }
        final List<String> groupIds = new ArrayList<String>();
        List<XReportSeq> seqList = new ArrayList<XReportSeq>();
        for (XReportSeq xReportSeq : reportSeqList) {
            if ((xReportSeq.getCommonSeqId() > 0 || xReportSeq.getFirstExtraSeqId() > 0) && !TextUtils.isEmpty(xReportSeq.getGroupId())) {
                if (toDataBase) {
                    xReportSeq = DataBaseDao.get().saveReceiveSeq(xReportSeq);
                }
                seqList.add(xReportSeq);
                groupIds.add(xReportSeq.getGroupId());
            }
        }
        if (seqList.size() <= 0) {
            return;
        }
        SenderRouter.getInstance().reportSeqExtra(seqList, new IMCallBack() {
            @Override
            public void Complete(int i, Object o) {
                DataBaseDao.get().deleteReceiveSeq(groupIds);
                ImLogger.logError("sendReceiveSeqId success ids : " + String.valueOf(groupIds));
            }

            @Override
            public void Error(int i, Object o) {
                ImLogger.logError("sendReceiveSeqId error ids : " + String.valueOf(groupIds));
            }
        });
    }

    /**
     * A null bean completes at once with code 0 and a null value. Both callback paths pass the
     * msgId instead of the server's object.
     */
    public static void sendReadReport(final ReadReportBean reportBean, final boolean isResend, final IMCallBack callback) {
        if (reportBean == null) {
            if (callback != null) {
                callback.Complete(0, null);
            }
            return;
        }
        // On a resend, the report is first stored as XData type "3" keyed by msgId, and success
        // deletes it. The delete on success runs whether or not isResend was set.
        if (isResend) {
            XData data = new XData();
            data.setType("3");
            data.setKey(reportBean.getMsgId());
            data.setValue(JSON.toJSONString(reportBean));
            DataBaseDao.get().saveOrUpdateData(data);
        }
        SenderRouter.getInstance().reportRead(reportBean, new IMCallBack() {
            @Override
            public void Complete(int i, Object o) {
                DataBaseDao.get().deleteXDataListByTypeAndKey("3", reportBean.getMsgId());
                if (callback != null) {
                    callback.Complete(i, reportBean.getMsgId());
                }
            }

            @Override
            public void Error(int i, Object o) {
                if (callback != null) {
                    callback.Error(i, reportBean.getMsgId());
                }
            }
        });
    }


    /**
     * Same filter and flow as sendReadSeqs, but it uses the init-sequence table and
     * reportSeqStatus.
     */
    public static void sendInitSeqs(List<XReportSeq> reportSeqList, final boolean toDataBase) {
        if (reportSeqList == null || reportSeqList.size() <= 0) {
            return;
        }
        final List<String> groupIds = new ArrayList<String>();
        List<XReportSeq> seqList = new ArrayList<XReportSeq>();
        for (XReportSeq xReportSeq : reportSeqList) {
            if ((xReportSeq.getCommonSeqId() > 0 || xReportSeq.getFirstExtraSeqId() > 0) && !TextUtils.isEmpty(xReportSeq.getGroupId())) {
                if (toDataBase) {
                    xReportSeq = DataBaseDao.get().saveInitSeq(xReportSeq);
                }
                seqList.add(xReportSeq);
                groupIds.add(xReportSeq.getGroupId());
            }
        }
        if (seqList.size() <= 0) {
            return;
        }
        SenderRouter.getInstance().reportSeqStatus(seqList, new IMCallBack() {
            @Override
            public void Complete(int i, Object o) {
                DataBaseDao.get().deleteInitSeq(groupIds);
                ImLogger.logError("sendInitSeqId success ids : " + String.valueOf(groupIds));
            }

            @Override
            public void Error(int i, Object o) {
                ImLogger.logError("sendInitSeqId error ids : " + String.valueOf(groupIds));
            }
        });
    }



}
