/*
 * Holds a bounded buffer of remote data for one request id: offer keeps only items whose sub type
 * equals that id and drops the oldest when full, while poll waits up to a timeout for the next
 * item. close unregisters the queue from its QueueManager once.
 */
package com.cyroza.im.manager.sender.queue;

import com.cyroza.im.data.RemoteData;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 *  消息流水队列
 */

public class MessageQueue {

    private QueueManager manager;
    private ArrayBlockingQueue<RemoteData> queue;

    private int type = -1;

    private boolean closed = false;

    public MessageQueue(QueueManager manager, int type) {
        this.manager = manager;
        this.type = type;
        // Capacity is 200, so a 201st matching item evicts the head in offer.
        queue = new ArrayBlockingQueue<>(200);
    }

    public int getType() {
        return type;
    }

    public RemoteData poll(long timeout) {
        try {
            return queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void offer(RemoteData data) {
        if (data == null) {
            return;
        }
        if(type == data.getSubType()) {
            // 队列满时丢弃最旧的数据
            while (!queue.offer(data)) {
                queue.poll();
            }
        }
    }

    public void close() {
        if(!closed) {
            closed = true;
            manager.removeQueue(this);
        }
    }
}
