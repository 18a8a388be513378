package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.PullConversionResult;

/**
 * Result of pulling the conversation list.
 */
public interface PullDataCallback {
    void onSuccess(PullConversionResult result);

    void failure(Throwable throwable);
}
