package com.cyroza.im.plugin.vtotext;

import android.content.Context;

/**
 * IMVoiceToTextPlugin 语音转文字功能
 */
public interface IMVoiceToTextPlugin {
    /**
     * 初始化业务引擎
     * @param context
     * @param appid 开发者应用appid
     */
    void initSDK(Context context, String appid);

    /**
     * 创建识别实例
     *
     * @param initListener
     */
    void createRecognizer(Context context, IMSpeechToTextInitListener initListener);

    /**
     * 判断是否存在实例
     * @return
     */
    boolean isRecognizer();

    /**
     * 设置语音转文字的参数
     * @param path
     */
    void setParam4VMsgToText(String path);

    /**
     * 设置听写控件的参数
     */
    void setParam4SpeechToText();


    /**
     * 开始进行语音识别
     *
     * @param recognizerListener 识别回调监听接口
     */
    int startListening(IMSpeechToTextListener recognizerListener);

    /**
     * 写入语音流
     *
     * @param audio  音频文件
     * @param offset 偏移
     * @param len    缓冲区大小
     */
    void writeAudio(byte[] audio, int offset, int len);

    /**
     * 停止监听
     */
    void stopListening();

    /**
     * 取消本次语音识别会话
     */
    void cancel();

    /**
     * 关闭识别引擎
     */
    void destroy();

    /**
     * @return 0 成功
     */
    int SUCCESS();

    /**
     * @return 10118 没有音频数据
     */
    int MSP_ERROR_NO_DATA();

    /*个性化错误码*/
    /**
     * @return 20001 无网络错误
     */
    int ERROR_NO_NETWORK();

    /**
     * @return 20006 录音失败
     */
    int ERROR_AUDIO_RECORD();

}
