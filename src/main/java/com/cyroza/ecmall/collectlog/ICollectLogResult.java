package com.cyroza.ecmall.collectlog;

/** The outcome of collecting and uploading the logs. */
public interface ICollectLogResult {
    void collectSuccess();

    void collectFailed(String error);
}
