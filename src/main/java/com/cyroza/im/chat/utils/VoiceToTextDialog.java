/*
 * Shows a bottom dialog that turns a voice message into text through the voice-to-text plugin from
 * IMPluginManager. If the message already carries attached text, that text is shown and
 * recognition is cancelled. Otherwise the audio file is decoded to PCM chunks by AudioDecodeUtil
 * and written into the recognizer. Partial results arrive through speechListener, are merged by
 * their sn key and shown as they grow. On the last result the text is stored on the message, which
 * is then marked read through ImManager. One shared instance is used, and its view fields always
 * point at the most recently shown dialog.
 */
package com.cyroza.im.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceToTextDialog {
    private String tag = getClass().getSimpleName();
    private static VoiceToTextDialog instance;
    /**
     * Set on each decode run and released once decoding completes.
     */
    private AudioDecodeUtil audioDecoder;
    /**
     * The message whose text is being recognized. The final result is written back to it.
     */
    private XMessage message;
    /**
     * Keyed by each result's sn value. Insertion order keeps the joined text in arrival order, and
     * a repeated sn replaces its earlier text in place.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    // 识别成功
    private TextView contentView;
    private TextView cancelView;

    // 语音识别中变文字提示
    private RelativeLayout loadingLayout;
    // 语音识别到文字后，提示语音下方控件
    private RelativeLayout containerLayout;
    // 没有识别到文字时，提示语音下方控件
    private RelativeLayout errorLayout;

    private VoiceToTextDialog() {
    }

    public static VoiceToTextDialog getInstance() {
        if (instance == null) {
            synchronized (VoiceToTextDialog.class) {
                if (instance == null) {
                    instance = new VoiceToTextDialog();
                }
            }
        }

        return instance;
    }

    /**
     * Destroys the plugin's recognizer if a plugin is registered, and does nothing otherwise.
     */
    public void destroy2() {
        if (null != IMPluginManager.getInstance().getVoiceToTextPlugin()) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().destroy();
        }
    }

    public void showVoiceToText(final Context context, final String fpath, final XMessage message) {

        // Without a plugin no dialog is shown at all.
        if (null == IMPluginManager.getInstance().getVoiceToTextPlugin()) return;
        // Clears results from a previous message so they are not joined into this one.
        resultMap.clear();

        IMPluginManager.getInstance().getVoiceToTextPlugin().createRecognizer(context, null);
        IMPluginManager.getInstance().getVoiceToTextPlugin().setParam4VMsgToText(fpath);
        IMPluginManager.getInstance().getVoiceToTextPlugin().startListening(speechListener);

        this.message = message;

        final Dialog dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View view = View.inflate(context, R.layout.im_chat_preview_message_voice_to_text_layout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping outside the text does nothing while the loading layout is visible, so
                // the dialog cannot be closed mid-recognition this way.
                if (loadingLayout.getVisibility() != View.VISIBLE) {
                    dialog.dismiss();
                }
            }
        });

        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_message_loading);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rl_message_container);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_message_error);

        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();

        // Reuses text saved by an earlier recognition of this message instead of recognizing it
        // again.
        if (null != this.message && !TextUtils.isEmpty(this.message.getAttachContent())) {
            loadingLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            contentView.setText(message.getAttachContent());
            IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
        } else {
            // The start result is kept in startCode. Audio is only decoded and fed in when the
            // plugin reports SUCCESS.
            startCode = IMPluginManager.getInstance().getVoiceToTextPlugin().startListening(speechListener);
            if (startCode == IMPluginManager.getInstance().getVoiceToTextPlugin().SUCCESS()) {
                startAudioDecode(fpath);
            }
        }

    }

    int startCode = 0;

    /**
     * Feeds the decoded audio to the recognizer that startListening has already opened, so it must
     * run after listening has started.
     */
    private void startAudioDecode(String fpath) {
        audioDecoder = AudioDecodeUtil.getInstance();
        audioDecoder.setPath(fpath);
        audioDecoder.prepare();
        audioDecoder.addOnCompleteListener(new AudioDecodeUtil.OnCompleteListener() {
            @Override
            public void completed(ArrayList<byte[]> pcms) {
                // Every PCM chunk is written in order, then stopListening signals the end of the
                // audio. A null result cancels recognition instead.
                if (null != pcms) {
                    for (byte[] b : pcms) {
                        IMPluginManager.getInstance().getVoiceToTextPlugin().writeAudio(b, 0, b.length);
                    }
                    IMPluginManager.getInstance().getVoiceToTextPlugin().stopListening();
                } else {
                    IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
                }
                // The decoder is released on both the success and the failure branch.
                audioDecoder.release();
            }
        });
        audioDecoder.start();
    }

    /**
     * Callbacks update the view fields of the most recent dialog. Only errors and results change
     * the UI.
     */
    IMSpeechToTextListener speechListener = new IMSpeechToTextListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onError(int errorCode) {
            // Logs a recognition error, then swaps the loading view for the error view.
            LogUtils.logDebug(tag, "识别错误");
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String result, boolean isLast) {
            handleRecognizedText(result, isLast);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
    };

    /**
     * Each result is parsed, stored under its sn and then all stored texts are joined. For
     * example, results with sn 1 "你" and sn 2 "好" display as "你好".
     */
    private void handleRecognizedText(String recognizerResult, boolean flag) {
        String text = parseRecognizedWords(recognizerResult);
        // If the result is not valid JSON, sn stays null and the result is stored under the null
        // key. A result without an sn gets an empty string from optString.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult);
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        StringBuilder sb = new StringBuilder();
        for (String s : resultMap.keySet()) {
            sb.append(resultMap.get(s));
        }
        // The UI changes only once some non-empty text has been recognized.
        if (!TextUtils.isEmpty(sb.toString())) {
            contentView.setText(sb.toString());
            loadingLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);

            // Only the last result saves the joined text onto the message and marks it read. A
            // later show of the same message then takes the cached branch.
            if (flag) {
                message.setAttachContent(sb.toString());
                ImManager.getInstance().markMessageRead(message);
            }
        }

    }

    /**
     * Joins the first candidate word ("w" in the first element of "cw") of each entry in the "ws"
     * array. For example, {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab".
     */
    private String parseRecognizedWords(String recognizerResult) {
        StringBuilder resultBuffer = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(recognizerResult);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                resultBuffer.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBuffer.toString();
    }

}
