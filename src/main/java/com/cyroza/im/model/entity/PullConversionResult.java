package com.cyroza.im.model.entity;

/**
 * Result of one page of the conversation list pull. The server's hasNextPage "N" marks the last
 * page.
 */
public class PullConversionResult {
    private final boolean lastPage;

    public PullConversionResult(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isHasNextPage() {
        return !lastPage;
    }
}
