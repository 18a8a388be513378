/*
 * Wraps the iFlytek SpeechRecognizer behind IMVoiceToTextPlugin, and every method shares the one
 * recognizer held in mSRecognizer. Callers call initSDK, then createRecognizer, then one of the
 * setParam methods, then startListening. A file-based session can be fed with writeAudio, and the
 * session ends with stopListening or cancel, while destroy releases the engine. Before
 * createRecognizer or after destroy, every call that uses the recognizer does nothing, and
 * startListening returns -1. Library callbacks are passed to the caller's listener only when that
 * listener is non-null, so a null listener just drops events.
 */
package com.cyroza.im.plugin.vtotext;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class IMVoiceToTextPluginImpl implements IMVoiceToTextPlugin {
    public static final String TAG = "ChatVoiceToTexPlugin";
    /**
     * Null until createRecognizer stores an instance, and set back to null by destroy; each null
     * check below relies on this.
     */
    private SpeechRecognizer mSRecognizer;

    @Override
    public void initSDK(Context context, String appid) {
        // The format builds the key=value string the utility expects; for example, appid "abc"
        // gives "appid=abc".
        SpeechUtility.createUtility(context, String.format("%s=%s", "appid", appid));
    }


    @Override
    public void createRecognizer(Context context, IMSpeechToTextInitListener initListener) {
        // The recognizer is assigned at once, while its init result comes later through onInit, so
        // the init code may arrive after this method returns.
        mSRecognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (initListener != null) {
                    initListener.onInit(code);
                }
            }
        });
    }

    @Override
    public boolean isRecognizer() {
        // True from createRecognizer until destroy clears the field.
        return mSRecognizer != null ? true : false;
    }

    @Override
    public void setParam4VMsgToText(String path) {
        if (mSRecognizer == null) {
            return;
        }
        // Sets three parameters for recognizing a stored voice message found at path, at a sample
        // rate of 8000.
        mSRecognizer.setParameter("audio_source", "-1");
        mSRecognizer.setParameter("sample_rate", "8000");
        mSRecognizer.setParameter("asr_source_path", path);
    }

    @Override
    public void setParam4SpeechToText() {
        if (mSRecognizer == null) {
            return;
        }
        //清空参数
        mSRecognizer.setParameter("params", null);
        //设置识别引擎
        mSRecognizer.setParameter("engine_type", "cloud");
        //设置返回结果格式
        mSRecognizer.setParameter("result_type", "json");
        //获取语言代码
        String language = "mandarin";
        if (language.equals("en_us")) {
            //设置语言
            mSRecognizer.setParameter("language", "en_us");
        } else {
            // 设置语言
            mSRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            mSRecognizer.setParameter("accent", "mandarin");
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSRecognizer.setParameter("vad_bos", 10000 + "");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音，范围{0~10000}
        mSRecognizer.setParameter("vad_eos", 10000 + "");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSRecognizer.setParameter("asr_ptt", "1");
    }

    @Override
    public int startListening(final IMSpeechToTextListener listener) {
        // Returns -1 when there is no recognizer; otherwise it returns the library's own code,
        // which the caller can compare with SUCCESS().
        return mSRecognizer != null ? mSRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                if (listener != null) {
                    listener.onVolumeChanged(volume, bytes);
                }
            }

            @Override
            public void onBeginOfSpeech() {
                if (listener != null) {
                    listener.onBeginOfSpeech();
                }
            }

            @Override
            public void onEndOfSpeech() {
                if (listener != null) {
                    listener.onEndOfSpeech();
                }
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Only the raw result string is passed on, which is JSON under
                // setParam4SpeechToText. The flag isLast marks the last result of the session.
                if (listener != null) {
                    listener.onResult(recognizerResult.getResultString(), isLast);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (listener != null) {
                    // Only the numeric code is passed on, so callers match it against values such
                    // as MSP_ERROR_NO_DATA() or ERROR_NO_NETWORK().
                    listener.onError(speechError.getErrorCode());

                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        }) : -1;
    }

    @Override
    public void writeAudio(byte[] audio, int offset, int len) {
        if (mSRecognizer != null) {
            mSRecognizer.writeAudio(audio, offset, len);
        }

    }

    @Override
    public void stopListening() {
        if (mSRecognizer != null) {
            mSRecognizer.stopListening();
        }
    }

    @Override
    public void cancel() {
        if (mSRecognizer != null) {
            mSRecognizer.cancel();
        }
    }

    @Override
    public void destroy() {
        if (mSRecognizer != null) {
            mSRecognizer.destroy();
            // Clearing the field makes isRecognizer false and turns later calls into no-ops until
            // createRecognizer runs again.
            mSRecognizer = null;
        }
    }

    /**
     * These codes are methods, so callers can test startListening and onError results without
     * touching iFlytek classes.
     */
    @Override
    public int SUCCESS() {
        return 0;
    }

    @Override
    public int MSP_ERROR_NO_DATA() {
        return 10118;
    }

    @Override
    public int ERROR_NO_NETWORK() {
        return 20001;
    }

    @Override
    public int ERROR_AUDIO_RECORD() {
        return 20006;
    }
}
