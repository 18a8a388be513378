/*
 * Public entry point that picks a per-category SenderWrapper for each call and delegates to it.
 * ConversationUtils maps the raw group chat type to a category, and a new wrapper object is
 * created for each dispatch, so wrappers hold no state between calls. Batch report methods first
 * split the list by each entry's group chat type and send one request per type, so a single call
 * can invoke the callback several times.
 */
package com.cyroza.im.manager.sender.wrapper;

import android.text.TextUtils;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息包装器-路由
 */

public class SenderRouter implements SenderWrapper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SenderRouter instance = null;

    private SenderRouter() {
    }

    public static SenderRouter getInstance() {
        if (instance == null) {
            synchronized (SenderRouter.class) {
                if (instance == null) {
                    instance = new SenderRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Categories 0 and 2 share the default wrapper, 3 goes to the group wrapper and 4 to the sub
     * wrapper. Any other category gets the unsupported wrapper, whose methods report error -1 or
     * return null.
     */
    private SenderWrapper selectSender(int groupChatType) {
        switch (ConversationUtils.getGroupChatCategory(groupChatType)) {
            case 0:
            case 2:
                return new DefaultSenderWrapper();
            case 3:
                return new GroupSenderWrapper();
            case 4:
                return new SubSenderWrapper();
            default:
                return new UnsupportedSenderWrapper();
        }
    }

    @Override
    public RemoteData toRemoteData(XMessage msg) {
        // msg must be non-null, since its chat type is read before dispatch; unsupported
        // categories yield null.
        SenderWrapper wrapper = selectSender(msg.getGroupChatType());
        return wrapper.toRemoteData(msg);
    }

    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack back) {
        // A null message is reported as error -1 with "param is null" instead of reaching a
        // wrapper.
        if(message==null) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        SenderWrapper wrapper = selectSender(message.getGroupChatType());
        wrapper.revokeMessage(message, nickName, back);
    }

    @Override
    public void sendNotice(String groupId,int chatType ,String messageId, IMCallBack back) {
        // Routing uses the chatType argument, not anything looked up from groupId.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(messageId)) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        SenderWrapper wrapper = selectSender(chatType);
        wrapper.sendNotice(groupId,chatType, messageId,back);
    }

    @Override
    public void reportSeq(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        // A null or empty list fails at once with error -1, and nothing is sent.
        if(reportSeqParamsList==null|| reportSeqParamsList.size()<=0) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }

        // 按 groupChatType 分组后分别发送
        Map<Integer, List<XReportSeq>> map = new HashMap<>();
        // Example: entries A and C with type 1 and B with type 5 give {1: [A, C], 5: [B]}, so two
        // requests go out and back may be called twice, in HashMap key order.
        for(XReportSeq r:reportSeqParamsList) {
            if(map.containsKey(r.getGroupChatType())) {
                List<XReportSeq> l = map.get(r.getGroupChatType());
                l.add(r);
                map.put(r.getGroupChatType(),l);
            }else {
                List<XReportSeq> l = new ArrayList<>();
                l.add(r);
                map.put(r.getGroupChatType(),l);
            }
        }

        for(int type : map.keySet()) {
            SenderWrapper wrapper = selectSender(type);
            wrapper.reportSeq(map.get(type),back);
        }
    }

    @Override
    public void reportSeqStatus(List<XReportSeq> reportSeqParamsList, IMCallBack back) {
        if (reportSeqParamsList == null || reportSeqParamsList.size() <= 0) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }

        // Same grouping as reportSeq; each group is sent as a separate status request.
        Map<Integer, List<XReportSeq>> map = new HashMap<>();
        for (XReportSeq r : reportSeqParamsList) {
            if (map.containsKey(r.getGroupChatType())) {
                List<XReportSeq> l = map.get(r.getGroupChatType());
                l.add(r);
                map.put(r.getGroupChatType(), l);
            } else {
                List<XReportSeq> l = new ArrayList<>();
                l.add(r);
                map.put(r.getGroupChatType(), l);
            }
        }

        for (int type : map.keySet()) {
            SenderWrapper wrapper = selectSender(type);
            wrapper.reportSeqStatus(map.get(type), back);
        }
    }

    @Override
    public void reportSeqExtra(List<XReportSeq> reportSeqParamsList, IMCallBack back){
        // Unlike the other report methods, a null or empty list returns without calling back.
        if(reportSeqParamsList==null|| reportSeqParamsList.size()<=0) {
            return;
        }

        Map<Integer, List<XReportSeq>> map = new HashMap<>();
        for(XReportSeq r:reportSeqParamsList) {
            if(map.containsKey(r.getGroupChatType())) {
                List<XReportSeq> l = map.get(r.getGroupChatType());
                l.add(r);
                map.put(r.getGroupChatType(),l);
            }else {
                List<XReportSeq> l = new ArrayList<>();
                l.add(r);
                map.put(r.getGroupChatType(),l);
            }
        }

        for(int type : map.keySet()) {
            SenderWrapper wrapper = selectSender(type);
            wrapper.reportSeqExtra(map.get(type),back);
        }
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        // Routing uses the bean's own group chat type.
        if(bean==null) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        SenderWrapper wrapper = selectSender(bean.getGroupChatType());
        wrapper.reportRead(bean, back);
    }
}
