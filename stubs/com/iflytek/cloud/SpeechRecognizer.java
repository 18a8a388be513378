/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: called
 * members only. Its cloud recognizer cannot be had, so recognition never starts and reports
 * "no network" (20001).
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The code startListening answers: the cloud engine is not reachable. */
    private static final int ERROR_NO_NETWORK = 20001;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /** Creates the recognizer and reports a successful init (0). */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /** "params" with null clears all parameters, as the SDK does. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        return ERROR_NO_NETWORK;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return ERROR_NO_NETWORK;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }
}
