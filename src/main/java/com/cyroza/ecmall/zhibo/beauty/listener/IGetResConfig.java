/*
 * Supplies the beauty SDK's primary color as a string, using a Context.
 */
package com.cyroza.ecmall.zhibo.beauty.listener;

import android.content.Context;

/**
 * 返回美颜SDK资源文件配置
 */
public interface IGetResConfig {

    String getPrimaryColor(Context context);
}
