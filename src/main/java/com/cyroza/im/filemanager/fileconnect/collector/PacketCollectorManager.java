/*
 * Keeps one process-wide list of PacketCollector objects. createCollector registers a collector
 * for a trace id, and the collector's close removes it through remove. The list is copy-on-write,
 * so getCollectors can run while collectors come and go; it returns a separate snapshot.
 */
package com.cyroza.im.filemanager.fileconnect.collector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The collectors of the file requests still waiting for a reply.
 */
public class PacketCollectorManager {

    private static final PacketCollectorManager INSTANCE = new PacketCollectorManager();

    private final List<PacketCollector> collectors = new CopyOnWriteArrayList<>();

    public static PacketCollectorManager getInstance() {
        return INSTANCE;
    }

    public PacketCollector createCollector(int traceId) {
        PacketCollector collector = new PacketCollector(traceId, this);
        collectors.add(collector);
        return collector;
    }

    public List<PacketCollector> getCollectors() {
        return new ArrayList<>(collectors);
    }

    void remove(PacketCollector collector) {
        collectors.remove(collector);
    }
}
