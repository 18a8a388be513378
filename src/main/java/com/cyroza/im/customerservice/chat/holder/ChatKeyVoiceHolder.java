/*
 * Turns speech into text for an EditText owned by the caller, through the speech-to-text plugin
 * from IMPluginManager. The constructor asks the plugin for a recognizer, and a weakly held init
 * listener configures it on success. The start button toggles between startRecording and
 * stopRecording, guarded by the recording flag, while speechListener appends each parsed result to
 * the EditText and to recognizedText. The whole EditText text is posted as a SendTextEvent, and
 * both are then cleared, when a result is exactly "。" or when the user taps while recording.
 * release cancels and destroys the recognizer and calls the volume view's onDestory.
 */
package com.cyroza.im.customerservice.chat.holder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.holder.base.BaseHolder2;
import com.cyroza.im.customerservice.chat.holder.util.SpeechResultParser;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.AudioVelocityView;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextInitListener;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 文字键输入语音输入布局holder
 */

public class ChatKeyVoiceHolder extends BaseHolder2<String> implements View.OnClickListener {

    /**
     * 输入框
     */
    private EditText inputEditText;

    /**
     * 是否正在录制语音中的标识
     */
    private boolean recording = false;

    /**
     * Toast 提示
     */
    private Toast toast;

    /**
     * 语音开启标识
     */
    private boolean voiceEnabled = false;

    /**
     * 语音输入首次标题展示
     */
    private TextView titleView;

    /**
     * Its label doubles as state: it reads as a start or retry prompt when idle and as a "done"
     * prompt while listening, and every click goes to onClick.
     */
    private TextView startVoiceView;

    /**
     * 语音识别输出内容
     */
    private String recognizedText="";

    /**
     * 音量变化动画控件
     */
    private AudioVelocityView audioVelocityView;

    /**
     * 话筒图片资源
     */
    private ImageView audioImageView;

    /**
     * 语音文字转换功能回调接口
     */
    private IMSpeechToTextListener speechListener = new IMSpeechToTextListener() {

        /**
         *	音量值因引擎而异，通常在0~30之间，为音频数据的瞬时能量的计算。
         *	volume - 音量值
         * data - 音频数据
         */
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // A silent reading is replaced so the animation keeps moving: Math.random() lies in
            // [0, 1), so (r + 1) × 1.2 lies in [1.2, 2.4) and casts to 1 or 2.
            if (volume == 0){
                volume = (int) ((Math.random() + 1) * 1.2);
            }
            // Scales the typical 0–30 range to roughly 0–1; volume 15 gives 0.5, and values above
            // 30 give more than 1.
            float currentVolume = (float) volume/30;
            audioVelocityView.start(currentVolume);
        }

        @Override
        public void onBeginOfSpeech() {
            titleView.setText("请说话");
            startVoiceView.setText("说完了");
            LogUtils.logError("ChatKeyVoiceHolder","监听开始");
            //音频的图片不显示
            audioImageView.setVisibility(View.GONE);
            // The no-data and no-network error branches swap these two views back.
            audioVelocityView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.logError("ChatKeyVoiceHolder","监听结束");
            // Only the flag is cleared and the label is left as it is, so the next click goes to
            // startRecording and starts a new session instead of sending the text.
            recording = false;
        }

        @Override
        public void onResult(String result, boolean isLast) {
            LogUtils.logError("ChatKeyVoiceHolder","得到结果"+(result==null?"":result));
            if(result==null ||TextUtils.isEmpty(result)){
                return;
            }
            //判别当前inputEditText是否有文字输入
            String currentInput="";
            // Reads what is already in the box so recognition appends rather than overwrites. With
            // "ab" typed and a parsed result "c", the box becomes "abc", while recognizedText
            // tracks only the recognized part.
            if(inputEditText.getText()!=null && !TextUtils.isEmpty(inputEditText.getText().toString())){
                currentInput=inputEditText.getText().toString();
            }
            String repsons = SpeechResultParser.parse(result);
            inputEditText.setText(currentInput+repsons);
            recognizedText=recognizedText+repsons;
            Editable editable= inputEditText.getText();
            // Places the cursor after the appended text. The check below compares exactly, so only
            // a result that parses to a lone full stop triggers sending; a fragment that merely
            // ends with one does not.
            Selection.setSelection(editable,editable.length());
            //当识别的文字带有标点符号“。”，则直接去发送
            if("。".equals(repsons)){
                titleView.setText("请说话");
                startVoiceView.setText("重新说");
                if(inputEditText==null || inputEditText.getText()==null || TextUtils.isEmpty(inputEditText.getText().toString())
                        || TextUtils.isEmpty(recognizedText)){
                    return;
                }
                String content = inputEditText.getText().toString();
                //完整识别语句，则直接发布，发布成功后，清空文字编辑框
                EventProxy.getDefault().post(new SendTextEvent(content));
                //打开输入框
                EmoticonsKeyboardUtils.openSoftKeyboard(inputEditText);
                // Both are cleared so the next sentence starts from an empty box and a fresh
                // recognized text.
                recognizedText="";
                inputEditText.setText("");
            }
        }

        @Override
        public void onError(int errorCode) {
            // The flag is cleared first so that, whatever the code, the next click restarts
            // recognition.
            recording = false;
            //如未识别，则可以重新识别
            startVoiceView.setText("开始语音");
            LogUtils.logError("ChatKeyVoiceHolder","错误"+errorCode);
            // A recording error starts a permission request whose grant callback calls
            // startRecording again. Only the three codes checked here change the title and the
            // views; any other code just resets the button label.
            if(IMPluginManager.getInstance().getVoiceToTextPlugin().ERROR_AUDIO_RECORD() == errorCode){
                requestRecordPermission();
            }else if(errorCode == IMPluginManager.getInstance().getVoiceToTextPlugin().MSP_ERROR_NO_DATA()){
                audioVelocityView.stop();
                titleView.setText("很抱歉 ，没听清");
                startVoiceView.setText("重新说");
                //音频的图片显示，声音的view不显示
                audioImageView.setVisibility(View.VISIBLE);
                audioVelocityView.setVisibility(View.GONE);
            }else if(errorCode == IMPluginManager.getInstance().getVoiceToTextPlugin().ERROR_NO_NETWORK()){
                audioVelocityView.stop();
                titleView.setText("没有网络");
                startVoiceView.setText("重新说");
                //音频的图片显示，声音的view不显示
                audioImageView.setVisibility(View.VISIBLE);
                audioVelocityView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The toast is created once here, and showToast reuses it for every message.
     */
    public ChatKeyVoiceHolder(Context context, EditText editText) {
        super(context);
        this.inputEditText = editText;
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        titleView=getItemView().findViewById(R.id.im_chat_key_title);
        startVoiceView = getItemView().findViewById(R.id.im_chat_key_start_voice);
        if(IMPluginManager.getInstance().getVoiceToTextPlugin()!=null){
            // Recognizer creation is skipped when there is no plugin. The result arrives later in
            // MYSpeechToTextInitListener.onInit, and the plugin is given the application context
            // rather than this holder's context.
            IMPluginManager.getInstance().getVoiceToTextPlugin().createRecognizer(getContext().getApplicationContext(), new MYSpeechToTextInitListener(this));
        }
        startVoiceView.setOnClickListener(this);
        audioVelocityView=getItemView().findViewById(R.id.im_chat_key_audio_view);
        audioImageView = getItemView().findViewById(R.id.im_chat_key_audio_view_img);
    }

    /**
     * 设置语音识别参数
     */
    private void configureSpeech() {
        // Called only from the init listener, after a successful init code.
        if(IMPluginManager.getInstance().getVoiceToTextPlugin()!=null){
            IMPluginManager.getInstance().getVoiceToTextPlugin().setParam4SpeechToText();
        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.im_chat_keyboard_voice_include;
    }

    /**
     * 语音控件产生的内存泄漏处理
     */
    public void release() {

        // Call this when the panel is torn down. cancel runs before destroy, and each part is
        // skipped when its object is null.
        if(IMPluginManager.getInstance().getVoiceToTextPlugin() != null){
            IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
            IMPluginManager.getInstance().getVoiceToTextPlugin().destroy();
        }
        if(audioVelocityView!=null){
            audioVelocityView.onDestory();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // recording picks the branch: while listening, a click stops and sends; otherwise it
        // starts a new session.
        if (recording) {
            //停止录音 并将识别的文字返回
            stopRecording();
            // Sending needs both a non-empty box and text recognized in this session, so text that
            // was only typed stays in the box.
            if(inputEditText!=null && inputEditText.getText()!=null && !TextUtils.isEmpty(inputEditText.getText().toString())
                    && !TextUtils.isEmpty(recognizedText)){
                String content = inputEditText.getText().toString();
                //完整识别语句，则直接发布，发布成功后，清空文字编辑框
                EventProxy.getDefault().post(new SendTextEvent(content));
                //打开输入框
                EmoticonsKeyboardUtils.openSoftKeyboard(inputEditText);
                recognizedText="";
                inputEditText.setText("");
            }
        } else {
            startRecording();
        }
        // Reports the click to the Sensors Analytics auto-track helper after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 停止录制语音
     */
    public void stopRecording(){
        if(IMPluginManager.getInstance().getVoiceToTextPlugin() == null){
            return;
        }

        try{
            // Nothing happens unless the plugin reports a recognizer, and any exception from the
            // plugin is dropped, so a click never fails here.
            if(IMPluginManager.getInstance().getVoiceToTextPlugin().isRecognizer()) {
                recording = false;
                startVoiceView.setText("重新说");
                IMPluginManager.getInstance().getVoiceToTextPlugin().stopListening();
                IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
            }
        }catch (Exception e){
        }
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    /**
     * 语音监听开始
     */
    public  void startRecording() {
        if(IMPluginManager.getInstance().getVoiceToTextPlugin() == null){
            return;
        }

        // Posted to the item view so the start runs on the UI thread after the current click has
        // finished.
        getItemView().post(new Runnable() {
            @Override
            public void run() {
                if(IMPluginManager.getInstance().getVoiceToTextPlugin().isRecognizer()){
                    int ret = IMPluginManager.getInstance().getVoiceToTextPlugin().startListening(speechListener);
                    // recording is set and recognizedText is reset before the return code is
                    // checked; recording is rolled back if startListening did not return the
                    // plugin's SUCCESS code.
                    recording=true;
                    recognizedText="";
                    if (ret != IMPluginManager.getInstance().getVoiceToTextPlugin().SUCCESS()) {
                        recording=false;
                        showToast("语义理解失败,错误码:" + ret);
                    }else{
                        startVoiceView.setText("说完了");
                    }
                }else{
                    showToast("语音初始化失败！");
                }
            }
        });

    }

    /**
     * 显示toast提示信息
     * @param msg 提示内容
     */
    private void showToast(String msg) {
        // Reuses the single toast from the constructor.
        toast.setText(msg);
        toast.show();
    }

    /**
     * 申请录音权限
     */
    private void requestRecordPermission() {
        // Requests only RECORD_AUDIO. A grant retries startRecording, while a result of -1, which
        // is PackageManager.PERMISSION_DENIED, shows the permission library's explanation text;
        // the settings callback does nothing.
        PermissionItem[] permissionItems = {new PermissionItem(Manifest.permission.RECORD_AUDIO)};
        // 权限申请管理器
        GomePermissionManager session = new GomePermissionManager.Builder(permissionItems)
                // 获取请求授权结果
                .setGomePermissionListener(new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        if (grantResults != null && grantResults.length > 0) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                startRecording();
                            } else if (-1 == grantResults[0]) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO));
                            }
                        }
                    }
                })
                .setGomePermissionSettingListener(new SettingCallback() {
                    @Override
                    public void onGomePermissionSetting() {
                    }
                })
                .builder();
        // 发起权限申请
        session.request(getContext());
    }

    /**
     * Static, and holds the holder weakly, so a plugin that keeps this listener does not keep the
     * holder alive. onInit returns silently once the holder has been collected.
     */
    public static class MYSpeechToTextInitListener implements IMSpeechToTextInitListener{

        /**
         * 弱引用持有holder，避免内存泄漏
         */
        private WeakReference<ChatKeyVoiceHolder> reference;
        public MYSpeechToTextInitListener(ChatKeyVoiceHolder chatKeyVoiceHolder) {
            reference = new WeakReference<>(chatKeyVoiceHolder);
        }

        @Override
        public void onInit(int code) {
            if (reference == null)
                return;
            if (reference.get() == null)
                return;
            Log.d("ChatKeyVoiceHolder", "SpeechRecognizer init() code = " + code);
            // A success code applies the speech parameters; any other code only shows a toast.
            if (code == IMPluginManager.getInstance().getVoiceToTextPlugin().SUCCESS()) {
                reference.get().configureSpeech();
            } else {
                reference.get().showToast("注册语音失败");
            }
        }
    }


}
