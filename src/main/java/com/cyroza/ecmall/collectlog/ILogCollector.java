package com.cyroza.ecmall.collectlog;

import android.content.Context;

/** Collects the app's logs and uploads them, reporting to the result. */
public interface ILogCollector {
    void collectLog(Context context, ICollectLogResult result);
}
