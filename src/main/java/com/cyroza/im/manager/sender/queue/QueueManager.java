/*
 * Lazily created singleton registry of MessageQueue instances, backed by a concurrent queue so
 * they can be iterated while queues are added or closed; createQueue registers a new queue and
 * MessageQueue.close removes it.
 */
package com.cyroza.im.manager.sender.queue;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *  消息流水队列管理
 */


public class QueueManager {

    private Collection<MessageQueue> queues = new ConcurrentLinkedQueue<>();

    private static QueueManager instance;

    private QueueManager(){
    }

    public static synchronized QueueManager getInstance() {
        if(null == instance) {
            instance = new QueueManager();
        }
        return instance;
    }

    public MessageQueue createQueue(int key) {
        MessageQueue queue = new MessageQueue(QueueManager.this, key);
        queues.add(queue);
        return queue;
    }

    public void removeQueue(MessageQueue queue) {
        queues.remove(queue);
    }

    public Collection<MessageQueue> getQueues() {
        // Returns the live collection, not a copy.
        return queues;
    }
}
