/*
 * Sends a request and blocks the calling thread until a reply arrives or the wait ends. The reply
 * comes through a queue from the shared QueueManager, keyed by the request's subType used as a
 * trace id. Replies enter through dispatchResponse, and sendRequest closes its queue before it
 * returns.
 */
package com.cyroza.im.manager.sender;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.manager.sender.queue.MessageQueue;

class DataSender {

    private static volatile DataSender instance = null;
    protected com.cyroza.im.manager.sender.queue.QueueManager pool = null;

    private DataSender() {
        this.pool = com.cyroza.im.manager.sender.queue.QueueManager.getInstance();
    }

    /**
     * Double-checked lazy creation; the volatile field lets other threads see only a fully built
     * instance.
     */
    public static DataSender getInstance() {
        if (instance == null) {
            synchronized (DataSender.class) {
                if (instance == null) {
                    instance = new DataSender();
                }
            }
        }
        return instance;
    }

    /**
     * 发送请求并等待返回
     */
    public RemoteData sendRequest(RemoteData data) {
        int traceId = data.getSubType();
        MessageQueue collector = null;
        RemoteData response = null;
        try {
            //注册回调监听  监听返回命令码
            collector = pool.createQueue(traceId);
            //发送消息
            IMServiceProxy.getInstance().send(data);

            com.cyroza.im.manager.mutils.ImLogger.logDebug("sendRequestMessage  " + data.getSubType() + "data: " + data.getContent() + " type : " + data.getType());

            // The queue is created before the send so a quick reply already has a place to land. A
            // null from poll becomes a reply with status -1 carrying the trace id, so callers
            // never receive null.
            response = collector.poll(20000L);
            if (response == null) {
                response = new RemoteData();
                response.setSubType(traceId);
                response.setStatus(-1);
            }
            return response;
        } catch (Exception e) {
            com.cyroza.im.manager.mutils.ImLogger.logDebugWithThrowable("DataSender-sendRequestMessage Failed to send request or process response:", e);
            if (response == null) {
                response = new RemoteData();
                response.setSubType(traceId);
            }
            // Any exception, including one from createQueue or send, yields status -2.
            // MessageSender treats -1 and -2 alike as resend cases.
            response.setStatus(-2);
            return response;
        } finally {
            if (collector != null) {
                com.cyroza.im.manager.mutils.ImLogger.logDebug("DataSender-Collector canceled" + collector.getType());
                collector.close();
            } else {
                com.cyroza.im.manager.mutils.ImLogger.logDebug("DataSender-Collector is null");
            }
        }
    }

    public void dispatchResponse(RemoteData response) {
        if (response == null) {
            return;
        }
        // No matching by trace id happens in this loop; every open queue is offered the same reply
        // object.
        for (MessageQueue collector : pool.getQueues()) {
            collector.offer(response);
        }
    }

}
