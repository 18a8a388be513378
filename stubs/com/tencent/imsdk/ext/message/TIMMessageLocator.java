// Stand-in for the IM SDK, which no registry serves: where a message stands in its conversation.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private final long seq;
    private final long timestamp;

    public TIMMessageLocator(long seq, long timestamp) {
        this.seq = seq;
        this.timestamp = timestamp;
    }

    public long getSeq() {
        return seq;
    }

    /** Milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}
