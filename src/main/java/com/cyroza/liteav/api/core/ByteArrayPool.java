package com.cyroza.liteav.api.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * ByteArrayPool is a source and repository of byte[] objects. Its purpose is to supply those buffers to consumers
 * which need to use them for a short period of time and then return them to the pool.
 */
public class ByteArrayPool {
    /** 最近使用的字节数组 */
    private List<byte[]> recentBuffers;
    /** 缓存下所有可用的字节数组 list基于字节数组的大小 */
    private List<byte[]> buffersBySize;
    /** 当前可用的字节数组池的总大小 */
    private int currentPoolSize;
    /** 该字节数组池的大小限制 */
    private final int sizeLimit;

    /** 按字节数组长度升序比较 */
    protected static final Comparator<byte[]> bufferComparator = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Lengths are never negative, so the subtraction cannot overflow.
            return lhs.length - rhs.length;
        }
    };

    /**
     * @param sizeLimit 字节数组池的大小限制
     */
    public ByteArrayPool(int sizeLimit) {
        // One list tracks buffers by recency, the other by size; both start empty.
        recentBuffers = new LinkedList<byte[]>();
        // 64 is an initial capacity, not a limit. The size limit counts bytes across all pooled
        // buffers.
        buffersBySize = new ArrayList<byte[]>(64);
        currentPoolSize = 0;
        this.sizeLimit = sizeLimit;
    }
}
