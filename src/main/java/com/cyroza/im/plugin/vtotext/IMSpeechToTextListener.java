package com.cyroza.im.plugin.vtotext;

/**
 * IMSpeechToTextListener
 */
public interface IMSpeechToTextListener {
    /**
     * 音量发送变化时回调此方法
     *
     * @param i    音量
     * @param bytes 数据
     */
    void onVolumeChanged(int i, byte[] bytes);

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
     * @param i 错误码
     */
    void onError(int i);

    /**
     * 会话返回结果
     * @param s 结果
     * @param b 是否是最终结果
     */
    void onResult(String s,boolean b);


}
