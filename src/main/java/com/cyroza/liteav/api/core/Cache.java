package com.cyroza.liteav.api.core;

/**
 * A store of answers by cache key; the player's queue is made without one (null), so a request's
 * entry, when it has one, only adds the conditional headers (etag, lastModified).
 */
public interface Cache {

    /** An answer kept: its tag and its last change (ms). */
    class Entry {
        public String etag;
        public long lastModified;
    }
}
