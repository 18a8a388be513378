/*
 * Plays a chat voice message when its view is clicked, and tracks the playing message through
 * static state shared by all instances: isPlaying, currentPlayListener and currentMessage. onClick
 * stops whatever is playing, then either toggles off the same message or finds the local file and
 * calls playVoice; for a received message whose file is missing, it starts a download instead.
 * playVoice marks the message read, starts a MediaPlayer and registers the proximity sensor, so
 * onSensorChanged can switch between speaker and earpiece. On completion it calls stopPlayVoice
 * and chains to the next queued bean through listenerMap.
 */
package com.cyroza.im.chat.function.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VoicePlayClickListener implements SensorEventListener, View.OnClickListener {

    public interface OnVoiceCompletionListener {
        void onCompletionOrSuspend(ImageView imageView, BaseViewBean mBaseViewBean);

        void onCompletionOrSuspend(TextView textView, BaseViewBean mBaseViewBean);

        void onReCountDown(TextView textView, BaseViewBean mBaseViewBean);
    }

    /**
     * Shared by every instance. Set in playVoice once the player has started and cleared in
     * stopPlayVoice, so onClick and stop() can reach whichever listener is playing.
     */
    public static boolean isPlaying = false;
    public static VoicePlayClickListener currentPlayListener = null;
    public static XMessage currentMessage = null;
    /**
     * Each constructor registers itself under its bean, so a later listener for an equal bean
     * replaces the earlier one. The completion handler looks up the next queued bean here.
     */
    static Map<VoiceViewBean, VoicePlayClickListener> listenerMap = new HashMap<>();
    /**
     * Queue of beans to play after the current one; each completion removes its head.
     */
    static LinkedList<VoiceViewBean> voiceViewBeanList;// 存放抽象语音类，连续播放
    private XMessage oMessage;
    private ImageView oVoiceIconView;//语音图标
    ImageView iv_read_status;
    private ImageView oVoiceNewMsg;// 未读indexView
    private Context oContext;
    private VoiceViewBean voiceViewBean;
    private AnimationDrawable voiceAnimation = null;
    MediaPlayer mediaPlayer = null;
    /**
     * Read state captured by playVoice before it marks the message read. It is used afterwards to
     * tell a first play apart from a replay.
     */
    private boolean isRead=false;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager audioManager;


    private OnVoiceCompletionListener onVoiceCompletionListener=null;
    private TextView mTextView;
    private BaseViewBean mBaseViewBean;


    public VoicePlayClickListener(VoiceViewBean voice, XMessage oMessage, ImageView oVoiceIconView, Context oContext, ImageView oVoiceNewMsg) {
        this.oMessage = oMessage;
        this.voiceViewBean = voice;
        this.oContext = oContext;
        this.oVoiceIconView = oVoiceIconView;
        this.oVoiceNewMsg = oVoiceNewMsg;
        listenerMap.put(voice, this);// 放入集合,以便后面遍历.
    }

    public VoicePlayClickListener(VoiceViewBean voice, XMessage oMessage, ImageView oVoiceIconView, Context oContext, ImageView oVoiceNewMsg, TextView mTextView, BaseViewBean mBaseViewBean, OnVoiceCompletionListener onVoiceCompletionListener) {
        this.oMessage = oMessage;
        this.voiceViewBean = voice;
        this.oContext = oContext;
        this.oVoiceIconView = oVoiceIconView;
        this.oVoiceNewMsg = oVoiceNewMsg;
        this.mTextView = mTextView;
        this.mBaseViewBean = mBaseViewBean;
        listenerMap.put(voice, this);// 放入集合,以便后面遍历.
        this.onVoiceCompletionListener = onVoiceCompletionListener;

    }

    public VoicePlayClickListener(VoiceViewBean voice, XMessage oMessage, ImageView oVoiceIconView, Context oContext, ImageView oVoiceNewMsg, OnVoiceCompletionListener onVoiceCompletionListener) {
        this.oMessage = oMessage;
        this.voiceViewBean = voice;
        this.oContext = oContext;
        this.oVoiceIconView = oVoiceIconView;
        this.oVoiceNewMsg = oVoiceNewMsg;
        this.onVoiceCompletionListener = onVoiceCompletionListener;
        listenerMap.put(voice, this);// 放入集合,以便后面遍历.
    }

    public VoicePlayClickListener(VoiceViewBean voice, XMessage oMessage, ImageView oVoiceIconView, Context oContext, OnVoiceCompletionListener onVoiceCompletionListener) {
        this.oMessage = oMessage;
        this.voiceViewBean = voice;
        this.oContext = oContext;
        this.oVoiceIconView = oVoiceIconView;
        this.onVoiceCompletionListener = onVoiceCompletionListener;
        listenerMap.put(voice, this);// 放入集合,以便后面遍历.
    }

    /**
     * Drops every registered listener, after which a completion can no longer chain to another
     * message.
     */
    public static void onDestroy() {
        listenerMap.clear();
    }

    /**
     * 聊天界面语音类执行完后，获取接下来语音类链表，方便连续播放的后续实现
     *
     */
    public void setUnderVoiceViewBean(LinkedList<VoiceViewBean> listBeans) {
        voiceViewBeanList = listBeans;
    }

    /**
     * Does nothing unless something is playing. The queue and map are cleared before stopping, so
     * nothing queued starts afterwards.
     */
    public static void stop() {
        if (isPlaying && currentPlayListener != null) {
            voiceViewBeanList = null;
            listenerMap.clear();
            currentPlayListener.stopPlayVoice();
            if (currentMessage != null) {
                currentMessage = null;
            }
        }
    }

    /**
     * Resets the shared state, UI and audio routing after playback ends, fails or is interrupted.
     * setNormalMode at the end needs audioManager, which only playVoice assigns, so this expects
     * playVoice to have run on the same instance.
     */
    public void stopPlayVoice() {
        if (onVoiceCompletionListener != null) onVoiceCompletionListener.onCompletionOrSuspend(mTextView, mBaseViewBean);

        currentMessage = null;
        // If the icon still shows the animation drawable, stop it; otherwise stop any cached
        // animation and put back a still icon.
        if (oVoiceIconView.getDrawable() instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) oVoiceIconView.getDrawable();
            voiceAnimation.stop();
            oVoiceIconView.clearAnimation();
        } else {
            oVoiceIconView.clearAnimation();
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            oVoiceIconView.setImageResource(R.drawable.im_chatto_voice_playing);
        }
        // The icon is then chosen by direction, compared against the parsed user code: received
        // messages get the from-icon, own messages the to-icon.
        if (oMessage != null) {
            if (!oMessage.isSelf(Long.parseLong(CommonConfig.getUserCode() ))) {
                oVoiceIconView.clearAnimation();
                oVoiceIconView.setImageResource(R.drawable.im_chatfrom_voice_playing);
            } else {
                oVoiceIconView.clearAnimation();
                oVoiceIconView.setImageResource(R.drawable.im_chatto_voice_playing);
            }
        }

        // The player is released here but the field is left set; the completion and error paths
        // null it themselves before calling this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        //释放资源
        if(mSensorManager != null){
            mSensorManager.unregisterListener(this);
        }

        // Only an Activity context has a window whose keep-screen-on flag and brightness override
        // can be restored.
        if (oContext instanceof Activity) {
            Window window = ((Activity) oContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(params);
        }

        isPlaying = false;
        currentPlayListener = null;
        setNormalMode();
    }

    /**
     * Expects the path of the local voice file. The message is marked read, both locally and
     * through ChatUnreadHelper, before the file is checked, so a missing file still clears the
     * unread state.
     */
    public void playVoice(String filePath) {
        //播放前进行倒计时
        if (onVoiceCompletionListener != null) onVoiceCompletionListener.onReCountDown(mTextView, mBaseViewBean);

        // 标记为已读并隐藏未读标记
        isRead = voiceViewBean.isRead();
        if (oVoiceNewMsg != null) oVoiceNewMsg.setVisibility(View.GONE);
        voiceViewBean.setRead(true);
        oMessage.setAttachIsRead(true);
        ChatUnreadHelper.getInstance().updateMessageStatus(oMessage.getGroupId(),oMessage.getMsgId(),true);

        File file = new File(filePath);
        // A missing file ends here with a toast, before the sensor or player is set up.
        if (!file.exists()) {
            ToastUtil2.showToast(oContext, "\u8bed\u97f3\u4fe1\u606f\u4e0b\u8f7d\u5931\u8d25,\u65e0\u6cd5\u64ad\u653e");
            return;
        }

        audioManager = (AudioManager) oContext.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) oContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//获取感应器
        // From now on onSensorChanged runs on proximity changes, until stopPlayVoice unregisters
        // it.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        mediaPlayer = new MediaPlayer();

        // A per-user preference picks the starting route: true starts in call mode on the
        // earpiece, false starts on the speaker.
        Boolean mode = AppConfig3.getPreference("voice_mode_headset_"+CommonConfig.getUserId(), false);
        if(mode){
            setCallMode();
        }else{
            setNormalMode();
        }

        // prepare() blocks until the file is ready. Any failure shows a toast and stops
        // playback.
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // On completion this listener is stopped first. Then the head of the queue is removed,
            // and the listener registered for it is clicked with a null view. Because
            // stopPlayVoice has already cleared isPlaying, that click plays the next message
            // instead of toggling.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (onVoiceCompletionListener != null) onVoiceCompletionListener.onCompletionOrSuspend(mTextView, mBaseViewBean);
                    Window window = ((Activity) oContext).getWindow();
                    android.view.WindowManager.LayoutParams params = window.getAttributes();
                    params.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    window.setAttributes(params);
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                    // 播放下一条语音
                    if (voiceViewBeanList != null && voiceViewBeanList.size() > 0) {
                        VoiceViewBean willPlayVoice = voiceViewBeanList.removeFirst();
                        // 遍历集合
                        for (VoiceViewBean key : listenerMap.keySet()) {
                            // Matching uses equals, so a queued bean with no registered listener
                            // is dropped without playing anything.
                            if (willPlayVoice.equals(key)) {
                                // 播放按钮点击事件执行
                                listenerMap.get(key).onClick(null);
                                // 设为当前点击的按钮对象.
                                currentPlayListener = listenerMap.get(key);
                            }
                        }
                    }
                }
            });
            // Shared state is set only after prepare has succeeded, so a failed start leaves it
            // untouched until stopPlayVoice clears it.
            isPlaying = true;
            currentPlayListener = this;
            currentMessage = oMessage;
            mediaPlayer.start();
            showAnimation();
            // Uses the state captured before this call, so a message that was already read, or one
            // sent by this user, skips the read-status update.
            if(!isRead && !oMessage.isSelf(Long.parseLong( CommonConfig.getUserCode() ) )) {
                //如果是接收的消息

                oMessage.setAttachIsRead(true); // 标记为已读
                if (iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                    iv_read_status.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Any setup failure releases the player and runs the full stop path, so the UI and
            // sensor are reset.
            ToastUtil2.showToast(oContext, "\u8bed\u97f3\u4fe1\u606f\u4e0b\u8f7d\u5931\u8d25,\u65e0\u6cd5\u64ad\u653e");
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayVoice();
        }

    }

    private void showAnimation() {
        // 播放动画
        if (!oMessage.isSelf(Long.parseLong(CommonConfig.getUserCode()))) {// 语音接收
            oVoiceIconView.setImageResource(R.drawable.im_voice_from_icon);
        } else {// 语音发送
            oVoiceIconView.setImageResource(R.drawable.im_voice_to_icon);
        }
        // Animates only when the view's tag still equals this bean's message id, so a view now
        // bound to another message is not animated.
        if (((String) oVoiceIconView.getTag()).equals(voiceViewBean.getMessageId())) {// 两者的key一致才播放.
            voiceAnimation = (AnimationDrawable) oVoiceIconView.getDrawable();
            voiceAnimation.start();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Any playing message is stopped first. If it was this one, compared by hashCode, the
        // click only stops playback.
        if (isPlaying) {
            currentPlayListener.stopPlayVoice();
            if (currentMessage != null && currentMessage.hashCode() == oMessage.hashCode()) {
                currentMessage = null;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;// 停止与继续播放不同语音消息.
            }
        }

       if (onVoiceCompletionListener != null) onVoiceCompletionListener.onCompletionOrSuspend(mTextView, mBaseViewBean);

        if (oMessage == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Own messages play from the local path directly. Received ones must exist as a regular
        // file; otherwise a download starts with an empty progress callback and a toast is shown,
        // and playback waits for a later click.
        if (oMessage.isSelf(Long.parseLong(CommonConfig.getUserCode()))){
            playVoice(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
        }else {
            File file = new File(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
            if (!file.exists()||!file.isFile()){
                IMSDKManager.getInstance().downLoadVoiceMessage(oMessage, new IProgressCallBack() {
                    @Override
                    public void progress(int percent, int status, String code) {

                    }
                });
                ToastUtil2.showToast(oContext, "\u8bed\u97f3\u4fe1\u606f\u6b63\u5728\u4e0b\u8f7d");
            }else {
                playVoice(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float distance = sensorEvent.values[0];
        // A reading at or beyond the sensor's maximum range means nothing is near. With a maximum
        // range of 5.0, a reading of 5.0 takes this branch and a reading of 0.0 takes the earpiece
        // branch.
        if (distance > mSensor.getMaximumRange() || distance == mSensor.getMaximumRange()) {
            // 扬声器方式播放语音并且调高音量
            Window window = ((Activity) oContext).getWindow();
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(params);
            // 设置了听筒模式时不切换到扬声器
            Boolean mode = AppConfig3.getPreference("voice_mode_headset_"+CommonConfig.getUserId(), false);
            // The earpiece preference keeps call mode even when nothing is near the sensor.
            if(mode){
               return;
            }
            setNormalMode();
        } else {
            // 听筒听音模式
            Window window = ((Activity) oContext).getWindow();
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Brightness 0 darkens the screen while something is close to the sensor.
            params.screenBrightness = 0.0f;
            window.setAttributes(params);
            setCallMode();
        }
    }

    /**
     * Both mode switches use audioManager, which is assigned only in playVoice.
     */
    private void setNormalMode() {
        //恢复到正常模式
        audioManager.setMode(AudioManager.MODE_NORMAL);
        //使用扬声器进行播放
        audioManager.setSpeakerphoneOn(true);
    }

    private void setCallMode() {
        //切换到通话模式
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        //关闭扬声器
        audioManager.setSpeakerphoneOn(false);
    }
}
