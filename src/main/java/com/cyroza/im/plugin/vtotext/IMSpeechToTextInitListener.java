package com.cyroza.im.plugin.vtotext;

/**
 * IMSpeechToTextInitListener
 */
public interface IMSpeechToTextInitListener {
    /**
     * 异步操作返回函数
     *
     * @param code 错误码
     */
    void onInit(int code);
}
