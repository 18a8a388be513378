/*
 * Externally supplied theme colour, returned as a string rather than an int.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import android.content.Context;

/**
 *
 * 由外部接入的文本提供者
 */
public interface ZhuBoTextProvider {

    String getThemeColor(Context context);

}
