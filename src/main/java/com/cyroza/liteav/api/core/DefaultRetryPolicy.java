/*
 * Counts failed attempts and grows the timeout after each one. retry throws the given error once
 * the count passes maxRetries; otherwise it returns and the caller tries again.
 */
package com.cyroza.liteav.api.core;

/**
 * 失败重试的默认实现
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /** 每次请求超时的时间，该时间会随着尝试的数量而增长 */
    private int currentTimeoutMs;
    /** 当前重试的次数 */
    private int attemptCount;
    /** 最大重试次数 */
    private final int maxRetries;
    /** 请求超时乘数 */
    private final float backoffMultiplier;

    /** 默认请求的超时时间（ms）:500 ms */
    /** 默认重试次数: 3 次 */
    /** 默认超时时间乘数: 1 */
    public DefaultRetryPolicy() {
        this(500, 3, 1);
    }

    /**
     * @param initialTimeoutMs 初始化超时时间
     * @param maxRetries 最大重试次数
     * @param backoffMultiplier 超时时间即 currentTimeoutMs += (currentTimeoutMs * backoffMultiplier)
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * 返回当前的超时时间
     */
    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * 增加重试次数和超时时间，如果超过最大重试次数则抛出错误
     */
    @Override
    public void retry(NetError error) throws NetError {
        attemptCount++;
        // The float product is truncated back to int. With the defaults the timeout doubles: 500,
        // 1000, 2000, 4000.
        currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);
        // The count and timeout are updated before the check, so even the failure that throws
        // still grows them.
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    /**
     * 是否还可以再进行请求，直接查看请求次数知否达到最大值即可
     */
    protected boolean hasAttemptRemaining() {
        // Uses <=, so maxRetries 0 allows no retry: the first failure makes the count 1 and
        // throws.
        return attemptCount <= maxRetries;
    }
}
