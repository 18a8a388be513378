package com.cyroza.ecmall.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.frame.config.FrameConfig;

/**
 * @moduler 支持https的ProgressTask
 */
public abstract class HttpsTask<T> extends ProgressTask<T> {

    public HttpsTask(Context context) {
        super(context);
    }

    public HttpsTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    public HttpsTask(Context context, boolean isShowProgress, boolean isShowErrMsg) {
        super(context, isShowProgress, isShowErrMsg);
    }

    @Override
    protected String getUrl(String url) {
        if (FrameConfig.useHttpsConfig) {
            // With the config switch on, HTTPS needs httpsEnabled true and httpsDisabled false,
            // and then either no plain HTTP support or a forced task. With the switch off, only
            // the last condition counts.
            if (FrameConfig.httpsEnabled && !FrameConfig.httpsDisabled && (!GlobalApplication_.isSupportedHttp || isForceHttps())) {
                // The flag is set even when url is empty or already uses https.
                isSupportedHttps = true;
                if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                    url = url.replace("http://", "https://");
                }
            }
        } else {
            if (!GlobalApplication_.isSupportedHttp || isForceHttps()) {
                isSupportedHttps = true;
                if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                    url = url.replace("http://", "https://");
                }
            }
        }
        return url;
    }

    public boolean isForceHttps() {
        return false;
    }
}
