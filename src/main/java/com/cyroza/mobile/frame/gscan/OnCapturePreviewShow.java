/*
 * Called with the scan screen's title and function containers to fill.
 */
package com.cyroza.mobile.frame.gscan;

import android.view.ViewGroup;

/**
 * 扫码页面自定义标题栏与功能区：设置后 CaptureActivity 不再添加默认的标题与功能按钮
 */
public interface OnCapturePreviewShow {

    void onCaptureViewShow(ViewGroup titleLayout, ViewGroup functionLayout);
}
