package com.cyroza.im.filemanager.fileconnect.collector;

import com.cyroza.im.data.RemoteData;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the file server's reply to one request: it keeps the replies whose trace id (the
 * sub type) matches the request's.
 */
public class PacketCollector {

    private final int traceId;
    private final PacketCollectorManager manager;
    private final LinkedBlockingQueue<RemoteData> replies = new LinkedBlockingQueue<>();

    PacketCollector(int traceId, PacketCollectorManager manager) {
        this.traceId = traceId;
        this.manager = manager;
    }

    public void processPacket(RemoteData packet) {
        if (packet != null && packet.getSubType() == traceId) {
            replies.offer(packet);
        }
    }

    /** The reply, or null when none came within the time. */
    public RemoteData poll(long timeoutMillis) throws InterruptedException {
        return replies.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void close() {
        manager.remove(this);
    }
}
