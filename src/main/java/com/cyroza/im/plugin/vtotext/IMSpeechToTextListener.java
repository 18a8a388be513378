package com.cyroza.im.plugin.vtotext;

/**
 * IMSpeechToTextListener
 */
public interface IMSpeechToTextListener {
    /**
     * 音量发送变化时回调此方法
     *
     * @param volume 音量
     * @param bytes 数据
     */
    void onVolumeChanged(int volume, byte[] bytes);

    /**
     * 开始录音
     */
    void onBeginOfSpeech();

    /**
     * 结束录音
     */
    void onEndOfSpeech();

    /**
     * 会话发生错误回调接口
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 会话返回结果
     * @param result 结果
     * @param isLast 是否是最终结果
     */
    void onResult(String result,boolean isLast);


}
