/*
 * The getters read one shared scan configuration. Builder holds that same object, not a copy, so
 * build returns the shared instance and a later builder's callback replaces an earlier one.
 */
package com.cyroza.mobile.frame.gscan;

import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;

/**
 * 扫码配置：识别结果回调、取景框下的提示文字、自定义标题与功能区。进程内一份，Builder 直接写入它
 */
public class ZxingConfiguration {

    private static final ZxingConfiguration CONFIG = new ZxingConfiguration();

    /**
     * Null until a builder sets it.
     */
    private DecodeCallback resultCallback;
    private String tipText;
    private OnCapturePreviewShow onCapturePreviewShow;

    public static ZxingConfiguration getConfig() {
        return CONFIG;
    }

    /**
     * Private, so CONFIG is the only instance.
     */
    private ZxingConfiguration() {
    }

    public DecodeCallback getResultCallback() {
        return resultCallback;
    }

    /** Null or empty shows the default status text. */
    public String getTipText() {
        return tipText;
    }

    public OnCapturePreviewShow getOnCapturePreviewShow() {
        return onCapturePreviewShow;
    }

    public static class Builder {
        private final ZxingConfiguration config = getConfig();

        public Builder addResultCallback(DecodeCallback callback) {
            config.resultCallback = callback;
            return this;
        }

        public ZxingConfiguration build() {
            return config;
        }
    }
}
