package com.cyroza.ecmall.zhibobus.zhubo;

import android.content.Context;
import android.os.Bundle;

/**
 * The parameter is named activity but typed Context, so any Context is accepted.
 */
public interface ZhuBoInitCallback {

    /**
     * @param activity Activity
     * @param bundle   参数
     */
    void onClose(Context activity, Bundle bundle);
}
